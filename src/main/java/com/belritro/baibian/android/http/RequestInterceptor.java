/*
 * Runs for each request of AsyncHttpClient. It adds Accept-Encoding gzip only when the request has
 * none, then copies every entry of the client's clientHeaders map onto the request.
 */
package com.belritro.baibian.android.http;

import java.util.Map;

import org.apache.http.HttpRequest;
import org.apache.http.HttpRequestInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Asks for gzip bodies and adds the client's headers, replacing any of the same name.
 */
final class RequestInterceptor implements HttpRequestInterceptor {
	private final AsyncHttpClient client;

	RequestInterceptor(AsyncHttpClient client) {
		this.client = client;
	}

	@Override
	public void process(HttpRequest request, HttpContext context) {
		if (!request.containsHeader("Accept-Encoding")) {
			request.addHeader("Accept-Encoding", "gzip");
		}
		for (Map.Entry<String, String> header : client.clientHeaders.entrySet()) {
			// Removing first means the client's value replaces a header already on the request
			// instead of being added beside it.
			request.removeHeaders(header.getKey());
			request.addHeader(header.getKey(), header.getValue());
		}
	}
}
