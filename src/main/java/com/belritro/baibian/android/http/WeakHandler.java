/*
 * Android Handler that forwards each message to a weakly held ResponseDispatcher, so queued
 * messages do not keep the dispatcher alive; messages that arrive after it is collected are
 * dropped.
 */
package com.belritro.baibian.android.http;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

final class WeakHandler extends Handler {

	private final WeakReference<ResponseDispatcher> outerRef;

	WeakHandler(ResponseDispatcher dispatcherResponse) {
		outerRef = new WeakReference<ResponseDispatcher>(dispatcherResponse);
	}

	@Override
	public final void handleMessage(Message msg) {
		ResponseDispatcher dispatcherResponse = outerRef.get();
		if (dispatcherResponse != null) {
			dispatcherResponse.handleMessage(msg);
		}
	}
}
