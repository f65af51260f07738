/*
 * Background step that loads the running apps into the activity's runningApps and sorts them with
 * MemMemorySizeComparator. It then posts MemUpdateUiTask, which shows the list and starts the
 * refresh timer.
 */
package com.belritro.baibian.android.activity;

import android.os.Process;

import com.belritro.baibian.android.util.RunningAppUtil;

import java.util.Collections;

final class MemSortTask implements Runnable {
	final MemManagerActivity activity;

	MemSortTask(MemManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {	
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		// runningApps is replaced before sorting, and MemCpuSampleTask later reads this same list.
		activity.runningApps = RunningAppUtil.getRunningApps(activity.getApplicationContext());
		MemMemorySizeComparator comparator = new MemMemorySizeComparator(this);
		Collections.sort(activity.runningApps, comparator);
		MemManagerActivity.handler.post(new MemUpdateUiTask(this));
	}
}
