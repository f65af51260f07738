/*
 * Checks AsyncHttpClient with TextResponseHandler against a JDK HttpServer bound to a free port on
 * the loopback address. One test covers gzip decoding, the Accept-Encoding header the client
 * sends, and a 304 reported as failure. The other test checks that an answer which has already
 * arrived is still delivered when its handle is released and garbage collection runs before the
 * main thread runs callbacks.
 */
package com.belritro.baibian.android.http;

import static org.junit.Assert.*;

import com.belritro.baibian.android.AppRun;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.zip.GZIPOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpTest {

	/**
	 * Records which callback ran, so the test can wait on the fields.
	 */
	static final class Result extends TextResponseHandler {
		String text;
		boolean failed;

		@Override
		public void onSuccess(String response) {
			text = response;
		}

		@Override
		public void onFailure() {
			failed = true;
		}
	}

	/** A gzip body arrives decoded on the calling thread; a status of 300 or more is a failure. */
	@Test
	public void gzipBodiesAndErrorStatuses() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/gz", exchange -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			GZIPOutputStream gzip = new GZIPOutputStream(bytes);
			// The request's Accept-Encoding value is echoed inside the compressed body. "晴 gzip"
			// therefore shows that the client asked for gzip and also decoded the answer.
			gzip.write(("晴 " + exchange.getRequestHeaders().getFirst("Accept-Encoding")).getBytes("UTF-8"));
			gzip.close();
			exchange.getResponseHeaders().set("Content-Encoding", "gzip");
			exchange.sendResponseHeaders(200, bytes.size());
			exchange.getResponseBody().write(bytes.toByteArray());
			exchange.close();
		});
		server.createContext("/moved", exchange -> {
			// -1 means no body; any status of 300 or more is a failure.
			exchange.sendResponseHeaders(304, -1);
			exchange.close();
		});
		server.start();
		try {
			String base = "http://127.0.0.1:" + server.getAddress().getPort();
			Result gz = new Result();
			Result moved = new Result();
			AsyncHttpClient client = new AsyncHttpClient();
			// No context is passed.
			client.get(null, base + "/gz", gz);
			client.get(null, base + "/moved", moved);
			// Both requests run together, and waiting runs the main looper that delivers their
			// callbacks.
			AppRun.until(() -> gz.text != null && moved.failed);
			assertEquals("晴 gzip", gz.text);
			assertFalse(gz.failed);
			assertNull(moved.text);
		} finally {
			server.stop(0);
		}
	}

	/** An answer that has arrived survives a collection that runs before the main thread takes it. */
	@Test
	public void answerOutlivesCollectionBeforeDelivery() throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/ok", exchange -> {
			// "晴" is three bytes in UTF-8, matching the declared length.
			exchange.sendResponseHeaders(200, 3);
			exchange.getResponseBody().write("晴".getBytes("UTF-8"));
			exchange.close();
		});
		server.start();
		try {
			String[] got = new String[1];
			RequestHandle handle = new AsyncHttpClient().get(null,
					"http://127.0.0.1:" + server.getAddress().getPort() + "/ok", new TextResponseHandler() {
						@Override
						public void onSuccess(String response) {
							got[0] = response;
						}

						@Override
						public void onFailure() {
						}
					});
			// Polls until the request is done and its handle released. The callback has not run
			// yet, because the main looper has not been idled.
			while (!handle.releaseIfDone()) {
				Thread.sleep(10);
			}
			// Collection runs first, then idle delivers the answer, which must still arrive.
			System.gc();
			AppRun.idle(0);
			assertEquals("晴", got[0]);
		} finally {
			server.stop(0);
		}
	}
}
