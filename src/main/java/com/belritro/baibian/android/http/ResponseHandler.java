/*
 * Callback contract for a request. AsyncHttpClient calls onHeaders and onRedirect with the
 * request's headers and URI before queuing it; the other methods report start, outcome, retries,
 * cancellation and finish.
 */
package com.belritro.baibian.android.http;

import java.net.URI;

import org.apache.http.Header;
import org.apache.http.HttpResponse;

public interface ResponseHandler {

	public abstract void onHeaders(Header[] responseHeaders);

	public abstract void onSuccess(HttpResponse response);
	public abstract void onFailure(int statusCode,
			Header[] responseHeaders, byte[] responseBody,
			Throwable error);

	public abstract void onStart();
	public abstract void onFinish();
	public abstract void onCancel();
	public abstract void onRetry(int retry);
	public abstract void onRedirect(URI uri);
}
