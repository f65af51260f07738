/*
 * Declares a single frame callback that is handed the AnimatedValue being animated.
 */
package com.belritro.baibian.android.util.animation;

public interface AnimationCallback {
    public void onAnimationFrame(AnimatedValue animation);
}
