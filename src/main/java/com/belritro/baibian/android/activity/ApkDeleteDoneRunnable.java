package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;

import java.io.File;

/**
 * UI step after deletion: hides loading, drops the deleted entries, shows count and total size of
 * the archives left, and redraws the list.
 */
final class ApkDeleteDoneRunnable implements Runnable {
	final ApkDeleteRunnable thread;

	ApkDeleteDoneRunnable(ApkDeleteRunnable self) {
		this.thread = self;
	}

	@Override
    public final void run() {
        CacheUtil.clear();
        // Walks backwards so remove(i) does not shift indexes still to visit. A checked entry
        // leaves the list once its file is gone, even one already gone before; a failed delete
        // keeps it.
        for (int i = thread.fragment.apks.size() - 1; i >= 0; i--) {
            if (thread.fragment.apks.get(i).checked && !new File(thread.fragment.apks.get(i).path).exists()) {
                thread.fragment.apks.remove(i);
            }
        }

        long size = 0;
        for (int i = 0; i < thread.fragment.apks.size(); i++) {
            size += thread.fragment.apks.get(i).size;
        }
        thread.fragment.statusText.setText("共" + thread.fragment.apks.size() + "项残留垃圾，清理可节约存储空间 "
                + (size / 1024 / 1024) + "MB");
        thread.fragment.adapter.notifyDataSetChanged();
    }

}
