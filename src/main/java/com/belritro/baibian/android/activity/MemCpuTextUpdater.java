/*
 * Runs on the UI thread to write each app's memory size and CPU usage into the description text of
 * its row in the activity's list layout.
 */
package com.belritro.baibian.android.activity;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritro.baibian.android.R;

import java.util.ArrayList;

final class MemCpuTextUpdater implements Runnable {
	final MemCpuSampleTask task;
	private final ArrayList cpuUsages;

	MemCpuTextUpdater(MemCpuSampleTask task, ArrayList cpuUsages) {
		this.task = task;
		this.cpuUsages = cpuUsages;
	}

	@Override
	public final void run() {
		// Row i, runningApps entry i and cpuUsages entry i are read together. A row that
		// getChildAt returns as null is skipped, so with 5 usages and 3 rows only those 3 rows
		// change.
		for (int i = 0; i < this.cpuUsages.size(); i++) {
			RelativeLayout view = (RelativeLayout) this.task.activity.listLayout
					.getChildAt(i);
			if (view != null) {
				TextView descrView = (TextView) view
						.findViewById(R.id.mem_manager_item_app_descr);
				descrView.setText("运行内存:"
						+ this.task.activity.runningApps.get(i).memorySize
						+ "MB  CPU占用率:" + cpuUsages.get(i) + "%");
			}
		}
	}
}
