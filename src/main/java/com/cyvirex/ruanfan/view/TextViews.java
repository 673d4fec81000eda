/*
 * A single-line TextView whose overlong text scrolls as an endless marquee.
 */
package com.cyvirex.ruanfan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 单行的TextView，文字过长时滚动显示
 */
public class TextViews extends TextView {

    public TextViews(Context context) {
        this(context, null);
    }

    public TextViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A repeat limit of -1 makes the marquee loop forever.
        setMarqueeRepeatLimit(-1);
    }

    public TextViews(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * TextView only runs a marquee while focused or selected, so always reporting focus keeps the
     * text moving without real focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
