/*
 * Receives a location fix for HomeActivity. It requests the weather for the fix's city, converted
 * by CityNameUtil, with a HomeWeatherCallback. It then stops the location client if that client is
 * running.
 */
package com.belritro.baibian.android.activity;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.belritro.baibian.android.weather.WeatherClient;
import com.belritro.baibian.android.util.CityNameUtil;

final class HomeLocationListener implements BDLocationListener {
	final HomeActivity activity;

	HomeLocationListener(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceiveLocation(BDLocation location) {
		// A null location is ignored and leaves the client running.
		if (location != null) {
			WeatherClient.fetchWeather( CityNameUtil.convert(location.getCity()), new HomeWeatherCallback(this));
			if (this.activity.locationClient != null && this.activity.locationClient.isStarted()) {
				this.activity.locationClient.stop();
			}
		}
	}

	@Override
	public final void onReceivePoi(BDLocation location) {
	}
}
