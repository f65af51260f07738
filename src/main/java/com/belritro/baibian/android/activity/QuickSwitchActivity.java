/*
 * Shows a grid of nine device toggles and changes each setting on tap. onCreate inflates one tile
 * per entry of itemTitles and gives each tile its index as view id. onClick reads that id both to
 * pick the setting and to find the tile's image through gridLayout.getChildAt, then writes the new
 * state through DeviceSettings and swaps the icon. onResume re-reads every setting and redraws all
 * icons, which covers the airplane and GPS tiles, whose state is changed in system settings
 * screens rather than here.
 */
package com.belritro.baibian.android.activity;

import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v7.widget.GridLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.device.DeviceSettings;
import com.belritro.baibian.android.util.DensityUtil;

/**
 * 快速开关界面
 */
public class QuickSwitchActivity extends BaseActionBarActivity implements View.OnClickListener{

	/**
	 * Order is meaningful: index i is the grid position, the view id and the case number used by
	 * onClick and onResume, so reordering titles also requires reordering both switches.
	 */
	String[] itemTitles = new String[] { "WIFI", "移动网络", "亮度", "屏幕休眠", "屏幕旋转","蓝牙", "飞行模式", "GPS定位", "自动同步"};
	GridLayout gridLayout;
	/**
	 * Created in onCreate before any tile exists, so onClick and onResume can use it without a
	 * null check.
	 */
	DeviceSettings settingsManager;

	@Override
	public void onClick(View v) {
		// Relies on each tile's view id equalling its child index; if they differed, the tap would
		// update another tile's icon.
		ImageView itemImage = (ImageView)gridLayout.getChildAt(v.getId()).findViewById(R.id.quick_switch_item_image);
		switch (v.getId()) {
			case 0:
				//wifi开关的控制！！！
				if (settingsManager.isWifiEnabled()) {
					settingsManager.setWifiEnabled(false);
					itemImage.setImageResource(R.drawable.black_wifi_off);
				}
				else {
					settingsManager.setWifiEnabled(true);
					itemImage.setImageResource(R.drawable.black_wifi_on);
				}
				break;
			case 1:
				if(settingsManager.isMobileDataEnabled()){
					settingsManager.setMobileDataEnabled(false);
					itemImage.setImageResource(R.drawable.black_net_off);
				}else{
					settingsManager.setMobileDataEnabled(true);
					itemImage.setImageResource(R.drawable.black_net_on);
				}
				break;
			case 2:
				// Brightness cycles auto, 50, 100, 200, 255, auto. The step is chosen from the
				// current value, so a value set elsewhere, such as 120, is below 150 and jumps to
				// 200 on the next tap.
				int bright = settingsManager.getScreenBrightness();
				if (settingsManager.getBrightnessMode() == Settings.System.
						SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
					settingsManager.setBrightnessMode(Settings.System.
							SCREEN_BRIGHTNESS_MODE_MANUAL);
					// Leaving automatic mode starts at 50, which is below the first threshold of
					// 70, so the next tap moves to 100.
					settingsManager.setScreenBrightness(50);
					itemImage.setImageResource(R.drawable.black_bright_low);
				}else{
					//手动模式
					if (bright < 70) {
						settingsManager.setBrightnessMode(Settings.System.
								SCREEN_BRIGHTNESS_MODE_MANUAL);
						settingsManager.setScreenBrightness(100);
						itemImage.setImageResource(R.drawable.black_bright_mid);
					}else if (bright < 150) {
						settingsManager.setBrightnessMode(Settings.System.
								SCREEN_BRIGHTNESS_MODE_MANUAL);
						settingsManager.setScreenBrightness(200);
						itemImage.setImageResource(R.drawable.black_bright_midhigh);
					}else if(bright < 210){
						settingsManager.setBrightnessMode(Settings.System.
								SCREEN_BRIGHTNESS_MODE_MANUAL);
						settingsManager.setScreenBrightness(255);
						itemImage.setImageResource(R.drawable.black_bright_high);
					}else if (bright >= 210) {
						//切换到自动模式
						settingsManager.setBrightnessMode(Settings.System.
								SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
						itemImage.setImageResource(R.drawable.black_bright_auto);
					}
				}
				break;
			case 3:
				// Steps through -1 (marked 永久), 15 s, 30 s, 1 min, 2 min, 5 min, 10 min, then back
				// to -1. A current value of 45000 falls in the 30000 to 60000 range and becomes
				// 120000. Any value above 600000 other than -1 matches no branch, so the tap
				// changes nothing.
				int screenOff = settingsManager.getScreenTimeout();
				if (screenOff == -1) {
					settingsManager.setScreenTimeout(15000); //15s
					itemImage.setImageResource(R.drawable.black_backlight_15s);
				}else if(screenOff <= 15000) {
					settingsManager.setScreenTimeout(30000); //30s
					itemImage.setImageResource(R.drawable.black_backlight_30s);
				}else if (screenOff > 15000 && screenOff <= 30000) {
					settingsManager.setScreenTimeout(60000); //1m
					itemImage.setImageResource(R.drawable.black_backlight_1m);
				}else if (screenOff > 30000 && screenOff <= 60000) {
					settingsManager.setScreenTimeout(120000); //2m
					itemImage.setImageResource(R.drawable.black_backlight_2m);
				}else if (screenOff > 60000 && screenOff <= 120000) {
					settingsManager.setScreenTimeout(300000); //5m
					itemImage.setImageResource(R.drawable.black_backlight_5m);
				}else if (screenOff > 120000 && screenOff <= 300000) {
					settingsManager.setScreenTimeout(600000); //10m
					itemImage.setImageResource(R.drawable.black_backlight_10m);
				}else if (screenOff > 300000 && screenOff <= 600000) {
					settingsManager.setScreenTimeout(-1); //永久
					itemImage.setImageResource(R.drawable.black_backlight_off);
				}
				break;
			case 4:
				if (settingsManager.isAutoRotationEnabled()) {
					settingsManager.setAutoRotation(false);
					itemImage.setImageResource(R.drawable.black_rotation_off);
				}
				else {
					settingsManager.setAutoRotation(true);
					itemImage.setImageResource(R.drawable.black_rotation_on);
				}
				break;
			case 5:
				if (settingsManager.isBluetoothEnabled()) {
					settingsManager.setBluetoothEnabled(false);
					itemImage.setImageResource(R.drawable.black_bt_off);
				}
				else {
					settingsManager.setBluetoothEnabled(true);
					itemImage.setImageResource(R.drawable.black_bt_on);
				}
				break;
			case 6:
				// Airplane mode is not written directly: the system airplane settings screen is
				// opened, with a fallback to the general settings screen if no activity handles
				// it, and a second failure is ignored. The icon is updated by onResume when the
				// user comes back.
				Intent intent1 = new Intent();
		        intent1.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
		        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        try {
		        	startActivity(intent1);
				} catch (ActivityNotFoundException e) {
					intent1.setAction(Settings.ACTION_SETTINGS);
					try {
						startActivity(intent1);
					} catch (Exception e2) {
						// Do nothing
					}
				}
				break;
			case 7:
				// Same pattern for location settings; the GPS icon is likewise updated only in
				// onResume.
				Intent intent2 = new Intent();
				intent2.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		        try {
		        	startActivity(intent2);
				} catch (ActivityNotFoundException e) {
					intent2.setAction(Settings.ACTION_SETTINGS);
					try {
						startActivity(intent2);
					} catch (Exception e2) {
						// Do nothing
					}
				}
				break;
			case 8:
				if (settingsManager.isBackgroundSyncEnabled()) {
					// Sync state is read through DeviceSettings but written straight to
					// ContentResolver's global auto-sync switch.
					ContentResolver.setMasterSyncAutomatically(false);
					itemImage.setImageResource(R.drawable.black_sync_off);
				}
				else {
					ContentResolver.setMasterSyncAutomatically(true);
					itemImage.setImageResource(R.drawable.black_sync_on);
				}
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		settingsManager = new DeviceSettings(this);
		setContentView(R.layout.quick_switch_layout);
		gridLayout = (GridLayout)findViewById(R.id.quick_switch_content_layout);
		for(int i=0;i<itemTitles.length;i++){
			// Inflated without a parent, so the layout attributes of the item's XML root are
			// ignored; the GridLayout.LayoutParams built below supply its size and margins.
			View item = getLayoutInflater().inflate(R.layout.quick_switch_item_layout, null);
			TextView title = (TextView)item.findViewById(R.id.quick_switch_item_title);
			title.setText(itemTitles[i]);
			GridLayout.LayoutParams para = new GridLayout.LayoutParams();
			// Items are square. The width is the display width minus five 5dp gaps, divided by the
			// column count. Example: if dpToPx(5) gives 15 on a 1080-pixel screen with 4 columns,
			// (1080 - 75) / 4 = 251.
			para.width = (screenWidth -
					5 * DensityUtil.dpToPx(getApplicationContext(), 5)) / gridLayout.getColumnCount();
			para.height = (screenWidth -
					5 * DensityUtil.dpToPx(getApplicationContext(), 5)) / gridLayout.getColumnCount();
			// Margins assume four tiles per row: indexes 0 to 3 get no top gap, and indexes
			// divisible by 4 (0, 4, 8) get no left gap.
			if (i > 3) {
				para.topMargin = DensityUtil.dpToPx(this, 5);
			}
			//不是第一列时加左边距
			if ((i % 4) != 0) {
				para.leftMargin = DensityUtil.dpToPx(this, 5);
			}
			gridLayout.addView(item,para);
			// The id is set to the loop index, and onClick and onResume both need id, child index
			// and itemTitles index to be the same number.
			item.setId(i);
			item.setOnClickListener(this);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs every time the screen returns, so the icons show changes made elsewhere, including
		// in the settings screens opened by tiles 6 and 7.
		for (int i = 0; i < gridLayout.getChildCount(); i++) {
			ImageView itemImage = (ImageView)gridLayout.getChildAt(i).findViewById(R.id.quick_switch_item_image);
			switch (i) {
				case 0:
					if (settingsManager.isWifiEnabled()) 
						itemImage.setImageResource(R.drawable.black_wifi_on);
					else 
						itemImage.setImageResource(R.drawable.black_wifi_off);
					break;
				case 1:
					if (settingsManager.isMobileDataEnabled()) 
						itemImage.setImageResource(R.drawable.black_net_on);
					else 
						itemImage.setImageResource(R.drawable.black_net_off);
					break;
				case 2:
					int bright = settingsManager.getScreenBrightness();
					if (settingsManager.getBrightnessMode() == Settings.System.
							SCREEN_BRIGHTNESS_MODE_AUTOMATIC) 
						itemImage.setImageResource(R.drawable.black_bright_auto);
					else {
						// Same thresholds as onClick, so each manual step it sets shows that
						// step's icon: 50 shows low, 100 mid, 200 midhigh and 255 high.
						if (bright < 70) 
							itemImage.setImageResource(R.drawable.black_bright_low);
						else if (bright < 150) 
							itemImage.setImageResource(R.drawable.black_bright_mid);
						else if (bright < 210) 
							itemImage.setImageResource(R.drawable.black_bright_midhigh);
						else if (bright >= 210) 
							itemImage.setImageResource(R.drawable.black_bright_high);
					}
					break;
				case 3:
					// -1 shows the off icon; a value above 600000 matches no branch and leaves the
					// tile's current icon in place.
					int screenOff = settingsManager.getScreenTimeout();
					if (screenOff == -1) {
						itemImage.setImageResource(R.drawable.black_backlight_off);
					}else if(screenOff <= 15000) { //15s
						itemImage.setImageResource(R.drawable.black_backlight_15s);
					}else if (screenOff > 15000 && screenOff <= 30000) { //30s
						itemImage.setImageResource(R.drawable.black_backlight_30s);
					}else if (screenOff > 30000 && screenOff <= 60000) { //1m
						itemImage.setImageResource(R.drawable.black_backlight_1m);
					}else if (screenOff > 60000 && screenOff <= 120000) { //2m
						itemImage.setImageResource(R.drawable.black_backlight_2m);
					}else if (screenOff > 120000 && screenOff <= 300000) { //5m
						itemImage.setImageResource(R.drawable.black_backlight_5m);
					}else if (screenOff > 300000 && screenOff <= 600000) { //10m
						itemImage.setImageResource(R.drawable.black_backlight_10m);
					}
					break;
				case 4:
					if (settingsManager.isAutoRotationEnabled()) 
						itemImage.setImageResource(R.drawable.black_rotation_on);
					else 
						itemImage.setImageResource(R.drawable.black_rotation_off);
					break;
				case 5:
					if (settingsManager.isBluetoothEnabled())
						itemImage.setImageResource(R.drawable.black_bt_on);
					else 
						itemImage.setImageResource(R.drawable.black_bt_off);
					break;
				case 6:
					if (settingsManager.isAirplaneModeOn())
						itemImage.setImageResource(R.drawable.black_airplane_on);
					else 
						itemImage.setImageResource(R.drawable.black_airplane_off);
					break;
				case 7:
					if (settingsManager.isGpsEnabled())
						itemImage.setImageResource(R.drawable.black_gps_on);
					else 
						itemImage.setImageResource(R.drawable.black_gps_off);
					break;
				case 8:
					if (settingsManager.isBackgroundSyncEnabled())
						itemImage.setImageResource(R.drawable.black_sync_on);
					else 
						itemImage.setImageResource(R.drawable.black_sync_off);
					break;
			}
		}
	}
}
