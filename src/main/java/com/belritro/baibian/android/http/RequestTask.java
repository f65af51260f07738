/*
 * One request run as a Runnable. run calls onStart, executes the request with the given context,
 * then reports onCancel, onSuccess or onFailure, and always onFinish. Cancellation is read from
 * the request's aborted flag, so aborting the request is what cancels the task. finished turns
 * true just before onFinish.
 */
package com.belritro.baibian.android.http;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.AbstractHttpClient;
import org.apache.http.protocol.HttpContext;

/**
 * Runs one request on the client's pool (the client's retry handler applies) and hands the
 * response or the error to its handler.
 */
public final class RequestTask implements Runnable {
	private final AbstractHttpClient client;
	private final HttpContext context;
	private final HttpUriRequest request;
	private final ResponseHandler responseHandler;
	private volatile boolean finished = false;

	public RequestTask(AbstractHttpClient client, HttpContext context, HttpUriRequest request,
			ResponseHandler responseHandler) {
		this.client = client;
		this.context = context;
		this.request = request;
		this.responseHandler = responseHandler;
	}

	@Override
	public void run() {
		responseHandler.onStart();
		try {
			HttpResponse response = client.execute(request, context);
			// A request aborted while the response arrived is reported as cancelled and the
			// response is not passed on.
			if (isCancelled()) {
				responseHandler.onCancel();
			} else {
				responseHandler.onSuccess(response);
			}
		} catch (IOException e) {
			if (isCancelled()) {
				responseHandler.onCancel();
			} else {
				// Status 0 with null headers and body marks a failure that has no HTTP response.
				responseHandler.onFailure(0, null, null, e);
			}
		} finally {
			finished = true;
			responseHandler.onFinish();
		}
	}

	public boolean isCancelled() {
		return request.isAborted();
	}

	public boolean isFinished() {
		return finished;
	}
}
