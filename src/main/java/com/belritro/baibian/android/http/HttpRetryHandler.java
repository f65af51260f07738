/*
 * Decides for the Apache HTTP client whether a failed request is sent again. Exceptions are
 * matched, subclasses included, against two static sets. A request is retried while the execution
 * count is at most 5, unless the exception matches only the non-retriable set. Each retry first
 * waits 1.5 seconds on the calling thread.
 */
package com.belritro.baibian.android.http;

import android.os.SystemClock;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.util.HashSet;
import java.util.Iterator;

import javax.net.ssl.SSLException;

import org.apache.http.NoHttpResponseException;
import org.apache.http.client.HttpRequestRetryHandler;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.protocol.HttpContext;

/**
 * 用于HTTP请求稳定性
 */
final class HttpRetryHandler implements HttpRequestRetryHandler {
    /**
     * A match here overrides the non-retriable set; ConnectException, being a SocketException, is
     * retried.
     */
    private static HashSet<Class<?>> retriableExceptions;
    private static HashSet<Class<?>> nonRetriableExceptions;
    private final int maxRetries = 5;
    private final int retryIntervalMs = 1500;

    static {
        HttpRetryHandler.retriableExceptions = new HashSet<Class<?>>();
        HttpRetryHandler.nonRetriableExceptions = new HashSet<Class<?>>();
        HttpRetryHandler.retriableExceptions.add(NoHttpResponseException.class);
        HttpRetryHandler.retriableExceptions.add(UnknownHostException.class);
        HttpRetryHandler.retriableExceptions.add(SocketException.class);
        HttpRetryHandler.nonRetriableExceptions.add(InterruptedIOException.class);
        HttpRetryHandler.nonRetriableExceptions.add(SSLException.class);
    }

    public HttpRetryHandler() {
    }

    /**
     * Uses isInstance, so subclasses of a listed class match too.
     */
    private static boolean matchesAny(final HashSet<Class<?>> set, final Throwable exception) {
        final Iterator<Class<?>> iterator = set.iterator();
        boolean matched;
        while (true) {
            final boolean hasNext = iterator.hasNext();
            matched = false;
            if (!hasNext) {
                break;
            }
            if (iterator.next().isInstance(exception)) {
                matched = true;
                break;
            }
        }
        return matched;
    }

    @Override
    public final boolean retryRequest(final IOException ex, final int executionCount, final HttpContext httpContext) {
        final Boolean requestSentAttribute = (Boolean) httpContext.getAttribute("http.request_sent");
        final boolean requestSent = requestSentAttribute != null && requestSentAttribute;
        // retry unless the count is exceeded or the exception is only in the non-retriable set
        final boolean retry = executionCount <= this.maxRetries && !(!matchesAny(HttpRetryHandler.retriableExceptions, ex) && matchesAny(HttpRetryHandler.nonRetriableExceptions, ex));
        // A retry also needs the http.request attribute in the context; without it, false is
        // returned with no log. A SocketTimeoutException is an InterruptedIOException and matches
        // no retriable class, so it is not retried and its trace is printed. An
        // UnknownHostException on execution 5 waits, then returns true.
        if (!retry || (HttpUriRequest) httpContext.getAttribute("http.request") != null) {
            if (retry) {
                SystemClock.sleep(this.retryIntervalMs);
            } else {
                ex.printStackTrace();
            }
            return retry;
        }
        return false;
    }
}
