// Replacement for the circular-reveal library's RatingBar: the platform widget, revealable through CircularRevealCompat.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class RatingBar extends android.widget.RatingBar {

    public RatingBar(Context context) {
        super(context);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
