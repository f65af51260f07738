package com.belritro.baibian.android;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Read-only accessors for two longs in the private "settings_pref_name" file. Each returns -1 if
 * its key was never written.
 */
public final class FlowRecordPrefs {
	
	public static long getWifiFlowRecord(Context context){
		SharedPreferences sp = context.getSharedPreferences("settings_pref_name",
				Context.MODE_PRIVATE);
		return sp.getLong("com.belritro.baibian.android.wifi.flow.record", -1);
	}
	
	public static long getMobileFlowRecord(Context context){
		SharedPreferences sp = context.getSharedPreferences("settings_pref_name",
				Context.MODE_PRIVATE);
		// Writers must use exactly this key string. It differs from the wifi key in its middle
		// segment.
		return sp.getLong("com.belritro.baibian.android.monet.flow.record", -1);
	}
}
