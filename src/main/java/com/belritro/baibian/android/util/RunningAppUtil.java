/*
 * Reads process and memory figures from the Android system services and /proc/meminfo.
 * getRunningApps joins the activity manager's process list with the package manager's app info and
 * a memory query for each process. The memory methods report bytes, and getUsedMemory subtracts
 * the available figure from the total.
 */
package com.belritro.baibian.android.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.belritro.baibian.android.bean.RunningAppInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Running processes and the device's memory.
 */
public final class RunningAppUtil {

	public static String getString(Context context, int resId) {
		return context.getResources().getString(resId);
	}

	/**
	 * One entry per running process of an installed app other than this one, with its label, icon,
	 * pid and memory (total PSS) in MB.
	 */
	public static ArrayList<RunningAppInfo> getRunningApps(Context context) {
		ArrayList<RunningAppInfo> apps = new ArrayList<RunningAppInfo>();
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		PackageManager pm = context.getPackageManager();
		List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
		if (processes == null) {
			return apps;
		}
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// The first package hosted by the process names it; a process that lists no packages
			// falls back to its process name.
			String packageName = process.pkgList != null && process.pkgList.length > 0
					? process.pkgList[0] : process.processName;
			if (packageName == null || packageName.equals(context.getPackageName())) {
				continue;
			}
			ApplicationInfo appInfo;
			try {
				// A process whose name matches no installed package is skipped rather than listed
				// without a label or icon.
				appInfo = pm.getApplicationInfo(packageName, 0);
			} catch (PackageManager.NameNotFoundException e) {
				continue;
			}
			RunningAppInfo info = new RunningAppInfo();
			info.packageName = packageName;
			info.appName = appInfo.loadLabel(pm).toString();
			info.appIcon = appInfo.loadIcon(pm);
			info.pid = process.pid;
			android.os.Debug.MemoryInfo[] memory = am.getProcessMemoryInfo(new int[] { process.pid });
			if (memory != null && memory.length > 0 && memory[0] != null) {
				// Total PSS is in KB, so 20480 becomes 20.0 MB; if no memory info comes back,
				// memorySize keeps the value RunningAppInfo starts with.
				info.memorySize = FormatUtil.round(memory[0].getTotalPss() / 1024.0f);
			}
			apps.add(info);
		}
		return apps;
	}

	/**
	 * Bytes, from MemTotal in /proc/meminfo; 0 if it cannot be read.
	 */
	public static long getTotalMemory() {
		try {
			for (String line : FileUtils.readText(new File("/proc/meminfo")).split("\n")) {
				if (line.startsWith("MemTotal:")) {
					// Every non-digit is stripped, so a line like "MemTotal: 3882344 kB" yields
					// 3882344 KB, times 1024 for bytes.
					return Long.parseLong(line.replaceAll("[^0-9]", "")) * 1024;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Bytes, as the activity manager reports them.
	 */
	public static long getAvailableMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(info);
		return info.availMem;
	}

	public static long getUsedMemory(Context context) {
		return getTotalMemory() - getAvailableMemory(context);
	}
}
