package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;

/**
 * Runs after the scan: hands the images found to owner.items, builds the grid adapter over them
 * and hides the loading indicator.
 */
final class PicScanDoneRunnable implements Runnable {
	
	final PicScanThread scanThread;

	PicScanDoneRunnable(PicScanThread self) {
		this.scanThread = self;
	}

	@Override
    public final void run() {
        scanThread.owner.items = scanThread.items;
        scanThread.owner.adapter = new PicGridAdapter(scanThread.owner);
        scanThread.owner.listView.setAdapter(scanThread.owner.adapter);
        CacheUtil.clear();
    }

}
