/*
 * Wraps one float ValueAnimator at a time. Callers build it with setValueAnimator, attach update
 * and end callbacks, then start it. Those three calls act on the current animator, so they need
 * setValueAnimator first. Calling setValueAnimator again replaces the animator, and the earlier
 * listeners stay on the old one.
 */
package com.valrerix.millionproject.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

/**
 * A float ValueAnimator run: setValueAnimator starts a new run, the listeners apply to that run.
 */
public class AnimUtil {
    private ValueAnimator valueAnimator;

    public void setValueAnimator(float from, float to, long duration) {
        valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(duration);
    }

    public void addUpdateListener(UpdateListener listener) {
        // The cast holds because ofFloat animators yield Float values.
        valueAnimator.addUpdateListener(animation -> listener.progress((float) animation.getAnimatedValue()));
    }

    public void addEndListner(EndListener listener) {
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                listener.endUpdate(animation);
            }
        });
    }

    public void startAnimator() {
        valueAnimator.start();
    }

    public interface UpdateListener {
        void progress(float progress);
    }

    public interface EndListener {
        void endUpdate(Animator animator);
    }
}
