/*
 * Stand-in for the waps ad SDK's SDKUtils (the ad service can't be had here): connectivity and
 * display size read from the device.
 */
package cn.waps;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class SDKUtils {
	private final Context context;

	public SDKUtils(Context context) {
		this.context = context;
	}

	public boolean isConnect() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * The display width in pixels.
	 */
	public static int getDisplaySize(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}
}
