/*
 * Shows the battery level, an estimated remaining time, and the voltage, health and temperature.
 * These are read from AppService.batteryInfo and BatteryEstimator every time the activity resumes.
 * The kill button shows a progress indicator and runs BatteryKillProcessesTask on a background
 * thread with the ActivityManager. The quick switch button opens QuickSwitchActivity, and the
 * consumption button tries three ways to open the system power usage screen.
 */
package com.belritro.baibian.android.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.device.BatteryEstimator;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.ActivityUtil;
import com.belritro.baibian.android.util.FormatUtil;
import com.belritro.baibian.android.util.CacheUtil;
import com.belritro.baibian.android.widget.BatteryLevelView;

public class BatteryManagerActivity extends BaseActionBarActivity implements View.OnClickListener{
	static Handler handler = new Handler();
	BatteryEstimator batteryHelper;
	BatteryLevelView levelView;
	TextView levelText;
	TextView hourText;
	TextView minText;
	Button killAppButton;
	Button quickSwitchButton;
	TextView infoText;
	Button consumptionButton;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		batteryHelper = new BatteryEstimator(this);
		setContentView(R.layout.battery_manager_layout);
		levelText = (TextView)findViewById(R.id.battery_manager_battery_level_text);
		levelView = (BatteryLevelView)findViewById(R.id.battery_manager_battery_view_id);
		LayoutParams vp = levelView.getLayoutParams();
		// Makes the level view a square half the screen width, so a 1080 px wide screen gives 540
		// by 540. Changing the existing params in onCreate takes effect because it happens before
		// the first layout pass.
		vp.width = screenWidth / 2;
		vp.height = screenWidth / 2;
		hourText = (TextView)findViewById(R.id.remain_time_hour_num);
		minText = (TextView)findViewById(R.id.remain_time_min_num);
		killAppButton = (Button)findViewById(R.id.battery_manager_kill_app_button);
		quickSwitchButton = (Button)findViewById(R.id.battery_manager_quick_switch_button);
		infoText = (TextView)findViewById(R.id.battery_manager_battery_info_text);
		consumptionButton = (Button)findViewById(R.id.battery_manager_consumption_app_button);
		killAppButton.setOnClickListener(this);
		quickSwitchButton.setOnClickListener(this);
		consumptionButton.setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.battery_manager_kill_app_button:
			CacheUtil.show(BatteryManagerActivity.this, "正在清理...");
			ActivityManager am = (ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);
			new Thread(new BatteryKillProcessesTask(this,am)).start();
			break;
		case R.id.battery_manager_quick_switch_button:
			Intent intent = new Intent(this, QuickSwitchActivity.class);
			ActivityUtil.startActivity(this, intent);
			break;
		case R.id.battery_manager_consumption_app_button:
			// The Settings activity component is tried first. If starting it throws, for example
			// because the device has no such activity, the fuelgauge component is tried next, and
			// then the generic ACTION_POWER_USAGE_SUMMARY action. If all three fail the click does
			// nothing and shows nothing.
			Intent actIntent = new Intent();
			actIntent.setComponent(new ComponentName("com.android.settings",
					"com.android.settings.Settings$PowerUsageSummaryActivity"));
			actIntent.setAction(Intent.ACTION_VIEW);
			actIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try{
				startActivity(actIntent);
			}catch(Exception e){
				Intent intent2 = new Intent();
				intent2.setComponent(new ComponentName("com.android.settings",
				"com.android.settings.fuelgauge.PowerUsageSummary"));
				intent2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent2.setAction(Intent.ACTION_VIEW);
				try {
					startActivity(intent2);
				} catch (Exception e2) {
					Intent intent3 = new Intent();
					intent3.setAction(Intent.ACTION_POWER_USAGE_SUMMARY);
					intent3.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					try{
						startActivity(intent3);
					}catch(Exception e3){
						
					}
				}
			}
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Refreshing here rather than only in onCreate updates the figures every time the user
		// returns to this screen.
		updateBatteryInfo();
	}
	
	final void updateBatteryInfo(){
		levelText.setText(AppService.batteryInfo.level + "%");
		float seconds = batteryHelper.getRemainingSeconds();
		// The cast applies to seconds before dividing. For example, 7384.9 s becomes 7384, which
		// gives hour 2, then 7384 % 3600 = 184 and 184 / 60 = 3 minutes.
		int hour = (int)seconds / 3600;
		int min = (int)seconds % 3600 / 60;
		// Pads to two digits, so 2 shows as "02", while 100 hours or more show in full.
		hourText.setText(hour < 10 ? "0" + hour : hour + "");
		minText.setText(min < 10 ? "0" + min : min + "");
		// Only four health codes are mapped, and every other code, including cold and unspecified
		// failure, falls back to the unknown label.
		String healthString = "未知";
		if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_GOOD){
			healthString = "很好";
		}else if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_DEAD){
			healthString = "非常差";
		}else if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE){
			healthString = "电压过高";
		}else if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_OVERHEAT){
			healthString = "温度过热";
		}
		// BatteryManager reports voltage in millivolts and temperature in tenths of a degree
		// Celsius. So 4123 shows as about 4.123 v and 312 as 31.2 ℃, with final formatting left to
		// FormatUtil.
		String tips = "电压：" + FormatUtil.format(AppService.batteryInfo.voltage / 1000.0f)
				+ "v\n\n健康：" + healthString + "\n\n电池温度：" + 
				FormatUtil.format(AppService.batteryInfo.temperature / 10.0f) + "℃";
		infoText.setText(tips);
	}
}
