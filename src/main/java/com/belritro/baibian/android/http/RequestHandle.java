/*
 * Holds a RequestTask weakly for per-Context pruning; releaseIfDone returns true once the task is
 * collected, cancelled or finished, and then clears the reference.
 */
package com.belritro.baibian.android.http;

import java.lang.ref.WeakReference;

public final class RequestHandle {

	private final WeakReference<RequestTask> taskRef;

	public RequestHandle(RequestTask requestTask) {
		taskRef = new WeakReference<RequestTask>(requestTask);
	}

	public final boolean releaseIfDone() {
		boolean done = false;
		RequestTask task = taskRef.get();
		if (task == null || task.isCancelled()) {
			done = true;
		} else {
			task = taskRef.get();
			if (task == null || task.isFinished()) {
				done = true;
			}
		}
		if (done) {
			taskRef.clear();
		}
		return done;
	}

}
