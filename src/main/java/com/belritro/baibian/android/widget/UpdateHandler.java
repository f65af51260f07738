/*
 * Handles the update-check result on the thread whose Looper was current when it was built. A
 * message with what 1 checks the application's updateInfo and shows a toast only when there is no
 * update; what 0 shows a network-timeout toast. Every message then clears CacheUtil.
 */
package com.belritro.baibian.android.widget;

import android.os.Handler;
import android.os.Message;

import com.belritro.baibian.android.MyApplication;
import com.belritro.baibian.android.util.CacheUtil;
import com.belritro.baibian.android.util.ToastUtil;
import com.belritro.baibian.android.util.UpdateChecker;

final class UpdateHandler extends Handler {

	UpdateHandler(LeftMenuLayout layout) {
		super();
		this.layout = layout;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (msg.what == 1) {
			UpdateChecker upChecker = new UpdateChecker(this.layout.getContext());
			if (!upChecker.hasUpdate(((MyApplication) this.layout.getContext().getApplicationContext()).updateInfo)) {
				ToastUtil.show(this.layout.getContext(), "您的版本已经是最新的！");
			}
		} else if (msg.what == 0) {
			ToastUtil.show(this.layout.getContext(), "网络超时，请稍后再试！");
		}
		CacheUtil.clear();
	}

	final LeftMenuLayout layout;
}
