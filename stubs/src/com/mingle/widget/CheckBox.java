// Replacement for the circular-reveal library's CheckBox: the platform widget, revealable through CircularRevealCompat.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class CheckBox extends android.widget.CheckBox {

    public CheckBox(Context context) {
        super(context);
    }

    public CheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
