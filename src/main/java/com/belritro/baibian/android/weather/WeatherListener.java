/*
 * Receives the parsed WeatherInfo after a weather request succeeds.
 */
package com.belritro.baibian.android.weather;

public interface WeatherListener{
	
	public void onWeatherLoaded(Object obj);
}
