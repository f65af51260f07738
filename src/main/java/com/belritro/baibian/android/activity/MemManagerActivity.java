/*
 * Shows running apps and lets the user kill the selected ones. onCreate clears runningApps and
 * starts a MemSortTask on a new thread. showRunningApps rebuilds one row per entry and tags each
 * row with its RunningAppInfo. startRefreshTimer schedules a MemCpuSampleTask on refreshTimer,
 * which onDestroy cancels. The choose-all button toggles every row's checkbox. The kill button
 * kills the checked packages, shows a toast with the total freed, and finishes the activity.
 */
package com.belritro.baibian.android.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.bean.RunningAppInfo;
import com.belritro.baibian.android.device.InstalledAppManager;
import com.belritro.baibian.android.util.CacheUtil;
import com.belritro.baibian.android.util.DensityUtil;
import com.belritro.baibian.android.util.ToastUtil;

import java.util.ArrayList;
import java.util.Timer;

public class MemManagerActivity extends BaseActionBarActivity implements View.OnClickListener{
	
	/**
	 * startRefreshTimer replaces this timer, and onDestroy cancels whichever one is current.
	 */
	Timer refreshTimer = new Timer();
	/**
	 * Static, so one Handler, created when the class loads, is shared by every instance.
	 */
	static Handler handler = new Handler();
	InstalledAppManager helper;
	Button chooseAllButton,killAllButton;
	LinearLayout listLayout;
	/**
	 * Read by showRunningApps; onCreate clears it before the background task starts.
	 */
	ArrayList<RunningAppInfo> runningApps = new ArrayList<RunningAppInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		helper = new InstalledAppManager(this);
		setContentView(R.layout.mem_manager_layout);
		listLayout = (LinearLayout)this.findViewById(R.id.mem_manager_list_layout);
		chooseAllButton = (Button)this.findViewById(R.id.mem_manager_choose_all_button);
		killAllButton = (Button)this.findViewById(R.id.mem_manager_kill_all_button);
		chooseAllButton.setOnClickListener(this);
		killAllButton.setOnClickListener(this);
		CacheUtil.show(this, null);
		runningApps.clear();
		new Thread(new MemSortTask(this)).start();
	}

	// 显示正在运行的程序列表
	void showRunningApps(){
		// Rebuilding from scratch keeps repeated calls from adding duplicate rows.
		listLayout.removeAllViews();
		for(RunningAppInfo appInfo : runningApps){
			RelativeLayout itemLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.mem_manager_item_layout, null);
			ImageView iconView = (ImageView)itemLayout.findViewById(R.id.mem_manager_item_app_icon);
			TextView nameView = (TextView)itemLayout.findViewById(R.id.mem_manager_item_app_name);
			TextView descrView = (TextView)itemLayout.findViewById(R.id.mem_manager_item_app_descr);
			iconView.setImageDrawable(appInfo.appIcon);
			nameView.setText(appInfo.appName);
			descrView.setText("运行内存:"+appInfo.memorySize+"MB  CPU占用率:0.00%");
			// The kill branch of onClick reads this tag back to get the package name and memory
			// size.
			itemLayout.setTag(appInfo);
			// Each row spans screenWidth and is 65dp tall, with a 1dp top margin between rows.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(screenWidth,
					DensityUtil.dpToPx(getApplicationContext(), 65.0F));
			params.topMargin = DensityUtil.dpToPx(getApplicationContext(), 1.0F);
			listLayout.addView(itemLayout, params);
		}
	}

	// 启动定时刷新
	void startRefreshTimer(){
		refreshTimer = new Timer();
		// The task first runs after 1000 ms and then every 2000 ms on the Timer's own thread, not
		// the UI thread.
		refreshTimer.schedule(new MemCpuSampleTask(this), 1000L, 2000L);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.mem_manager_choose_all_button:
			// Becomes true if any box is unchecked, and the next loop then checks every box; if
			// all are checked it unchecks them all. With three rows and one unchecked, a press
			// checks all three and the next press clears them. An empty list does nothing.
			boolean checked_all = false;
			for(int i = 0;i<listLayout.getChildCount();i++){
				ViewGroup layout = (ViewGroup)listLayout.getChildAt(i);
				CheckBox checkBox = (CheckBox)layout.findViewById(R.id.mem_manager_item_app_checkbox);
				if(!checkBox.isChecked()){
					checked_all = true;
				}
			}
			for(int i = 0;i<listLayout.getChildCount();i++){
				ViewGroup childLayout = (ViewGroup)listLayout.getChildAt(i);
				CheckBox checkBox = (CheckBox)childLayout.findViewById(R.id.mem_manager_item_app_checkbox);
				if(checked_all){
					checkBox.setChecked(true);
				}else{
					checkBox.setChecked(false);
				}
			}
			break;
		case R.id.mem_manager_kill_all_button:
			ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
			// Adds memorySize over the killed apps, truncating the running total to int on each
			// step. A total of 0 gives the "best state" toast.
			int size = 0;
			for(int i = 0;i<listLayout.getChildCount();i++){
				ViewGroup childLayout = (ViewGroup)listLayout.getChildAt(i);
				CheckBox checkBox = (CheckBox)childLayout.findViewById(R.id.mem_manager_item_app_checkbox);
				RunningAppInfo appInfo = (RunningAppInfo)childLayout.getTag();
				if(checkBox.isChecked()){
					// Each checked row's package is passed to killBackgroundProcesses.
					am.killBackgroundProcesses(appInfo.packageName);
					size = (int)(appInfo.memorySize + size);
				}
			}
			if(size == 0){
				ToastUtil.show(getApplicationContext(), "已经到最佳状态！");
			}else{
				ToastUtil.show(getApplicationContext(), "共释放 "+size+"MB 内存");
			}
			// The activity finishes after a kill whether or not anything was freed.
			this.finish();
			this.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null-checked because the field is cleared after cancel.
		if(refreshTimer != null){
			refreshTimer.cancel();
			refreshTimer = null;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	

}
