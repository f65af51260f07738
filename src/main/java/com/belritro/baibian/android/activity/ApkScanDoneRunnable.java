/*
 * Last UI step of the scan. It sums the sizes of the archives found, shows their count and the
 * total in whole MiB (5,000,000 bytes shows as 4MB), and redraws the list.
 */
package com.belritro.baibian.android.activity;

final class ApkScanDoneRunnable implements Runnable {
	final ApkScanThread thread; 

	ApkScanDoneRunnable(final ApkScanThread self) {
		this.thread = self;
	}

	@Override
	public final void run() {
		long size = 0;
		for (int i = 0; i < thread.fragment.apks.size(); i++) {
			size += thread.fragment.apks.get(i).size;
		}
		thread.fragment.statusText.setText("共" + thread.fragment.apks.size()
				+ "项残留垃圾，清理可节约存储空间 " + (size / 1024 / 1024) + "MB");
		thread.fragment.adapter.notifyDataSetChanged();
	}

}
