/*
 * Parses the reply body as JSON, takes its "weatherinfo" object and converts that to WeatherInfo
 * through JsonParser. The listener is called only when this yields a result; a transport failure,
 * a missing key or a conversion error produces no callback.
 */
package com.belritro.baibian.android.weather;

import com.belritro.baibian.android.bean.WeatherInfo;
import com.belritro.baibian.android.http.TextResponseHandler;
import com.belritro.baibian.android.json.JsonParser;

import org.json.JSONObject;

final class WeatherResponseHandler extends TextResponseHandler{
	private final WeatherListener listener;
	
	WeatherResponseHandler(WeatherListener listener){
		this.listener = listener;
	}
	
	@Override
	public final void onFailure() {
		if (listener != null) {
			
		}
	}
	
	@Override
	public final void onSuccess(String content){
		WeatherInfo info = null;
		try {
			JSONObject jso = new JSONObject(content);
			info = (WeatherInfo) JsonParser.fromJson(jso.getJSONObject("weatherinfo").toString(),WeatherInfo.class);
		}catch(Exception e) {
			e.printStackTrace();
			info = null;
		}
		if(info != null){
			listener.onWeatherLoaded(info);
		}else{
			if (listener != null) {
				
			}
		}
	}
}
