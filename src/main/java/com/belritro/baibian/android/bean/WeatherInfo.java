package com.belritro.baibian.android.bean;

/**
 * 天气信息实体类
 * 
 */
public class WeatherInfo {

	public String city; // 城市
	public String cityid; // 城市编码
	/**
	 * Temperatures and icons are kept as raw text, not numbers.
	 */
	public String temp1; // 气温
	public String temp2; // 气温
	public String weather; // 天气情况
	public String img1; // 天气图标
	public String img2; // 天气图标
	public String ptime;
}
