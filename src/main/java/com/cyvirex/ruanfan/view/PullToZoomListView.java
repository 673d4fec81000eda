/*
 * ListView with an image header that stretches while the list is at the top, and a footer spinner
 * for paging. setmHeaderHeight sets the resting height and setHeaderView adds the header, both
 * needed for zoom; onTouchEvent grows the header by half the finger travel, up to twice that
 * height, and snaps it back on release. onScroll asks the listener for more once the last row is
 * visible, and loading blocks repeat requests until the caller passes false to setLoadFinish.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * 顶部图片可下拉放大的列表，滚到底部时请求加载更多
 */
public class PullToZoomListView extends ListView implements AbsListView.OnScrollListener {

    private final FrameLayout headerContainer;
    private final ImageView headerView;
    private final ProgressBar footView;
    private int headerHeight;
    private boolean loading;
    /**
     * -1 means no previous Y in this gesture, so the first move only records a position.
     */
    private float lastY = -1;
    private PullToZoomListViewListener listener;

    public PullToZoomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        headerContainer = new FrameLayout(context);
        headerView = new ImageView(context);
        // The image fills the container, so resizing the container resizes the image area.
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        footView = new ProgressBar(context);
        footView.setVisibility(GONE);
        // Added once as a non-selectable footer with no data; afterwards it is only shown or
        // hidden.
        addFooterView(footView, null, false);
        setOnScrollListener(this);
    }

    public ImageView getHeaderView() {
        return headerView;
    }

    public ViewGroup getHeaderContainer() {
        return headerContainer;
    }

    public void setmHeaderHeight(int height) {
        headerHeight = height;
        // resizeHeader reads these params, and it only runs when headerHeight > 0, which means
        // this method has set them.
        headerContainer.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
    }

    /**
     * 把图片头加到列表上，它是列表的第0行
     */
    public void setHeaderView() {
        addHeaderView(headerContainer);
    }

    public void setPullToZoomListViewListener(PullToZoomListViewListener listener) {
        this.listener = listener;
    }

    /**
     * true marks a load in progress and shows the spinner; false hides it and lets onScroll
     * request again.
     */
    public void setLoadFinish(boolean loading) {
        this.loading = loading;
        footView.setVisibility(loading ? VISIBLE : GONE);
    }

    public void setfootviewGone() {
        footView.setVisibility(GONE);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (lastY >= 0 && getFirstVisiblePosition() == 0 && headerHeight > 0) {
                    // Grows by half the finger travel; e.g. a 200px header and a 60px drag down
                    // give 230. Only growth past headerHeight is applied, capped at twice it
                    // (400).
                    int height = headerContainer.getHeight() + (int) ((ev.getY() - lastY) / 2);
                    if (height > headerHeight) {
                        resizeHeader(Math.min(height, headerHeight * 2));
                    }
                }
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Release snaps straight back to headerHeight, without animation.
                lastY = -1;
                if (headerHeight > 0) {
                    resizeHeader(headerHeight);
                }
                break;
            default:
                // Other actions such as ACTION_DOWN record a start Y for the next move.
                lastY = ev.getY();
        }
        // Always passed on, so normal list scrolling still happens during zoom.
        return super.onTouchEvent(ev);
    }

    private void resizeHeader(int height) {
        ViewGroup.LayoutParams lp = headerContainer.getLayoutParams();
        lp.height = height;
        headerContainer.setLayoutParams(lp);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires only when real rows exist besides header and footer and the last item is visible;
        // e.g. 1 header, 10 rows and 1 footer give a total of 12, triggering once first + visible
        // reaches 12.
        if (listener != null && !loading && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            // loading is set before calling out, so scroll callbacks during the request do not
            // fire it again.
            setLoadFinish(true);
            listener.onLoadMore();
        }
    }

    public interface PullToZoomListViewListener {
        void onLoadMore();
    }
}
