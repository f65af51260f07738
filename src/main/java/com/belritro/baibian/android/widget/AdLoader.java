/*
 * Loads the ad list on a background thread; only when the device is connected and the list is
 * non-empty does it store the list on the layout, post an AdDisplayTask to the main handler and
 * mark the ads loaded.
 */
package com.belritro.baibian.android.widget;

import android.os.Process;

import cn.waps.AppConnect;
import cn.waps.SDKUtils;

/** 后台加载广告列表，加载成功后在主线程显示 */
final class AdLoader implements Runnable {

	AdLoader(LeftMenuLayout layout) {
		this.layout = layout;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		if ((new SDKUtils(this.layout.getContext())).isConnect()) {
			this.layout.adList = AppConnect.getInstance(this.layout.getContext()).getAdInfoList();
			if (this.layout.adList != null && this.layout.adList.size() > 0) {
				LeftMenuLayout.mainHandler.post(new AdDisplayTask(this));
				LeftMenuLayout.markAdLoaded(this.layout);
			}
		}
	}

	final LeftMenuLayout layout;
}
