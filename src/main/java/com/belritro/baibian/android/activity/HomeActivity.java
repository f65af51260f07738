/*
 * Builds the app's main screen. It places a left menu behind the content, fills a grid with ten
 * function tiles, shows today's solar and lunar date, starts location updates, and runs a daily
 * update check. Each tile's view id is its index in functionTitles. onClick maps that id to an
 * activity, and onResume uses the same index to fill the descriptions of the first three tiles.
 * Reordering the titles therefore means changing both switches to match.
 */
package com.belritro.baibian.android.activity;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.LocationClientOption.LocationMode;
import com.belritro.baibian.android.MyApplication;
import com.belritro.baibian.android.R;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.slidingmenu.lib.SlidingMenu;
import com.belritro.baibian.android.util.ActivityUtil;
import com.belritro.baibian.android.util.DensityUtil;
import com.belritro.baibian.android.util.Lunar;
import com.belritro.baibian.android.util.RunningAppUtil;
import com.belritro.baibian.android.widget.LeftMenuLayout;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 应用主界面
 * 
 */
public class HomeActivity extends MySlidingActivity implements View.OnClickListener {

	TextView weatherText;
	TextView solarText;
	RelativeLayout rootLayout, topLayout;
	GridLayout contentLayout;
	LinearLayout appRecommendLayout;
	String[] functionTitles = null;
	LocationClient locationClient;
	boolean visible = false;

	@SuppressLint("HandlerLeak")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set true here and set false in onPause.
		visible = true;
		// The order of this array matters because each title's index becomes its tile's view id,
		// which onClick and onResume switch on.
		functionTitles = new String[] {
				RunningAppUtil.getString(HomeActivity.this, R.string.sys_info_title),// 系统信息
				RunningAppUtil.getString(HomeActivity.this, R.string.battery_manager_title),// 电池管家
				RunningAppUtil.getString(HomeActivity.this, R.string.mem_manager_title),// 内存优化
				RunningAppUtil.getString(HomeActivity.this, R.string.app_manager_title),// 程序管理
				RunningAppUtil.getString(HomeActivity.this, R.string.resource_manager_title),// 资源管理
				RunningAppUtil.getString(HomeActivity.this, R.string.flow_manager_title),// 流量统计
				RunningAppUtil.getString(HomeActivity.this, R.string.quick_switch_title),// 快捷开关
				RunningAppUtil.getString(HomeActivity.this, R.string.qr_code_text),// 二维码
				RunningAppUtil.getString(HomeActivity.this, R.string.flash_light_text),// 闪光灯
				RunningAppUtil.getString(HomeActivity.this, R.string.compass_text),// 指南针
		};
		LeftMenuLayout mLeftMenuLayout = (LeftMenuLayout) getLayoutInflater()
				.inflate(R.layout.left_menu_layout, null);
		// The left menu layout goes behind the content, and it is registered below as both the
		// open and the opened listener of the sliding menu.
		setBehindContentView(mLeftMenuLayout);
		SlidingMenu sm = getSlidingMenu();
		sm.showContent();
		sm.setOnOpenListener(mLeftMenuLayout);
		sm.setOnOpenedListener(mLeftMenuLayout);
		// Leaves a 50dp strip of the content visible while the menu is open.
		sm.setBehindOffset(DensityUtil.dpToPx(getApplicationContext(), 50.0F));
		sm.setFadeDegree(0.35f);
		sm.setTouchModeAbove(1);
		sm.setShadowDrawable(R.drawable.slidingmenu_shadow);// 设置滑动边框阴影
		sm.setShadowWidth(DensityUtil.dpToPx(getApplicationContext(), 15.0F));
		// The content view is set after the menu is configured, and the findViewById calls that
		// follow rely on it being inflated.
		setContentView(R.layout.home_layout);
		rootLayout = (RelativeLayout) this
				.findViewById(R.id.home_root_layout);
		topLayout = (RelativeLayout) this
				.findViewById(R.id.home_top_layout);
		contentLayout = (GridLayout) this
				.findViewById(R.id.home_content_layout);
		appRecommendLayout = (LinearLayout) this
				.findViewById(R.id.home_content_app_recommend);
		solarText = (TextView) this.findViewById(R.id.home_solar_text_id);
		weatherText = (TextView) this.findViewById(R.id.home_weather_text_id);
		// 设置软件功能部分
		for (int i = 0; i < functionTitles.length; i++) {
			LinearLayout layout = ((LinearLayout) getLayoutInflater().inflate(
					R.layout.home_item_function_layout, null));
			TextView title = (TextView) layout
					.findViewById(R.id.home_item_function_title);
			title.setText(functionTitles[i]);
			GridLayout.LayoutParams gridParams = new GridLayout.LayoutParams();
			// Fits three tiles per row with four 10dp gaps. For example, if screenWidth is 1080 and
			// 10dp is 30px, the width is (1080 - 120) / 3 = 320 and the height is 256.
			int gridWidth = (screenWidth - 4 * DensityUtil
					.dpToPx(getApplicationContext(), 10.0F))
					/ 3;
			int gridHeight = (int) (gridWidth * 0.8f);
			gridParams.width = gridWidth;
			gridParams.height = gridHeight;
			gridParams.leftMargin = DensityUtil.dpToPx(getApplicationContext(),
					10.0F);
			gridParams.topMargin = DensityUtil.dpToPx(getApplicationContext(),
					10.0F);
			// Ids 0 to 9 match the cases in onClick and the tile indexes read in onResume.
			layout.setId(i);
			layout.setOnClickListener(this);
			contentLayout.addView(layout, gridParams);
		}
		// Clears any views the layout holds before the background is set.
		appRecommendLayout.removeAllViews();// 清空App Recommend的view
		appRecommendLayout.setBackgroundResource(R.drawable.width_alpha_20);
		Calendar calendar = Calendar.getInstance();
		Date date = new Date();
		calendar.setTime(date);
		Lunar lunar = new Lunar(calendar);
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy年MM月dd日");
		// The weekday comes from the first three characters of Date.toString(), which is an
		// English day abbreviation such as "Mon", passed to Lunar.toChineseWeekday.
		solarText.setText(dateFormat.format(date)+"("+lunar.toString()+") 星期"+Lunar.toChineseWeekday(calendar.getTime().toString().substring(0,3)));
		// 获取地理位置信息
		if (locationClient == null) {
			locationClient = new LocationClient(HomeActivity.this);
		}
		locationClient
				.registerLocationListener(new HomeLocationListener(this));
		// A task built with this activity is posted to run once, 30000 ms from now, on a Handler
		// for the current thread.
		new Handler().postDelayed(new HomeLocationStopTask(this), 30000L);
		// 百度定位参数设置
		LocationClientOption myLocOption = new LocationClientOption();
		// Battery-saving mode and bd09ll coordinates with a 5000 ms scan span give repeated fixes
		// with an address; start() comes before requestLocation().
		myLocOption.setLocationMode(LocationMode.Battery_Saving);
		myLocOption.setCoorType("bd09ll");
		myLocOption.setScanSpan(5000);
		myLocOption.setNeedDeviceDirect(false);
		myLocOption.setIsNeedAddress(true);
		locationClient.setLocOption(myLocOption);
		locationClient.start();
		locationClient.requestLocation();
		AppConnect.getInstance(this).initAdInfo();
		// 自动检查更新
		SharedPreferences sp = getSharedPreferences(
				"settings_pref_name", Context.MODE_PRIVATE);
		// A stored value of 0 means no check has been recorded yet.
		long lastCheckTime = sp.getLong(
				"com.belritro.baibian.android.check.version.time", 0L);
		// 24 * 3600 * 1000L is 86,400,000 ms. For example, after a check at time T, the next check
		// runs only once the clock passes T + 86,400,000.
		if (lastCheckTime == 0L
				|| System.currentTimeMillis() > lastCheckTime + 24 * 3600
						* 1000L) {// 1天检查一次
			// The time is saved before the storage test, so a day also passes before the next try
			// when storage is not mounted and no check runs.
			long checkTime = System.currentTimeMillis();
			SharedPreferences.Editor editor = getSharedPreferences(
					"settings_pref_name", Context.MODE_PRIVATE).edit();
			editor.putLong("com.belritro.baibian.android.check.version.time",
					checkTime);
			// commit() writes synchronously before the update check starts.
			editor.commit();
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {// 确保外部存储可用
				((MyApplication) getApplication())
						.checkUpdate(new HomeUpdateHandler(
								this));
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		// The settings item is consumed with no action taken.
		if (id == R.id.action_settings) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// The view id is the tile index set in onCreate; any other id falls to default and does
		// nothing.
		switch (v.getId()) {
		case 0:
			intent.setClass(HomeActivity.this, SysInfoActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 1:
			intent.setClass(HomeActivity.this, BatteryManagerActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 2:
			intent.setClass(HomeActivity.this, MemManagerActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 3:
			intent.setClass(HomeActivity.this, AppManagerActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 4:
			intent.setClass(HomeActivity.this, ResourceManagerActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 5:
			intent.setClass(HomeActivity.this, FlowCensusActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 6:
			intent.setClass(HomeActivity.this, QuickSwitchActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 7:
			intent.setClass(HomeActivity.this, QrCodeActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 8:
			intent.setClass(HomeActivity.this, FlashlightActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		case 9:
			intent.setClass(HomeActivity.this, CompassActivity.class);
			ActivityUtil.startActivity(HomeActivity.this, intent);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		visible = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		try {
			// 设置内容部分
			for (int i = 0; i < contentLayout.getChildCount(); i++) {
				TextView descrView = (TextView) ((LinearLayout) contentLayout
						.getChildAt(i))
						.findViewById(R.id.home_item_function_descr);
				String descrText = null;
				switch (i) {
				case 0:
					descrText = "(" + Build.MODEL + ")";
					break;
				case 1:
					// Reads the battery level from a static field on AppService.
					descrText = "(" + AppService.batteryInfo.level + "%)";
					break;
				case 2:
					ActivityManager am = ((ActivityManager) getSystemService(ACTIVITY_SERVICE));
					ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
					am.getMemoryInfo(mi);
					// availMem is in bytes, and integer division by 1,048,576 floors it to MB. For
					// example, 1,572,864,000 bytes shows as 1500MB.
					descrText = "(可用:" + (mi.availMem / (1 * 1024 * 1024)) + "MB)";
					break;
				// Tiles 3 to 9 leave descrText null, so their description text is set empty.
				default:
					break;
				}
				descrView.setText(descrText);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
