/*
 * Stand-in for com.github.florent37.viewanimator.ViewAnimator (not served by the registry here):
 * runs the chained animations with Android animators; onStop runs when they end.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.view.View;

public class ViewAnimator {
    private final AnimatorSet set = new AnimatorSet();
    private AnimationListener.Stop stop;

    ViewAnimator(AnimationBuilder builder) {
        set.playTogether(builder.animators);
        set.setDuration(builder.duration);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stop != null) stop.onStop();
            }
        });
    }

    public static AnimationBuilder animate(View... views) {
        return new AnimationBuilder(views);
    }

    ViewAnimator start() {
        set.start();
        return this;
    }

    public ViewAnimator onStop(AnimationListener.Stop stop) {
        this.stop = stop;
        return this;
    }
}
