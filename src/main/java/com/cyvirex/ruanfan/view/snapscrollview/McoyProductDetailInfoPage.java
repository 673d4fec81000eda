/*
 * Snap page for the upper half: the given view is wrapped in a new ScrollView, which becomes the
 * page view. The root view is kept for finding controls.
 */
package com.cyvirex.ruanfan.view.snapscrollview;

import android.content.Context;
import android.view.View;
import android.widget.ScrollView;

/**
 * 详情的上页：内容放在一个ScrollView里，滚到底部时可以翻到下页
 */
public class McoyProductDetailInfoPage implements McoySnapPageLayout.McoySnapPage {

    private final View rootView;
    private final ScrollView scrollView;

    public McoyProductDetailInfoPage(Context context, View rootView) {
        this.rootView = rootView;
        scrollView = new ScrollView(context);
        // The root view must not already have a parent, or addView throws.
        scrollView.addView(rootView);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getPageView() {
        return scrollView;
    }

    @Override
    public boolean isAtTop() {
        return !scrollView.canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        // At the bottom once the ScrollView cannot scroll any further down.
        return !scrollView.canScrollVertically(1);
    }
}
