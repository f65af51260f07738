/*
 * Builds and shows a dialog for one AdInfo ad, with the ad's name as title and label, its icon,
 * and two download buttons whose listeners get this launcher, the context, the ad and the dialog.
 * The dialog is shown first. Only then is AdImageLoadTask started, and it fills the two screenshot
 * views later through handler on the main thread. Callers share one instance from getInstance.
 */
package com.belritro.baibian.android.activity;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.waps.AdInfo;

import com.belritro.baibian.android.R;

/**
 * Shows a recommended app's detail dialog: icon, name, two screenshots loaded in the background
 * and two download buttons.
 */
public final class AppLauncher {
	private static AppLauncher instance;
	/**
	 * Bound to the main thread, where AdImageLoadTask posts the loaded screenshots.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());

	public static synchronized AppLauncher getInstance() {
		// The instance is created lazily under the class lock, so concurrent first calls still get
		// a single instance.
		if (instance == null) {
			instance = new AppLauncher();
		}
		return instance;
	}

	public final void launch(Context context, AdInfo adInfo) {
		Dialog dialog = new Dialog(context);
		dialog.setTitle(adInfo.getAdName());
		View view = View.inflate(context, R.layout.app_launcher_dialog_layout, null);
		((ImageView) view.findViewById(R.id.app_launcher_icon)).setImageBitmap(adInfo.getAdIcon());
		((TextView) view.findViewById(R.id.app_launcher_name)).setText(adInfo.getAdName());
		ImageView imageView1 = (ImageView) view.findViewById(R.id.app_launcher_image1);
		ImageView imageView2 = (ImageView) view.findViewById(R.id.app_launcher_image2);
		Button bannerButton = (Button) view.findViewById(R.id.app_launcher_banner_download);
		Button dialogButton = (Button) view.findViewById(R.id.app_launcher_download);
		bannerButton.setOnClickListener(new AdBannerDownloadClickListener(this, context, adInfo, dialog));
		dialogButton.setOnClickListener(new AdDialogDownloadClickListener(this, context, adInfo, dialog));
		dialog.setContentView(view);
		dialog.show();
		// The task starts after show, so the dialog appears without waiting for the screenshots;
		// it is given the two image views it fills.
		new AdImageLoadTask(this, context, adInfo, imageView1, imageView2).execute();
	}
}
