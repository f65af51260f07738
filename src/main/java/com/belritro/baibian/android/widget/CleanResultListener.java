/*
 * After the progress animation ends, shows free memory as a percentage and a result line filled
 * with the clearCount and scanCount that ProcessCleaner stored.
 */
package com.belritro.baibian.android.widget;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.util.animation.OnAnimationEndListener;

/** 进度条动画结束后调用 */
final class CleanResultListener implements OnAnimationEndListener {

	CleanResultListener(LeftMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void onAnimationEnd() {
		// The used percentage truncates toward zero: 300 of 1000 gives 30, so 70% is shown.
		int per = (int) ((float) this.layout.usedMemory / this.layout.totalMemory * 100.0F);
		this.layout.percentText.setText((100 - per) + "%");
		this.layout.descText.setText(String.format(this.layout.getResources().getString(
				R.string.app_running_kill_result), new Object[] { Integer.valueOf(this.layout.clearCount),
				Integer.valueOf(this.layout.scanCount) }));
	}

	final LeftMenuLayout layout;
}
