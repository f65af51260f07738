/*
 * Mutable record of a running app's display data, memory figure and process id.
 */
package com.belritro.baibian.android.bean;

import android.graphics.drawable.Drawable;

/**
 * 运行应用的信息实体类
 * 
 */
public class RunningAppInfo {
	public String appName;
	public String packageName;
	public Drawable appIcon;
	public float memorySize;
	public int pid;
}
