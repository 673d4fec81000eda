// Replacement for the circular-reveal library: reveals a view in a circle that grows from a centre.
package com.mingle.circletreveal;

import android.view.View;
import android.view.ViewAnimationUtils;

import com.mingle.widget.animation.CRAnimation;

public class CircularRevealCompat {

    private final View view;

    public CircularRevealCompat(View view) {
        this.view = view;
    }

    /**
     * @return null when the view is not attached yet, so that there is nothing to reveal
     */
    public CRAnimation circularReveal(int centerX, int centerY, float startRadius, float endRadius) {
        if (!view.isAttachedToWindow()) {
            return null;
        }
        return new CRAnimation(ViewAnimationUtils.createCircularReveal(view, centerX, centerY, startRadius, endRadius));
    }
}
