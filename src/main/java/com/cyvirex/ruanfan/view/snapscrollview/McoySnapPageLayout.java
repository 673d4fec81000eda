/*
 * Stacks two snap pages vertically, each one layout height tall, and switches between them by
 * scrolling itself. onInterceptTouchEvent takes over a drag only when it pushes past the edge of
 * the current page's content. onTouchEvent then follows the finger and, on release, picks a page
 * by drag distance. snapTo animates there through the Scroller, which computeScroll advances frame
 * by frame. Until setSnapPages is called, no gesture is intercepted.
 */
package com.cyvirex.ruanfan.view.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 上下两页的详情布局：在上页底部继续上拉翻到下页，在下页顶部下拉回到上页
 */
public class McoySnapPageLayout extends ViewGroup {

    private McoySnapPage topPage;
    private McoySnapPage bottomPage;
    private final Scroller scroller;
    private final int touchSlop;
    /**
     * 0 for the top page and 1 for the bottom; it changes only on release of a drag this layout
     * handled.
     */
    private int currentPage;
    /**
     * downY is where the gesture began and drives page decisions; lastY is the last handled move
     * and drives incremental scrolling.
     */
    private float downY;
    private float lastY;

    public McoySnapPageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSnapPages(McoySnapPage top, McoySnapPage bottom) {
        topPage = top;
        bottomPage = bottom;
        // Replaces any earlier pages; child 0 is the top page and child 1 the bottom, which
        // onLayout relies on.
        removeAllViews();
        addView(top.getPageView());
        addView(bottom.getPageView());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each child is forced to exactly this layout's measured size, so each page fills one
        // screen of the layout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int w = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int h = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(w, h);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i sits i heights down; e.g. with height 800 the bottom page spans 800 to 1600
            // and is shown at scrollY 800.
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (topPage == null) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A negative dy is an upward drag; past the touch slop at the bottom of the top
                // page, it leads to the lower page.
                if (currentPage == 0 && dy < -touchSlop && topPage.isAtBottom()) {
                    return true;
                }
                // A downward drag past the slop while the lower page's content is at its top
                // returns to the upper page.
                if (currentPage == 1 && dy > touchSlop && bottomPage.isAtTop()) {
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The scroll moves opposite to the finger by the change since the last event,
                // clamped between 0 and one page height; e.g. scrollY 100 with the finger moving
                // up 30 gives 130.
                int next = (int) (getScrollY() - (ev.getY() - lastY));
                scrollTo(0, Math.max(0, Math.min(getHeight(), next)));
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float dy = ev.getY() - downY;
                // A drag longer than an eighth of the height picks the page by direction; e.g.
                // height 800 needs more than 100 px. Shorter drags snap back to the current page.
                if (Math.abs(dy) > getHeight() / 8f) {
                    currentPage = dy < 0 ? 1 : 0;
                }
                snapTo(currentPage);
                break;
        }
        return true;
    }

    private void snapTo(int page) {
        // Animates from the current offset to page times height over 300 ms.
        scroller.startScroll(0, getScrollY(), 0, page * getHeight() - getScrollY(), 300);
        invalidate();
    }

    @Override
    public void computeScroll() {
        // Each frame applies the Scroller's position and requests another frame until the
        // animation ends.
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidate();
        }
    }

    /**
     * What the layout needs from a page: the view to place and whether its content sits at either
     * edge.
     */
    public interface McoySnapPage {
        /**
         * 页面的内容，用来查找其中的控件
         */
        View getRootView();

        /**
         * 放进翻页布局里的视图
         */
        View getPageView();

        boolean isAtTop();

        boolean isAtBottom();
    }
}
