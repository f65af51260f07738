/*
 * Background step that loads the installed app list, via listInstalledApps with argument 3, into
 * the activity's apps field. It then posts FlowCensusUpdateTask on the activity's handler.
 */
package com.belritro.baibian.android.activity;

import android.os.Process;

final class FlowCensusLoadTask implements Runnable {
	final FlowAppCensusActivity activity;

	FlowCensusLoadTask(
			FlowAppCensusActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
		activity.apps = this.activity.appLoader.listInstalledApps(3);
		FlowAppCensusActivity.handler.post(new FlowCensusUpdateTask(this));
	}
}
