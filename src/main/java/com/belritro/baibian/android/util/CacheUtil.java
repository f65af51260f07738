/*
 * Keeps one ProgressDialog in a static field. show always calls clear first, so at most one dialog
 * is tracked, and clear always drops the reference.
 */
package com.belritro.baibian.android.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The one loading dialog of the app: show puts it up, clear takes it down again.
 */
public final class CacheUtil {
	private static ProgressDialog dialog;

	/**
	 * Replaces a dialog still showing. message may be null for a plain spinner.
	 */
	public static void show(Context context, String message) {
		clear();
		dialog = new ProgressDialog(context);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.show();
	}

	public static void clear() {
		if (dialog != null && dialog.isShowing()) {
			// A failure in dismiss is only printed, and the reference is still dropped below.
			try {
				dialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		dialog = null;
	}
}
