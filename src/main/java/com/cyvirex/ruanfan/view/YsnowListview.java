/*
 * A NoScrollListView with only the inflation constructor; all its behaviour comes from the parent
 * class.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 放在SlidingMenu里的列表，显示全部的行
 */
public class YsnowListview extends NoScrollListView {

    public YsnowListview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
