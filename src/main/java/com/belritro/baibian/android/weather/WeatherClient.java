/*
 * Builds the request address from the "weather.url" system property, or the default prefix,
 * followed by the city code and ".html", so code X gives a path ending in "X.html". It fetches
 * that address with one shared client and a null context.
 */
package com.belritro.baibian.android.weather;

import com.belritro.baibian.android.http.AsyncHttpClient;

public final class WeatherClient{
	static AsyncHttpClient httpClient = new AsyncHttpClient();
	
	public static void fetchWeather(String cityCode,WeatherListener listner){
		String url = System.getProperty("weather.url", "http://www.weather.com.cn/data/cityinfo/") + cityCode + ".html";
		httpClient.get(null, url, new WeatherResponseHandler(listner));
	}
	
}
