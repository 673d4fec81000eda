/*
 * A WebView that adds a check for whether its content is scrolled to the top.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 商品详情的下半页，滚到顶部时交给外层的翻页布局
 */
public class YsnowWebView extends WebView {

    public YsnowWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isAtTop() {
        // Zero, or a negative overscroll offset, counts as the top.
        return getScrollY() <= 0;
    }
}
