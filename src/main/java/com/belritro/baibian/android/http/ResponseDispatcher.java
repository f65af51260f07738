/*
 * Adapts ResponseHandler to two byte-array callbacks. onSuccess(HttpResponse) reads the whole
 * entity and picks success or failure by status, and onFailure feeds the same path. sendMessage
 * then either posts to the WeakHandler or calls handleMessage directly. The other ResponseHandler
 * callbacks do nothing here, and charset is only stored for subclasses to read.
 */
package com.belritro.baibian.android.http;

import android.os.Looper;
import android.os.Message;

import java.io.IOException;
import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;

/**
 * Reads a response on the request thread and delivers onSuccess(byte[]) or onFailure(byte[]) on
 * the thread that created the dispatcher. A status of 300 or more is a failure. Without a looper
 * on the creating thread the result is delivered on the request thread.
 */
public abstract class ResponseDispatcher implements ResponseHandler {
	private static final int SUCCESS_MESSAGE = 0;
	private static final int FAILURE_MESSAGE = 1;

	private String charset = "UTF-8";
	private final WeakHandler handler;

	public ResponseDispatcher() {
		// Looper.myLooper is null on a thread that never prepared a looper, such as a plain worker
		// thread.
		handler = Looper.myLooper() != null ? new WeakHandler(this) : null;
	}

	public final void setCharset(String charset) {
		this.charset = charset;
	}

	public final String getCharset() {
		return charset;
	}

	public abstract void onSuccess(byte[] responseBody);

	public abstract void onFailure(byte[] responseBody);

	@Override
	public void onSuccess(HttpResponse response) {
		byte[] body = null;
		try {
			HttpEntity entity = response.getEntity();
			// A response without an entity leaves body null, so subclasses can receive null on
			// success or on failure.
			if (entity != null) {
				body = EntityUtils.toByteArray(entity);
			}
		} catch (IOException e) {
			// A read error becomes a failure with status 0 and no body, and the status check is
			// skipped.
			onFailure(0, response.getAllHeaders(), null, e);
			return;
		}
		int status = response.getStatusLine().getStatusCode();
		// For example, 204 goes to success, while 301 or 404 goes to failure together with the
		// body that was read.
		if (status >= 300) {
			onFailure(status, response.getAllHeaders(), body, null);
		} else {
			sendMessage(SUCCESS_MESSAGE, body);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] responseHeaders, byte[] responseBody,
			Throwable error) {
		sendMessage(FAILURE_MESSAGE, responseBody);
	}

	// The message carries the dispatcher along with the body, so it stays reachable until the
	// main thread has handled it.
	private void sendMessage(int what, byte[] body) {
		Object[] payload = { body, this };
		if (handler != null) {
			handler.sendMessage(handler.obtainMessage(what, payload));
		} else {
			handleMessage(Message.obtain(null, what, payload));
		}
	}

	final void handleMessage(Message msg) {
		// Slot 0 of the payload holds the body and slot 1 holds the dispatcher.
		byte[] body = (byte[]) ((Object[]) msg.obj)[0];
		if (msg.what == SUCCESS_MESSAGE) {
			onSuccess(body);
		} else if (msg.what == FAILURE_MESSAGE) {
			onFailure(body);
		}
	}

	@Override
	public void onHeaders(Header[] responseHeaders) {
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onFinish() {
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onRetry(int retry) {
	}

	@Override
	public void onRedirect(URI uri) {
	}
}
