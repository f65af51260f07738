/*
 * Replacement for the Baidu location SDK's LocationClientOption (the service can't be had here).
 * Only the scan span changes what the replacement client does.
 */
package com.baidu.location;

public class LocationClientOption {
	public enum LocationMode {
		Hight_Accuracy, Battery_Saving, Device_Sensors
	}

	int scanSpan;

	/**
	 * Ignored here; in the Baidu SDK the mode picks the positioning sources.
	 */
	public void setLocationMode(LocationMode mode) {
	}

	public void setCoorType(String coorType) {
	}

	/**
	 * Below 1000 ms a started client reports once; otherwise it reports every scanSpan ms.
	 */
	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setNeedDeviceDirect(boolean needDeviceDirect) {
	}

	/**
	 * The replacement always looks up the city.
	 */
	public void setIsNeedAddress(boolean needAddress) {
	}
}
