/*
 * Receiver that AppService registers for battery changes.
 */
package com.belritro.baibian.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Copies each battery broadcast into AppService.batteryInfo; the estimator's fallbackPercent
 * follows the level.
 */
final class BatteryReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		BatteryInfo info = AppService.batteryInfo;
		int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
		// The raw level is scaled to percent, so level 150 of scale 200 gives 75. A missing or
		// non-positive scale counts as 100.
		info.level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0) * 100 / (scale > 0 ? scale : 100);
		info.plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
		info.health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, 0);
		info.voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
		info.temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
		// The estimator stays null until AppService.onCreate has run.
		if (AppService.batteryEstimator != null) {
			AppService.batteryEstimator.fallbackPercent = info.level;
		}
	}
}
