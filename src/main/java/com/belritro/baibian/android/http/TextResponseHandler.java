/*
 * Turns the raw response bytes into text in a charset, UTF-8 by default, and passes the result to
 * subclasses. On success the decoded string goes to onSuccess(String). On failure the body is
 * decoded, but onFailure() receives nothing.
 */
package com.belritro.baibian.android.http;

import android.util.Log;

import java.io.UnsupportedEncodingException;

public abstract class TextResponseHandler extends ResponseDispatcher {

    public TextResponseHandler() {
        this("UTF-8");
    }

    private TextResponseHandler(final String charset) {
        this.setCharset(charset);
    }

    /**
     * Returns null for null bytes or for an unsupported charset name, logging the latter;
     * onSuccess(String) then receives null.
     */
    private static String bytesToString(final byte[] bytes, final String charset) {
        if (bytes != null) {
            try {
                return new String(bytes, charset);
            } catch (UnsupportedEncodingException ex) {
                Log.e("TextHttpResponseHandler", "Encoding response into string failed", ex);
            }
        }
        return null;
    }

    @Override
    public final void onSuccess(final byte[] array) {
        this.onSuccess(bytesToString(array, this.getCharset()));
    }

    @Override
    public final void onFailure(final byte[] array) {
        final String s = bytesToString(array, this.getCharset());
        this.onFailure();
    }

    public abstract void onFailure();

    public abstract void onSuccess(final String response);
}
