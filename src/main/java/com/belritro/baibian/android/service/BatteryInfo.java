/*
 * A plain holder that BatteryReceiver fills and screens read through AppService.batteryInfo;
 * getRemainingSeconds reads through the static estimator.
 */
package com.belritro.baibian.android.service;

/**
 * The last battery broadcast: level in percent, plug type, health, voltage in mV and temperature
 * in tenths of a degree.
 */
public final class BatteryInfo {
	public int level;
	public int plugged;
	public int health;
	public int voltage;
	public int temperature;

	/**
	 * BatteryEstimator's estimate; 0 before the service has started.
	 */
	public long getRemainingSeconds() {
		return AppService.batteryEstimator == null ? 0 : AppService.batteryEstimator.getRemainingSeconds();
	}
}
