/*
 * Stand-in for com.github.florent37.viewanimator.AnimationBuilder (ViewAnimator, not served by the
 * registry here): collects the property animations of the views; start() runs them together.
 */
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AnimationBuilder {
    private final View[] views;
    final List<Animator> animators = new ArrayList<>();
    long duration = 300;

    AnimationBuilder(View... views) {
        this.views = views;
    }

    private AnimationBuilder property(String name, float... values) {
        for (View view : views) animators.add(ObjectAnimator.ofFloat(view, name, values));
        return this;
    }

    /**
     * This stub offers only alpha and translationY, while the ViewAnimator library's builder also
     * animates scale, rotation and more.
     */
    public AnimationBuilder alpha(float... values) {
        return property("alpha", values);
    }

    public AnimationBuilder translationY(float... values) {
        return property("translationY", values);
    }

    public AnimationBuilder duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimator start() {
        return new ViewAnimator(this).start();
    }
}
