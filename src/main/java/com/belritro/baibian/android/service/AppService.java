/*
 * onCreate makes the BatteryEstimator, seeds its fallbackPercent from the last known level and
 * registers BatteryReceiver for the sticky battery broadcast. It also posts FlowRecordTask at
 * once, and the task then reposts itself every FLOW_RECORD_INTERVAL. onDestroy unregisters the
 * receiver and removes the pending task. The battery fields are static, so screens read them
 * without binding.
 */
package com.belritro.baibian.android.service;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.IBinder;

import com.belritro.baibian.android.device.BatteryEstimator;

/**
 * Background service: keeps the battery state from the battery broadcast, and records the
 * traffic counters into FlowStore at start and then every minute.
 */
public class AppService extends Service {
	/**
	 * Exists before the service runs, so screens opened first read zeros.
	 */
	public static BatteryInfo batteryInfo = new BatteryInfo();
	public static BatteryEstimator batteryEstimator;

	/**
	 * Sixty seconds in milliseconds, the delay FlowRecordTask passes to postDelayed.
	 */
	static final long FLOW_RECORD_INTERVAL = 60 * 1000L;

	/**
	 * The handler is created with the service on the main thread, so FlowRecordTask runs there.
	 */
	final Handler handler = new Handler();
	private BatteryReceiver batteryReceiver;
	FlowRecordTask flowRecordTask;

	@Override
	public void onCreate() {
		super.onCreate();
		batteryEstimator = new BatteryEstimator(this);
		batteryEstimator.fallbackPercent = batteryInfo.level;
		batteryReceiver = new BatteryReceiver();
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		flowRecordTask = new FlowRecordTask(this);
		handler.post(flowRecordTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(batteryReceiver);
		handler.removeCallbacks(flowRecordTask);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
