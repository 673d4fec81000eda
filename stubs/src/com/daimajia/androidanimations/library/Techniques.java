// Replacement for AndroidViewAnimations' Techniques (the served 1.1.3 lacks Praise, PraiseLeft and
// PraiseRight): just the techniques the app plays, each built on nineoldandroids for a view.
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

/**
 * Each technique builds its animator set directly in the switch in animator(View), unlike the
 * AndroidViewAnimations library, where every technique wraps its own animator class. The height,
 * width, top and root height are read when animator(View) is called, so a view that has not been
 * laid out yet gets zero offsets.
 */
public enum Techniques {
    Shake, Flash, BounceIn, FadeIn, FadeInUp, FlipInX, SlideInUp, SlideOutDown,
    /** the "liked" badge pops up and fades */
    Praise,
    /** the left half of a broken heart falls away to the left */
    PraiseLeft,
    /** the right half falls away to the right */
    PraiseRight;

    Animator animator(View target) {
        int h = target.getHeight();
        int parentHeight = target.getRootView().getHeight();
        AnimatorSet set = new AnimatorSet();
        switch (this) {
            case Shake:
                set.playTogether(ObjectAnimator.ofFloat(target, "translationX", 0, 25, -25, 25, -25, 15, -15, 6, -6, 0));
                break;
            case Flash:
                set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0, 1, 0, 1));
                break;
            case BounceIn:
                set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 1),
                        ObjectAnimator.ofFloat(target, "scaleX", 0.3f, 1.05f, 0.9f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0.3f, 1.05f, 0.9f, 1));
                break;
            case FadeIn:
                set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1));
                break;
            case FadeInUp:
                set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(target, "translationY", h / 4f, 0));
                break;
            case FlipInX:
                set.playTogether(ObjectAnimator.ofFloat(target, "rotationX", 90, -15, 15, 0),
                        ObjectAnimator.ofFloat(target, "alpha", 0.25f, 0.5f, 0.75f, 1));
                break;
            case SlideInUp:
                set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 0, 1),
                        ObjectAnimator.ofFloat(target, "translationY", parentHeight - target.getTop(), 0));
                break;
            case SlideOutDown:
                set.playTogether(ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                        ObjectAnimator.ofFloat(target, "translationY", 0, parentHeight - target.getTop()));
                break;
            case Praise:
                set.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 0, 1.2f, 1),
                        ObjectAnimator.ofFloat(target, "scaleY", 0, 1.2f, 1),
                        ObjectAnimator.ofFloat(target, "alpha", 0, 1, 1, 0));
                break;
            case PraiseLeft:
            case PraiseRight:
                float side = this == PraiseLeft ? -1 : 1;
                set.playTogether(ObjectAnimator.ofFloat(target, "rotation", 0, side * 30),
                        ObjectAnimator.ofFloat(target, "translationX", 0, side * target.getWidth()),
                        ObjectAnimator.ofFloat(target, "translationY", 0, h),
                        ObjectAnimator.ofFloat(target, "alpha", 1, 0));
                break;
        }
        return set;
    }
}
