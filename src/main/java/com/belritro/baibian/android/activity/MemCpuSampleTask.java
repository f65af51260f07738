/*
 * TimerTask that, at background priority, collects the pid of each entry in the activity's
 * runningApps. It gets CPU usage percentages for those pids from InstalledAppManager and posts
 * MemCpuTextUpdater with them to the activity's handler.
 */
package com.belritro.baibian.android.activity;

import android.os.Process;

import com.belritro.baibian.android.device.InstalledAppManager;

import java.util.ArrayList;
import java.util.TimerTask;

final class MemCpuSampleTask extends TimerTask {
	final MemManagerActivity activity;

	MemCpuSampleTask(MemManagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		ArrayList<Integer> pids = new ArrayList<Integer>();
		// pids are built in runningApps order, and MemCpuTextUpdater reads usage i next to app i.
		for (int i = 0; i < this.activity.runningApps.size(); i++) {
			pids.add(Integer.valueOf(this.activity.runningApps.get(i).pid));
		}
		ArrayList<Float> cpuUsages = InstalledAppManager
				.getCpuUsagePercents(pids);
		MemManagerActivity.handler.post(new MemCpuTextUpdater(this, cpuUsages));
	}
}
