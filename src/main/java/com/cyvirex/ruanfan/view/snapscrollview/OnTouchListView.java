/*
 * A ListView that forbids its parent to intercept touches while it can still scroll up. The parent
 * can take over only once the list reaches its top.
 */
package com.cyvirex.ruanfan.view.snapscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * 详情下页的列表：还能向上滚时自己处理触摸，到顶后才让翻页布局接手
 */
public class OnTouchListView extends ListView {

    public OnTouchListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Recomputed on each event that reaches this method, so the ban lifts as soon as the list
        // is at its top.
        getParent().requestDisallowInterceptTouchEvent(canScrollVertically(-1));
        return super.onInterceptTouchEvent(ev);
    }
}
