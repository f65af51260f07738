package com.belritro.baibian.android.activity;

/**
 * Redraws the APK list with the archives collected so far.
 */
final class ApkRefreshRunnable implements Runnable {
	final ApkFragment fragment;

	ApkRefreshRunnable(ApkFragment self) {
		fragment = self;
	}

	@Override
	public final void run() {
		fragment.adapter.notifyDataSetChanged();
	}

}
