/*
 * Wraps a response entity so its content is read through a GZIPInputStream; each getContent call
 * builds a new decompressing stream over the wrapped content.
 */
package com.belritro.baibian.android.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpEntity;
import org.apache.http.entity.HttpEntityWrapper;

final class GzipDecompressingEntity extends HttpEntityWrapper {

	public GzipDecompressingEntity(final HttpEntity entity) {
		super(entity);
	}

	@Override
	public final InputStream getContent() throws IOException {
		return new GZIPInputStream(wrappedEntity.getContent());
	}

	@Override
	public final long getContentLength() {
		// The decompressed size is unknown in advance, so -1 reports an unknown length rather than
		// the compressed length.
		return -1L;
	}
}
