/*
 * A ProgressBar forced into indeterminate mode, so it animates without a progress value.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载中的动画
 */
public class MyLoadingView extends ProgressBar {

    public MyLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }
}
