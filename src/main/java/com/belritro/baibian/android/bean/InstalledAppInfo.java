/*
 * Mutable per-app record that pairs name, package and icon with numeric size, cache, flow and
 * run-time figures.
 */
package com.belritro.baibian.android.bean;

import android.graphics.drawable.Drawable;

/**
 * 已安装的应用信息实体类
 * 
 */
public class InstalledAppInfo {
	public long flowValue;
	public long cacheSize;
	public String appName;
	public String packageName;
	public Drawable appIcon;
	public long packageSize;
	public long runTimeSec;
}
