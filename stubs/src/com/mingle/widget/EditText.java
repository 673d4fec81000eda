// Replacement for the circular-reveal library's EditText: the platform widget, revealable through CircularRevealCompat.
package com.mingle.widget;

import android.content.Context;
import android.util.AttributeSet;

public class EditText extends android.widget.EditText {

    public EditText(Context context) {
        super(context);
    }

    public EditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
