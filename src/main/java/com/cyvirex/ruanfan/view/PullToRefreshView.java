/*
 * Vertical LinearLayout that watches drags without taking them. A drag down past the threshold
 * while the first child cannot scroll further up fires the header listener, and a drag up while
 * the last child cannot scroll further down fires the footer listener. refreshing blocks further
 * triggers until one of the complete methods clears it.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

/**
 * 下拉刷新、上拉加载：在内容顶部下拉时回调header，在底部上拉时回调footer
 */
public class PullToRefreshView extends LinearLayout {

    private OnHeaderRefreshListener headerListener;
    private OnFooterRefreshListener footerListener;
    private float downY;
    private boolean refreshing;
    private final int touchSlop;

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Threshold is four times the system touch slop; e.g. a slop of 8px needs a 32px drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop() * 4;
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        headerListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        footerListener = listener;
    }

    public void onHeaderRefreshComplete() {
        // Both complete methods clear the same flag, so ending either kind of refresh allows both
        // again.
        refreshing = false;
    }

    public void onFooterRefreshComplete() {
        refreshing = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Move distance is measured from the last ACTION_DOWN.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !refreshing && getChildCount() > 0) {
            float dy = ev.getY() - downY;
            // canScrollVertically(-1) false means the first child is already at its top.
            if (dy > touchSlop && !getChildAt(0).canScrollVertically(-1) && headerListener != null) {
                refreshing = true;
                headerListener.onHeaderRefresh(this);
            } else if (dy < -touchSlop && !getChildAt(getChildCount() - 1).canScrollVertically(1) && footerListener != null) {
                refreshing = true;
                footerListener.onFooterRefresh(this);
            }
        }
        // Always false, so the children keep the whole gesture and this view only observes it.
        return false;
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }
}
