// Replacement for AndroidViewAnimations' YoYo: plays a Techniques on a view with a duration and an
// optional listener, on nineoldandroids.
package com.daimajia.androidanimations.library;

import android.view.View;

import com.nineoldandroids.animation.Animator;

public class YoYo {

    public static AnimationComposer with(Techniques technique) {
        return new AnimationComposer(technique);
    }

    public static class AnimationComposer {
        private final Techniques technique;
        private long duration = 1000;
        private Animator.AnimatorListener listener;

        AnimationComposer(Techniques technique) {
            this.technique = technique;
        }

        public AnimationComposer duration(long duration) {
            this.duration = duration;
            return this;
        }

        public AnimationComposer withListener(Animator.AnimatorListener listener) {
            this.listener = listener;
            return this;
        }

        public Animator playOn(View target) {
            Animator animator = technique.animator(target);
            animator.setDuration(duration);
            if (listener != null) {
                animator.addListener(listener);
            }
            animator.start();
            return animator;
        }
    }
}
