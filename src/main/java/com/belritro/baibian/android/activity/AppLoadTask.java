/*
 * Runs on a worker thread at background priority, stores the result of
 * activity.appLoader.listInstalledApps(-1) in activity.apps, then posts AppManagerLoadTask to the
 * activity's static handler.
 */
package com.belritro.baibian.android.activity;

import android.os.Process;

/**
 * 在后台线程加载数据，完成后交回主线程处理
 */
final class AppLoadTask implements Runnable {

	final AppManagerActivity activity;
	
	AppLoadTask(AppManagerActivity AppManagerActivity) {
		activity = AppManagerActivity;
	}
	 
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        activity.apps = activity.appLoader.listInstalledApps(-1);
        AppManagerActivity.handler.post(new AppManagerLoadTask(this));
	}

}
