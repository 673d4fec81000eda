// Replacement for the circular-reveal library's TextView: the platform widget, revealable through CircularRevealCompat.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class TextView extends android.widget.TextView {

    public TextView(Context context) {
        super(context);
    }

    public TextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
