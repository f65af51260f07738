package com.belritro.baibian.android.activity;

final class ResPicNotifyTask implements Runnable {
	final ResPicDeleteTask task;

	ResPicNotifyTask(ResPicDeleteTask task) {
		this.task = task;
	}

	/**
	 * Posted after deletion so the adapter redraws from the shortened items list.
	 */
	@Override
	public final void run() {
		task.pic.adapter.notifyDataSetChanged();
	}
}
