package com.belritro.baibian.android.activity;

/**
 * Adds an archive the scan found to the APK list and redraws it.
 */
final class ApkRefreshRunnable implements Runnable {
	final ApkFragment fragment;
	final ApkInfo apk;

	ApkRefreshRunnable(ApkFragment self, ApkInfo apk) {
		fragment = self;
		this.apk = apk;
	}

	@Override
	public final void run() {
		fragment.apks.add(apk);
		fragment.adapter.notifyDataSetChanged();
	}

}
