package com.belritro.baibian.android.activity;

import java.io.File;

/**
 * Deletes the checked archives off the UI thread.
 */
final class ApkDeleteRunnable implements Runnable {
	final ApkFragment fragment;

	ApkDeleteRunnable(ApkFragment self) {
		fragment = self;
	}

	@Override
    public final void run() {
        // Only the files are deleted here. ApkDeleteDoneRunnable takes their entries out of apks on
        // the UI thread, which the list reads.
        for (int i = fragment.apks.size() - 1; i >= 0; i--) {
            if (fragment.apks.get(i).checked) {
                String path = fragment.apks.get(i).path;
                File f = new File(path);
                if (f.exists()) {
                    f.delete();
                }
            }
        }
        ApkFragment.handler.post(new ApkDeleteDoneRunnable(
                this));
    }

}
