// Replacement for the circular-reveal library's animation handle: start() runs the reveal.
package com.mingle.widget.animation;

import android.animation.Animator;

public class CRAnimation {

    private final Animator animator;

    public CRAnimation(Animator animator) {
        this.animator = animator;
    }

    public void start() {
        animator.start();
    }
}
