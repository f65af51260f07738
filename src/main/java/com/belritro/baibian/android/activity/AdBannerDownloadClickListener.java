/*
 * Handles a click on a banner ad by asking the AppConnect instance for this context to download
 * the ad with adInfo's id, then cancels the dialog. A null dialog only skips the cancel; the
 * download still starts.
 */
package com.belritro.baibian.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

final class AdBannerDownloadClickListener implements View.OnClickListener {
	private final Dialog dialog;
	private final AdInfo adInfo;
	private final Context context;

	AdBannerDownloadClickListener( AppLauncher outerInstance,Context context,
			AdInfo adInfo, Dialog dialog) {
		this.context = context;
		this.adInfo = adInfo;
		this.dialog = dialog;
	}

	public final void onClick(View v) {
		AppConnect.getInstance(context).downloadAd(context,
				adInfo.getAdId());
		if (dialog != null) {
			dialog.cancel();
		}
	}
}
