package com.belritro.baibian.android.activity;

import java.io.File;

final class ResPicNotifyTask implements Runnable {
	final ResPicDeleteTask task;

	ResPicNotifyTask(ResPicDeleteTask task) {
		this.task = task;
	}

	/**
	 * Posted after deletion: drops the deleted entries, then the adapter redraws from the
	 * shortened items list.
	 */
	@Override
	public final void run() {
		// Walks backwards so removing item i leaves the indexes still to visit unchanged. A
		// checked entry is removed once its file is gone, even one already gone before; a failed
		// delete keeps it.
		for (int i = task.pic.items.size() - 1; i >= 0; i--) {
			if (task.pic.items.get(i).checked && !new File(task.pic.items.get(i).path).exists()) {
				task.pic.items.remove(i);
			}
		}
		task.pic.adapter.notifyDataSetChanged();
	}
}
