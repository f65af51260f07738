/*
 * Walks external storage for archives on a background thread, but only while the storage is
 * mounted. Otherwise the thread ends without setting scanFinished or posting the done step, so
 * both buttons stay inactive.
 */
package com.belritro.baibian.android.activity;

import android.os.Environment;

import java.io.File;

final class ApkScanThread extends Thread {

    final ApkFragment fragment;

    ApkScanThread(final ApkFragment self) {
        super();
        this.fragment = self;
    }

    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {
            File root = Environment.getExternalStorageDirectory();
            fragment.scanDirectory(root);
            fragment.scanFinished = true;
            ApkFragment.handler.post(new ApkScanDoneRunnable(
                    this));
        }
    }

}
