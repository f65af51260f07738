/*
 * Lists installed apps with the traffic each has used since boot. onCreate shows a CacheUtil
 * indicator and starts FlowCensusLoadTask on a new thread with this activity. The static
 * showFlowList filters the apps list and builds one row per remaining app, and it must run on the
 * main thread.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.bean.InstalledAppInfo;
import com.belritro.baibian.android.device.InstalledAppManager;
import com.belritro.baibian.android.util.DensityUtil;
import com.belritro.baibian.android.util.FormatUtil;
import com.belritro.baibian.android.util.CacheUtil;

import java.util.ArrayList;

public class FlowAppCensusActivity extends BaseActionBarActivity{
	static Handler handler = new Handler();
	ArrayList<InstalledAppInfo> apps = new ArrayList<InstalledAppInfo>();
	InstalledAppManager appLoader;
	LinearLayout listLayout;
	
	// Drops apps without traffic, then shows one row per app with its traffic since boot
	static void showFlowList(FlowAppCensusActivity activity) {
		activity.listLayout.removeAllViews();
		// Walks backwards so that removing by index does not shift an unvisited element into the
		// current slot and skip it. Removal changes apps itself, so dropped entries are gone for
		// any later call.
		for (int i = activity.apps.size() - 1; i >= 0; i--) {
			if (activity.apps.get(i).flowValue <= 0) {
				activity.apps.remove(i);
			}
		}
		for (InstalledAppInfo info : activity.apps) {
			RelativeLayout itemLayout = (RelativeLayout)activity.getLayoutInflater()
					.inflate(R.layout.flow_app_census_item_layout, null);
			ImageView iconView = (ImageView)itemLayout.findViewById(R.id.flow_app_census_item_app_icon);
			TextView nameView = (TextView)itemLayout.findViewById(R.id.flow_app_census_item_app_name);
			TextView descrView = (TextView)itemLayout.findViewById(R.id.flow_app_census_item_app_descr);
			iconView.setImageDrawable(info.appIcon);
			nameView.setText(info.appName);
			String flowText;
			// flowValue is read as kilobytes. Values under 1024 print whole, with "KB". Values
			// under 1048576 divide by 1024, so 2560 becomes 2.5 MB. Values under 1073741824 divide
			// twice, so 1572864 becomes 1.5 G. Larger values are shown in T.
			if (info.flowValue < 1024) {
				flowText = info.flowValue + "KB";
			} else if (info.flowValue < 1048576) {
				flowText = FormatUtil.format(info.flowValue / 1024.0f) + "MB";
			} else if (info.flowValue < 1073741824) {
				flowText = FormatUtil.format(info.flowValue / 1024.0f / 1024.0f) + "G";
			} else {
				flowText = FormatUtil.format(info.flowValue / 1024.0f / 1024.0f / 1024.0f) + "T";
			}
			descrView.setText("开机以来流量消耗： " + flowText);
			itemLayout.setTag(info);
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
	    appLoader = new InstalledAppManager(context);
	    setContentView(R.layout.flow_app_census_layout);
	    listLayout = (LinearLayout)findViewById(R.id.flow_app_census_list_layout);
	    CacheUtil.show(this, null);
	    new Thread(new FlowCensusLoadTask(this)).start();
	}
}
