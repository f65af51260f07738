/*
 * Eases the compass view's tiltAngle toward sensorAngle by a fraction of the gap on each step and
 * redraws the view. It reposts itself every 20 ms on the view's handler, even while stopped or
 * settled.
 */
package com.belritro.baibian.android.widget;

final class CompassAnimator implements Runnable {

	CompassAnimator(BaseCompassView compassView) {
		this.compassView = compassView;
	}

	@Override
	public final void run() {
		if (this.compassView.tiltAngle != this.compassView.sensorAngle && !this.compassView.stopped) {

			float to = this.compassView.sensorAngle;
			// Wraps the target by 360 so the needle turns the short way: tilt 350 and sensor 10
			// give to = 370, a gap of 20.
			if (to - this.compassView.tiltAngle > 180)
				to -= 360;
			else if (to - this.compassView.tiltAngle < -180) {
				to += 360;
			}
			float diff = to - this.compassView.tiltAngle;
			if (Math.abs(diff) > 1) {
				if (diff > 0) {
					diff = 1;
				} else {
					diff = -1;
				}
			}
			this.compassView.tiltAngle = BaseCompassView.normalizeAngle(this.compassView.tiltAngle
					+ (to - this.compassView.tiltAngle)
					* this.compassView.interpolator.getInterpolation((Math.abs(diff) > 1 ? 0.4f : 0.3f)));

			this.compassView.setAngle(this.compassView.tiltAngle);
		}

		this.compassView.handler.postDelayed(this, 20);
	}

	final BaseCompassView compassView;
}
