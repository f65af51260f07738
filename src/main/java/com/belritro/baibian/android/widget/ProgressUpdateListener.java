/*
 * Called on each frame of the progress animation; multiplies the animated fraction by 100 for the
 * progress view, so 0.5 draws as 50, and invalidates the view so it redraws.
 */
package com.belritro.baibian.android.widget;

import com.belritro.baibian.android.util.animation.AnimatedValue;
import com.belritro.baibian.android.util.animation.AnimationCallback;

/** 更新进度条控件显示，在百分圆环中间显示百分比 */
final class ProgressUpdateListener implements AnimationCallback {

	ProgressUpdateListener(LeftMenuLayout layout) {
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
