/*
 * Runs HTTP GET requests on a cached thread pool through one shared Apache DefaultHttpClient that
 * uses a thread-safe connection manager. get escapes spaces, builds an HttpGet and hands it to
 * sendRequest. sendRequest calls the response handler's header and redirect callbacks, submits a
 * RequestTask and returns a RequestHandle. Handles are grouped per Android Context in a weak map,
 * and handles whose work is done are pruned whenever another handle is added for that Context. The
 * request and response interceptors receive this client, including its package-visible
 * clientHeaders map.
 */
package com.belritro.baibian.android.http;

import android.content.Context;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.HttpVersion;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.params.ConnPerRouteBean;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;
import org.apache.http.protocol.SyncBasicHttpContext;

public final class AsyncHttpClient {

	private final DefaultHttpClient httpClient;
	private final HttpContext httpContext;
	/**
	 * Weak keys let a Context be collected together with its handle list. WeakHashMap is not
	 * synchronized, so concurrent calls that pass a Context would need outside locking.
	 */
	private final Map<Context, List<RequestHandle>> requestHandles;
	final Map<String, String> clientHeaders;

	/**
	 * These values are read only in the constructor, so changing them afterward does not affect
	 * the built client.
	 */
	private int maxConnections = 10;
	private int timeoutMillis = 10000;
	/**
	 * Only spaces are escaped; any other character that is illegal in a URI still makes the
	 * HttpGet constructor throw.
	 */
	private boolean encodeSpaces = true;
	private ExecutorService threadPool;

	public AsyncHttpClient() {
		this(createSchemeRegistry());
	}

	/**
	 * Maps http to port 80 with plain sockets and https to port 443 with the default SSL socket
	 * factory.
	 */
	private static SchemeRegistry createSchemeRegistry() {
		final SSLSocketFactory sslSocketFactory = SSLSocketFactory.getSocketFactory();
		final SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http",
				PlainSocketFactory.getSocketFactory(), 80));
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		return schemeRegistry;
	}

	/**
	 * The same timeoutMillis applies to waiting for a pooled connection, to socket reads and to
	 * connecting. The per-route limit and the total limit are both 10, so a single host can use
	 * the whole pool.
	 */
	private AsyncHttpClient(SchemeRegistry schemeRegistry) {
		BasicHttpParams httpParams = new BasicHttpParams();
		ConnManagerParams.setTimeout(httpParams, timeoutMillis);
		ConnManagerParams.setMaxConnectionsPerRoute(httpParams,
				new ConnPerRouteBean(maxConnections));
		ConnManagerParams.setMaxTotalConnections(httpParams, DEFAULT_MAX_CONNECTIONS);
		HttpConnectionParams.setSoTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setConnectionTimeout(httpParams, timeoutMillis);
		HttpConnectionParams.setTcpNoDelay(httpParams, true);
		HttpConnectionParams.setSocketBufferSize(httpParams, DEFAULT_SOCKET_BUFFER_SIZE);
		HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
		HttpProtocolParams.setUserAgent(httpParams, String.format("android-async-http/%s (http://loopj.com/android-async-http)", VERSION));
		ThreadSafeClientConnManager manager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
		threadPool = Executors.newCachedThreadPool();
		requestHandles = new WeakHashMap<Context, List<RequestHandle>>();
		clientHeaders = new HashMap<String, String>();
		httpContext = new SyncBasicHttpContext(new BasicHttpContext());
		httpClient = new DefaultHttpClient(manager, httpParams);
		httpClient.addRequestInterceptor(new RequestInterceptor(this));
		httpClient.addResponseInterceptor(new ResponseInterceptor(this));
		httpClient.setHttpRequestRetryHandler(new HttpRetryHandler());
	}

	/**
	 * onHeaders and onRedirect run on the caller's thread, using the request's own headers and
	 * URI, before the task is queued.
	 */
	private RequestHandle sendRequest(final DefaultHttpClient client,
			final HttpContext context,
			final HttpUriRequest uriRequest,
			final ResponseHandler responseHandler,
			final Context associatedContext) {
		responseHandler.onHeaders(uriRequest.getAllHeaders());
		responseHandler.onRedirect(uriRequest.getURI());
		RequestTask requestTask = new RequestTask(client, context,
				uriRequest, responseHandler);
		threadPool.submit(requestTask);
		// The handle holds the task only weakly, so it does not keep a finished task alive.
		RequestHandle requestHandle = new RequestHandle(requestTask);
		if (associatedContext != null) {
			List<RequestHandle> requestList = requestHandles
					.get(associatedContext);
			if (requestList == null) {
				requestList = new LinkedList<RequestHandle>();
				requestHandles.put(associatedContext, requestList);
			}
			requestList.add(requestHandle);
			// The sweep runs right after the add. It can remove the handle just added if its task
			// has already finished, but that handle is still returned to the caller.
			for (Iterator<RequestHandle> iterator = requestList.iterator(); iterator
					.hasNext();) {
				if (iterator.next().releaseIfDone()) {
					iterator.remove();
				}
			}
		}
		return requestHandle;
	}

	/**
	 * A null responseHandler fails in sendRequest before anything is submitted, and a null context
	 * leaves the request untracked. Example: "a b c" becomes "a%20b%20c".
	 */
	public final RequestHandle get(Context context, String url,
			ResponseHandler responseHandler) {
		if (encodeSpaces) {
			url = url.replace(" ", "%20");
		}
		HttpGet httpGet = new HttpGet(url);
		return sendRequest(httpClient, httpContext, httpGet, responseHandler,
				context);
	}

	private final static int DEFAULT_SOCKET_BUFFER_SIZE = 8192;
	private final static int DEFAULT_MAX_CONNECTIONS = 10;
	private final static String VERSION = "1.4.5";
}
