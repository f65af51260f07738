/*
 * Runs on the UI thread after MemSortTask. Unless the activity is finishing, it shows the sorted
 * running apps, starts the refresh timer and clears CacheUtil; a finishing activity gets none of
 * these steps.
 */
package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;

final class MemUpdateUiTask implements Runnable {
	final MemSortTask task;

	MemUpdateUiTask(MemSortTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		if (!task.activity.isFinishing()) {
			this.task.activity.showRunningApps();
			this.task.activity.startRefreshTimer();
			CacheUtil.clear();
		}
	}
}
