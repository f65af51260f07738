/*
 * Runs at background priority. It kills the background processes of every app that RunningAppUtil
 * lists and adds up their memorySize as it goes. It then posts a BatteryReleaseResultTask carrying
 * the total to BatteryManagerActivity's handler.
 */
package com.belritro.baibian.android.activity;

import android.app.ActivityManager;
import android.os.Process;

import com.belritro.baibian.android.bean.RunningAppInfo;
import com.belritro.baibian.android.device.BatteryEstimator;
import com.belritro.baibian.android.util.RunningAppUtil;

import java.util.ArrayList;

final class BatteryKillProcessesTask implements Runnable {
	final BatteryManagerActivity activity;
	private final ActivityManager activityManager;
    
	BatteryKillProcessesTask(BatteryManagerActivity activity, ActivityManager activityManager){
		this.activity = activity;
		this.activityManager = activityManager;
	}
	
	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		ArrayList<RunningAppInfo> list = RunningAppUtil.getRunningApps(activity.getApplicationContext());
		float size = 0;
		for (RunningAppInfo item : list){
			activityManager.killBackgroundProcesses(item.packageName);
			size += item.memorySize;
		}
		// Dropping the icon references and clearing the list before System.gc lets the icon
		// bitmaps be collected.
		for (int i=0;i<list.size();i++){
			list.get(i).appIcon=null;
		}
		list.clear();
		System.gc();
		BatteryEstimator.extraLoad = 0.0f;
		// The float total is truncated, so 12.7 MB is reported as 12.
		final int releaseSize = (int) size; 
		BatteryManagerActivity.handler.post(new BatteryReleaseResultTask(this,releaseSize));
	}
	
}
