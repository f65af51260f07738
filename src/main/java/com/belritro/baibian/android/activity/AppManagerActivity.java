/*
 * Lists the installed apps, giving each row an open button and an uninstall button. onCreate shows
 * a CacheUtil indicator and starts AppLoadTask on a new thread with this activity. The static
 * showAppList builds the rows from apps, and because it touches views it must run on the main
 * thread.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.bean.InstalledAppInfo;
import com.belritro.baibian.android.device.InstalledAppManager;
import com.belritro.baibian.android.util.DensityUtil;
import com.belritro.baibian.android.util.CacheUtil;

import java.util.ArrayList;

public class AppManagerActivity extends BaseActionBarActivity{
	/**
	 * Static, so one Handler is shared by every instance of this activity.
	 */
	static Handler handler = new Handler();
	ArrayList<InstalledAppInfo> apps = new ArrayList<InstalledAppInfo>();
	InstalledAppManager appLoader;
	LinearLayout listLayout;
	
	// Rebuilds the list with one row per app, each with open and uninstall buttons
	static void showAppList(AppManagerActivity activity) {
		// Clearing first means a repeated call replaces the rows instead of adding a second copy.
		activity.listLayout.removeAllViews();
		for (InstalledAppInfo info : activity.apps) {
			RelativeLayout itemLayout = (RelativeLayout)activity.getLayoutInflater()
					.inflate(R.layout.app_manager_item_layout, null);
			ImageView iconView = (ImageView)itemLayout.findViewById(R.id.app_manager_item_app_icon);
			TextView nameView = (TextView)itemLayout.findViewById(R.id.app_manager_item_app_name);
			Button openButton = (Button)itemLayout.findViewById(R.id.app_manager_item_app_open_id);
			Button uninstallButton = (Button)itemLayout.findViewById(R.id.app_manager_item_app_uninstall_id);
			iconView.setImageDrawable(info.appIcon);
			nameView.setText(info.appName);
			// The tag lets any code holding the row view recover its InstalledAppInfo.
			itemLayout.setTag(info);
			openButton.setOnClickListener(new AppLaunchListener(activity, info));
			uninstallButton.setOnClickListener(new AppUninstallListener(activity, info));
			// Each row is as wide as the screen and 65 dp tall, with a 1 dp gap above it.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(activity.screenWidth,
					DensityUtil.dpToPx(activity.getApplicationContext(), 65.0f));
			params.topMargin = DensityUtil.dpToPx(activity.getApplicationContext(), 1.0f);
			activity.listLayout.addView(itemLayout, params);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    // appLoader is set before the background task starts, so the task finds it already
	    // assigned if it reads it.
	    appLoader = new InstalledAppManager(context);
	    setContentView(R.layout.app_manager_layout);
	    listLayout = (LinearLayout)findViewById(R.id.app_manager_list_layout);
	    CacheUtil.show(this, null);
	    new Thread(new AppLoadTask(this)).start();
	}
}
