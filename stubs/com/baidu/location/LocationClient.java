/*
 * Replacement for the Baidu location SDK's LocationClient (the service can't be had here). While
 * started it reports fixes to its listeners on the main thread, built from Android's
 * LocationManager (the newest last known location) and Geocoder (its city), once and then every
 * scan span. Without a known location nothing is reported.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LocationClient {
	private final Context context;
	private final Geocoder geocoder;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private final Runnable locateTask = new Runnable() {
		@Override
		public void run() {
			locate();
		}
	};
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context.getApplicationContext();
		geocoder = new Geocoder(this.context, Locale.CHINA);
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		started = true;
		handler.post(locateTask);
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(locateTask);
	}

	public boolean isStarted() {
		return started;
	}

	public void requestLocation() {
		if (started) {
			handler.post(locateTask);
		}
	}

	private void locate() {
		if (!started) {
			return;
		}
		handler.removeCallbacks(locateTask);
		if (option.scanSpan >= 1000) {
			handler.postDelayed(locateTask, option.scanSpan);
		}
		Location fix = lastKnownLocation();
		// No listener is called without a fix, whereas the Baidu SDK still calls onReceiveLocation
		// with a BDLocation whose type code marks the failure.
		if (fix == null) {
			return;
		}
		BDLocation location = new BDLocation(cityOf(fix));
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
			listener.onReceiveLocation(location);
		}
	}

	private Location lastKnownLocation() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		Location best = null;
		for (String provider : manager.getAllProviders()) {
			try {
				Location location = manager.getLastKnownLocation(provider);
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		return best;
	}

	/**
	 * null when the Geocoder has no address for the fix.
	 */
	private String cityOf(Location fix) {
		try {
			List<Address> addresses = geocoder.getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
			if (addresses != null && !addresses.isEmpty()) {
				return addresses.get(0).getLocality();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
}
