/*
 * Runs on the UI thread after FlowCensusLoadTask. It shows the flow list built from the apps that
 * the load stored, then clears CacheUtil.
 */
package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;

final class FlowCensusUpdateTask implements Runnable {
	final FlowCensusLoadTask task;

	FlowCensusUpdateTask(FlowCensusLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		FlowAppCensusActivity.showFlowList(this.task.activity);
		CacheUtil.clear();
	}
}
