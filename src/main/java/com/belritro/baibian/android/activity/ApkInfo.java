/*
 * One scanned archive. parseApk fills the details, and the checked flag is shared by the row
 * checkbox, check-all and deletion.
 */
package com.belritro.baibian.android.activity;

import android.graphics.drawable.Drawable;

final class ApkInfo {
	
	final ApkFragment owner;

	ApkInfo(final ApkFragment fragment) {
		this.owner = fragment;
	}

	public boolean checked;
	public Drawable icon;
	public String label;
	public String packageName;
	public String versionName;
	public int versionCode;
	public boolean installed;
	public long size;

	public String path;
}
