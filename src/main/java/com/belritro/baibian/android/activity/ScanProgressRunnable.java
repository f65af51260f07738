/*
 * UI step that shows, in the fragment's status line, the directory the APK scan is entering.
 */
package com.belritro.baibian.android.activity;

import java.io.File;

final class ScanProgressRunnable implements Runnable {
	final ApkFragment fragment;
	private final File file;
	
	ScanProgressRunnable(final ApkFragment self , final File child) {
		this.fragment = self;
		this.file = child;
	}

	@Override
	public final void run() {
		fragment.statusText.setText("正在扫描：" + file.getPath());
	}

}
