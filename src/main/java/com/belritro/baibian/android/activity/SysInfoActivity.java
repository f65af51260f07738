/*
 * Fills four text panels once in onCreate: build details from android.os.Build, CPU figures from
 * CpuInfo, memory and storage sizes from MemoryUtil, and battery state from the static
 * AppService.batteryInfo, which this screen only reads. Nothing refreshes the text afterwards, so
 * the values stay as they were when the activity was created.
 */
package com.belritro.baibian.android.activity;

import android.os.BatteryManager;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.CpuInfo;
import com.belritro.baibian.android.util.MemoryUtil;
import com.belritro.baibian.android.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 系统信息界面
 */
public class SysInfoActivity extends BaseActionBarActivity {

	TextView systemInfoView,cpuInfoView,memInfoView,batteryInfoView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sys_info_layout);
		systemInfoView = (TextView)findViewById(R.id.sys_info_system_content);
		cpuInfoView = (TextView)findViewById(R.id.sys_info_cpu_content);
		memInfoView = (TextView)findViewById(R.id.sys_info_mem_content);
		batteryInfoView = (TextView)findViewById(R.id.sys_info_battery_content);
		
		long time = Build.TIME;
		String timeStr = null;
		// A non-positive build time leaves timeStr null, and it is printed as 未知.
		if (time > 0) {
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", getResources().getConfiguration().locale);
			timeStr = sdf.format(new Date(time));
		}
		StringBuilder builder = new StringBuilder();
		builder.append("系统 ID :  ").append(Build.ID).append("\n")
			.append("系统编译时间 :  ").append(timeStr == null ? "未知" : timeStr).append("\n")
			.append("手机型号 :  ").append(Build.MODEL).append("\n")
			.append("设备名 :  ").append(Build.DEVICE).append("\n")
			.append("产品名 :  ").append(Build.PRODUCT).append("\n")
			.append("系统版本 :  ").append(Build.VERSION.RELEASE).append("\n")
			.append("Android SDK :  ").append(Build.VERSION.SDK_INT).append("\n");
		systemInfoView.setText(builder.toString());
		//cpu fill content
		StringBuilder sb = new StringBuilder();
		sb.append("CPU 名称 :  ").append(CpuInfo.getCpuName()).append("\n")
			.append("CPU 最高频率 :  ").append(CpuInfo.getMaxCpuFreq()).append("\n")
			.append("CPU 最低频率 :  ").append(CpuInfo.getMinCpuFreq()).append("\n")
			.append("CPU 当前频率 :  ").append(CpuInfo.getCurCpuFreq()).append("\n")
			.append("CPU 核心数 :  ").append(CpuInfo.getNumCores()).append("\n");
		cpuInfoView.setText(sb.toString());
		
		//mem fill
		StringBuilder sb2 = new StringBuilder();
		// Each size picks its unit with a threshold of 1024: RAM is compared as returned, and the
		// storage values after one division by 1024. For example, a storage total of 33554432
		// gives 32768 after one division, which exceeds 1024, so it is divided twice and shown as
		// 32 with G. A value of 524288 gives 512 and is shown in MB.
		sb2.append("运行内存 :  ").append(NumberUtil.round(MemoryUtil.getTotalMemory()) > 1024 ? NumberUtil.round(MemoryUtil.getTotalMemory() / 1024f) + "G" :
			NumberUtil.round(MemoryUtil.getTotalMemory()) + "MB").append("\n")
		.append("手机内部空间 :  ").append(NumberUtil.round(MemoryUtil.getInternalTotalSize() / 1024f) > 1024 ? NumberUtil.round(MemoryUtil.getInternalTotalSize() / 1024 / 1024f) + "G"
		:NumberUtil.round(MemoryUtil.getInternalTotalSize() / 1024f) + "MB").append("\n")
		.append("手机外部空间 :  ").append(NumberUtil.round(MemoryUtil.getExternalTotalSize() / 1024f) > 1024 ? NumberUtil.round(MemoryUtil.getExternalTotalSize() / 1024f / 1024f) + "G"
				:NumberUtil.round(MemoryUtil.getExternalTotalSize() / 1024f) + "MB").append("\n")
		.append("手机内部剩余 :  ").append(NumberUtil.round(MemoryUtil.getInternalAvailableSize() / 1024f) > 1024 ? NumberUtil.round(MemoryUtil.getInternalAvailableSize() / 1024f / 1024f) + "G"
				:NumberUtil.round(MemoryUtil.getInternalAvailableSize() / 1024f) + "MB").append("\n")
		.append("手机外部剩余 :  ").append(NumberUtil.round(MemoryUtil.getExternalAvailableSize() / 1024f) > 1024 ? NumberUtil.round(MemoryUtil.getExternalAvailableSize() / 1024f / 1024f) + "G"
				:NumberUtil.round(MemoryUtil.getExternalAvailableSize() / 1024f) + "MB").append("\n");
		memInfoView.setText(sb2.toString());
		//battery info
		String plugType = "";
		// Only AC, USB and wireless get a suffix; any other non-zero plug value shows 充电中 with no
		// suffix.
		if(AppService.batteryInfo.plugged == BatteryManager.BATTERY_PLUGGED_AC) plugType = "(充电器)";
		else if(AppService.batteryInfo.plugged == BatteryManager.BATTERY_PLUGGED_USB) plugType = "(USB)";
		else if(AppService.batteryInfo.plugged == BatteryManager.BATTERY_PLUGGED_WIRELESS) plugType = "(无线充电)";
		
		long restTime = AppService.batteryInfo.getRemainingSeconds();
		// Splits the remaining seconds: 3725 gives 1 hour, (3725 % 3600) / 60 = 2 minutes and 3725
		// % 3600 % 60 = 5 seconds. The long is cast to int before dividing.
		int hour = (int)restTime / (60 * 60);
		int minute = ((int)restTime % (60 * 60)) / 60;
		int seconds = ((int)restTime % (60 * 60)) % 60;
		// Health values other than the four listed, such as cold or unspecified failure, keep 未知.
		String batteryHealth = "未知";
		if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_GOOD) batteryHealth = "很好";
		else if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_DEAD) batteryHealth = "非常差";
		else if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE) batteryHealth = "电压过高";
		else if(AppService.batteryInfo.health == BatteryManager.BATTERY_HEALTH_OVERHEAT) batteryHealth = "温度过热";
		StringBuilder builder2 = new StringBuilder();
		// Voltage is divided by 1000 and temperature by 10 before rounding, so 4200 becomes 4.2
		// before the v, and 305 becomes 30.5 before the ℃.
		builder2.append("当前电量百分比 :  ").append(AppService.batteryInfo.level).append("%")
			.append("\n").append("充电状态 :  ")
			.append(AppService.batteryInfo.plugged == 0 ? "未充电" : "充电中")
			.append(plugType)
			.append("\n").append("健康状况 :  ").append(batteryHealth).append("\n")
			.append("电池电压 :  ").append(NumberUtil.round(AppService.batteryInfo.voltage / 1000f)).append("v").append("\n")
			.append("电池温度 :  ").append(NumberUtil.round(AppService.batteryInfo.temperature / 10f)).append("℃").append("\n")
			.append("大约剩余时间 :  ").append(hour).append("小时").append(minute).append("分钟")
			.append(seconds).append("秒").append("\n");
		batteryInfoView.setText(builder2.toString());
	}

}
