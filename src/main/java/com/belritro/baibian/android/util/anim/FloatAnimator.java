/*
 * Holds a float that AnimatedValue drives from a start to an end value by linear interpolation of
 * the fraction it passes in; the easing comes from the base class's interpolator.
 */
package com.belritro.baibian.android.util.anim;

import com.belritro.baibian.android.util.animation.AnimatedValue;

/**
 * Animates a float from one value to another; getValue returns a Float.
 */
public final class FloatAnimator extends AnimatedValue {
	private final float from;
	private final float to;
	private float value;

	private FloatAnimator(float from, float to) {
		this.from = from;
		this.to = to;
		this.value = from;
	}

	public static FloatAnimator of(float from, float to) {
		return new FloatAnimator(from, to);
	}

	/**
	 * Puts the value back at its start before the animation runs.
	 */
	public void prepare() {
		value = from;
	}

	@Override
	public Object getValue() {
		return Float.valueOf(value);
	}

	@Override
	protected void setFraction(float fraction) {
		// With from 0 and to 100, an eased fraction of 0.25 sets the value to 25.
		value = from + (to - from) * fraction;
	}
}
