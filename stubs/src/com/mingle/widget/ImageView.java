// Replacement for the circular-reveal library's ImageView: the platform widget, revealable through CircularRevealCompat.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class ImageView extends android.widget.ImageView {

    public ImageView(Context context) {
        super(context);
    }

    public ImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
