/*
 * Snap page for the lower half: the given view is placed as it is. Its top and bottom are judged
 * by the scrollable child it contains.
 */
package com.cyvirex.ruanfan.view.snapscrollview;

import android.content.Context;
import android.view.View;

import com.cyvirex.ruanfan.R;

/**
 * 详情的下页：网页或列表，滚到顶部时可以回到上页
 */
public class McoyProductContentPage implements McoySnapPageLayout.McoySnapPage {

    private final View rootView;

    public McoyProductContentPage(Context context, View rootView) {
        this.rootView = rootView;
    }

    /**
     * Prefers the child with id webview, then listview, and falls back to the root view itself
     * when neither exists.
     */
    private View scrollable() {
        View v = rootView.findViewById(R.id.webview);
        if (v == null) {
            v = rootView.findViewById(R.id.listview);
        }
        return v == null ? rootView : v;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public View getPageView() {
        return rootView;
    }

    @Override
    public boolean isAtTop() {
        // canScrollVertically(-1) is false once no more content lies above.
        return !scrollable().canScrollVertically(-1);
    }

    @Override
    public boolean isAtBottom() {
        return !scrollable().canScrollVertically(1);
    }
}
