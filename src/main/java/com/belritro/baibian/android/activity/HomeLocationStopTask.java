/*
 * Stops HomeActivity's location client, but only when the activity exists, is not finishing, and
 * the client has been started; otherwise it does nothing.
 */
package com.belritro.baibian.android.activity;

final class HomeLocationStopTask implements Runnable {
	final HomeActivity activity;

	HomeLocationStopTask(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run(){
		if (activity != null && !activity.isFinishing()
					&& activity.locationClient != null
					&& activity.locationClient.isStarted()) {
			activity.locationClient.stop();
		}
	}
}
