/*
 * On each animation frame, scales the animated fraction to a percentage for the layout's progress
 * view and redraws it, so a value of 0.25 shows as 25.
 */
package com.belritro.baibian.android.widget;

import com.belritro.baibian.android.util.animation.AnimatedValue;
import com.belritro.baibian.android.util.animation.AnimationCallback;

/** 实现动画更新监听事件 */
final class AnimationUpdateListener implements AnimationCallback {

	AnimationUpdateListener(LeftMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationFrame(AnimatedValue value) {
		float pro = ((Float) value.getValue()).floatValue();
		this.layout.progressView.setProgress(100F * pro);
		this.layout.progressView.invalidate();
	}

	final LeftMenuLayout layout;
}
