/*
 * Chains two animations: when the animation it listens to ends, it starts the AnimatedValue passed
 * to the constructor, such as the next progress animation.
 */
package com.belritro.baibian.android.widget;

import com.belritro.baibian.android.util.animation.AnimatedValue;
import com.belritro.baibian.android.util.animation.OnAnimationEndListener;

/** 启动进度条动画 */
final class AnimationEndListener implements OnAnimationEndListener {

	AnimationEndListener(LeftMenuLayout layout, AnimatedValue animator) {
		this.layout = layout;
		listener = animator;
	}

	@Override
	public final void onAnimationEnd() {
		this.listener.start();
	}

	final LeftMenuLayout layout;
	private final AnimatedValue listener;
}
