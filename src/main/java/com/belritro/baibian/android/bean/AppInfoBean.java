/*
 * Plain holder for app version details; every field is an unvalidated string.
 */
package com.belritro.baibian.android.bean;

/**
 * 应用版本信息实体类
 * 
 */
public class AppInfoBean {
	public String version;
	public String is_force;
	public String download_url;
	public String describe;
}
