package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;

/**
 * UI step after deletion: hides loading, shows count and total size of the archives left, and
 * redraws the list.
 */
final class ApkDeleteDoneRunnable implements Runnable {
	final ApkDeleteRunnable thread;

	ApkDeleteDoneRunnable(ApkDeleteRunnable self) {
		this.thread = self;
	}

	@Override
    public final void run() {
        CacheUtil.clear();

        long size = 0;
        for (int i = 0; i < thread.fragment.apks.size(); i++) {
            size += thread.fragment.apks.get(i).size;
        }
        thread.fragment.statusText.setText("共" + thread.fragment.apks.size() + "项残留垃圾，清理可节约存储空间 "
                + (size / 1024 / 1024) + "MB");
        thread.fragment.adapter.notifyDataSetChanged();
    }

}
