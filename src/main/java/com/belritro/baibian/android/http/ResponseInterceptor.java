/*
 * When the entity's Content-Encoding lists gzip among its elements, the entity is swapped for a
 * GzipDecompressingEntity wrapping it. Responses with other encodings, or with no body, pass
 * through unchanged.
 */
package com.belritro.baibian.android.http;

import org.apache.http.Header;
import org.apache.http.HeaderElement;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpResponseInterceptor;
import org.apache.http.protocol.HttpContext;

/**
 * Unwraps a gzip-encoded body, so handlers read it decompressed.
 */
final class ResponseInterceptor implements HttpResponseInterceptor {

	ResponseInterceptor(AsyncHttpClient client) {
	}

	@Override
	public void process(HttpResponse response, HttpContext context) {
		HttpEntity entity = response.getEntity();
		if (entity == null) {
			return;
		}
		Header encoding = entity.getContentEncoding();
		if (encoding == null) {
			return;
		}
		for (HeaderElement element : encoding.getElements()) {
			// The name is compared without case, and the first gzip element ends the loop, so the
			// entity is wrapped only once.
			if ("gzip".equalsIgnoreCase(element.getName())) {
				response.setEntity(new GzipDecompressingEntity(entity));
				return;
			}
		}
	}
}
