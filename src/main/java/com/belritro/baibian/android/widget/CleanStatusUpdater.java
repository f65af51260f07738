/*
 * Posted to the main handler by ProcessCleaner so the cleaning notice is set on the UI thread.
 */
package com.belritro.baibian.android.widget;

/** 更新清理状态提示文字 */
final class CleanStatusUpdater implements Runnable {

	CleanStatusUpdater(ProcessCleaner task) {
		this.task = task;
	}

	@Override
	public final void run() {
		this.task.layout.descText.setText("正在清理...");
	}

	final ProcessCleaner task;
}
