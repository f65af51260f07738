/*
 * Handles messages for HomeActivity. A message whose what is 1 shows the update dialog through
 * UpdateChecker. This happens only while the activity is visible, the application holds
 * updateInfo, and that info's forceupdate entry is the string "1".
 */
package com.belritro.baibian.android.activity;

import android.os.Handler;
import android.os.Message;

import com.belritro.baibian.android.MyApplication;
import com.belritro.baibian.android.util.UpdateChecker;

final class HomeUpdateHandler extends Handler {
	final HomeActivity activity;

	HomeUpdateHandler(HomeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1 && activity.visible && ((MyApplication) activity.getApplication()).updateInfo != null) {
			// Calling equals on the literal means a missing forceupdate entry compares as false
			// and does not throw.
			String updateString = "1";
			if (updateString.equals(((MyApplication) activity.getApplication()).updateInfo.get("forceupdate"))) {
				new UpdateChecker(activity).showUpdate(((MyApplication) activity.getApplication()).updateInfo);
			}
		}
	}
}
