/*
 * Decides from a parsed update map whether a newer version exists and, if so, offers it in a
 * dialog. hasUpdate parses version_code and compares it with the installed code. showUpdate builds
 * the dialog, then replaces the positive button's click handling with UpdateClickListener. That
 * listener opens the download url and dismisses the dialog only when the update is optional.
 */
package com.belritro.baibian.android.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.util.HashMap;

/**
 * Compares the update XML's version_code with the installed one and shows the update dialog.
 */
public final class UpdateChecker {
	final Context context;

	public UpdateChecker(Context context) {
		this.context = context;
	}

	/**
	 * True, and the dialog is shown, only when info's version_code is above the installed one. A
	 * missing or malformed version_code counts as no update.
	 */
	public boolean hasUpdate(HashMap<String, String> info) {
		if (info == null) {
			return false;
		}
		int versionCode;
		try {
			// Integer.parseInt throws NumberFormatException for null too, so a missing key lands
			// in the same catch as text like "x" or " 7 ".
			versionCode = Integer.parseInt(info.get("version_code"));
		} catch (NumberFormatException e) {
			return false;
		}
		if (versionCode <= AppInfoUtil.getVersionCode(context)) {
			return false;
		}
		showUpdate(info);
		return true;
	}

	/**
	 * Shows version and description; 立即更新 opens the url. A forced update (forceupdate 1) has
	 * no cancel button and stays up after the url is opened.
	 */
	public void showUpdate(HashMap<String, String> info) {
		boolean forced = "1".equals(info.get("forceupdate"));
		AlertDialog.Builder builder = new AlertDialog.Builder(context)
				.setTitle("发现新版本 v" + info.get("version"))
				.setMessage(info.get("descr"))
				.setCancelable(!forced)
				.setPositiveButton("立即更新", null);
		if (!forced) {
			builder.setNegativeButton("以后再说", null);
		}
		AlertDialog dialog = builder.show();
		// getButton returns a button only after show(). Setting the View listener directly
		// replaces the dialog's own handler, which would otherwise dismiss the dialog on every
		// tap, even on a forced update.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(
				new UpdateClickListener(this, dialog, info.get("url"), forced));
	}

	/**
	 * Holds the checker only to reach its context for startActivity.
	 */
	static final class UpdateClickListener implements View.OnClickListener {
		final UpdateChecker checker;
		private final AlertDialog dialog;
		private final String url;
		private final boolean forced;

		UpdateClickListener(UpdateChecker checker, AlertDialog dialog, String url, boolean forced) {
			this.checker = checker;
			this.dialog = dialog;
			this.url = url;
			this.forced = forced;
		}

		@Override
		public void onClick(View v) {
			checker.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			if (!forced) {
				dialog.dismiss();
			}
		}
	}
}
