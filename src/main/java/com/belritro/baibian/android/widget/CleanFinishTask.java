/*
 * Posted by ProcessCleaner after it kills processes; starts the layout's release animation on the
 * main thread.
 */
package com.belritro.baibian.android.widget;

/** 清理完成后显示清理结果 */
final class CleanFinishTask implements Runnable {

	CleanFinishTask(ProcessCleaner cleaner) {
		this.task = cleaner;
	}

	@Override
	public final void run() {
		LeftMenuLayout.startReleaseAnimation(this.task.layout);
	}

	final ProcessCleaner task;
}
