/*
 * Runs the cleaning job on a background thread. It posts the status text, then kills the
 * background processes of each running app that RunningAppUtil reports. It stores the count and
 * the change in used memory on the layout, then posts CleanFinishTask to the main thread.
 */
package com.belritro.baibian.android.widget;

import android.os.Process;

import com.belritro.baibian.android.bean.RunningAppInfo;
import com.belritro.baibian.android.util.RunningAppUtil;

import java.util.ArrayList;

/** 后台线程，处理清理任务 */
final class ProcessCleaner implements Runnable {

	ProcessCleaner(LeftMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		LeftMenuLayout.mainHandler.post(new CleanStatusUpdater(this)); // 显示清理提示信息

		ArrayList<RunningAppInfo> runningList = RunningAppUtil.getRunningApps(this.layout.getContext());
		// 杀死进程
		for (RunningAppInfo info : runningList) {
			this.layout.activityManager.killBackgroundProcesses(info.packageName);
		}
		this.layout.clearCount = runningList.size();
		// Compares against the usedMemory already on the layout; dividing twice by 1024 turns a
		// difference of 104857600 into 100.
		this.layout.scanCount = (int) (Math.abs(RunningAppUtil.getUsedMemory(this.layout.getContext())
				- this.layout.usedMemory) / 1024.0F / 1024.0F);
		runningList.clear();
		LeftMenuLayout.mainHandler.post(new CleanFinishTask(this));
	}

	final LeftMenuLayout layout;
}
