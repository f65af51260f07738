/*
 * Formats loaded weather for HomeActivity and sets the result on the activity's weather text. For
 * example, city X with temperatures 3 and 10 and description sunny gives "X 3-10 sunny".
 */
package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.weather.WeatherListener;
import com.belritro.baibian.android.bean.WeatherInfo;

final class HomeWeatherCallback implements WeatherListener {
	final HomeLocationListener owner;

	HomeWeatherCallback(HomeLocationListener owner) {
		this.owner = owner;
	}

	public final void onWeatherLoaded(Object r) {
		// r must be a WeatherInfo; any other type throws ClassCastException.
		WeatherInfo info = (WeatherInfo) r;
		// String.valueOf turns a null city into the text "null".
		StringBuilder s = new StringBuilder(String.valueOf(info.city));
		s.append(" ");
		s.append(info.temp1);
		s.append("-");
		s.append(info.temp2);
		s.append(" ");
		s.append(info.weather);
		owner.activity.weatherText.setText(s.toString());
	}
}
