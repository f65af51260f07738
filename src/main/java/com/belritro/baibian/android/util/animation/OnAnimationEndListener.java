/*
 * A single callback that AnimatedValue.endAnimation calls on each end listener.
 */
package com.belritro.baibian.android.util.animation;

/**
 * Told once an AnimatedValue has reached its end value.
 */
public interface OnAnimationEndListener {
	public void onAnimationEnd();
}
