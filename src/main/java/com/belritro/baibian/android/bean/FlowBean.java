package com.belritro.baibian.android.bean;

/**
 * 流量日志实体类
 * 
 */
public class FlowBean {
	public String date_day; // 日期
	public String date_moon; // 月份
	public long time_stamp; // 日期时间戳
	/**
	 * FlowStore adds these values together per day and per month.
	 */
	public long wifi_flow; // WiFi流量
	public long monet_flow; // 运营商流量
}
