/*
 * Runs on the UI thread after BatteryKillProcessesTask. It clears CacheUtil, shows a toast with
 * the freed memory in whole MB, and refreshes the battery info on the activity.
 */
package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;
import com.belritro.baibian.android.util.ToastUtil;

final class BatteryReleaseResultTask implements Runnable {
	final BatteryKillProcessesTask task;
	private final int freedMemory;

	BatteryReleaseResultTask(BatteryKillProcessesTask task, int freedMemory) {
		this.task = task;
		this.freedMemory = freedMemory;
	}

	@Override
	public final void run() {
		CacheUtil.clear();

		ToastUtil.show(task.activity.getApplicationContext(), "为您释放" + freedMemory+ "MB内存");
		task.activity.updateBatteryInfo();
	}
}
