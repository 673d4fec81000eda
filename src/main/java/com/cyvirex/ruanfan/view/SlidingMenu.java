/*
 * A ScrollView that adds nothing of its own and only forwards the layout-inflation constructor.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 设计师页的整页滚动容器
 */
public class SlidingMenu extends ScrollView {

    public SlidingMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
