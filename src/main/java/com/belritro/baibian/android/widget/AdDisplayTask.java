/*
 * Runs on the main thread to fill the layout's recommend grid once ads arrive.
 */
package com.belritro.baibian.android.widget;

/** 将广告显示在UI主线程 */
final class AdDisplayTask implements Runnable {

	AdDisplayTask(AdLoader adLoader) {
		this.task = adLoader;
	}

	@Override
	public final void run() {
		LeftMenuLayout.fillRecommendGrid(this.task.layout);
	}

	final AdLoader task;
}
