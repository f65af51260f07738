/*
 * Reads text through FileUtils.readText, where read trims the text and returns null on
 * IOException. getCpuName searches the lines of /proc/cpuinfo, the frequency getters parse cpu0's
 * cpufreq files, and getNumCores asks the runtime.
 */
package com.belritro.baibian.android.util;

import java.io.File;
import java.io.IOException;

/**
 * CPU figures read from /proc and /sys; a figure that cannot be read shows as "未知".
 */
public final class CpuInfo {
	private static final String FREQ_DIR = "/sys/devices/system/cpu/cpu0/cpufreq/";

	private static String read(String path) {
		try {
			return FileUtils.readText(new File(path)).trim();
		} catch (IOException e) {
			return null;
		}
	}

	/**
	 * The value of the first "Hardware", "model name" or "Processor" line of /proc/cpuinfo.
	 */
	public static String getCpuName() {
		String content = read("/proc/cpuinfo");
		if (content != null) {
			// Each key is tried over the whole file before the next key, so a Hardware line wins
			// even when a model name line comes earlier.
			for (String key : new String[] { "Hardware", "model name", "Processor" }) {
				for (String line : content.split("\n")) {
					int colon = line.indexOf(':');
					if (colon > 0 && line.substring(0, colon).trim().equals(key)) {
						return line.substring(colon + 1).trim();
					}
				}
			}
		}
		return "未知";
	}

	/**
	 * The sysfs value is in kHz, so 1500000 gives "1500MHz".
	 */
	private static String readFreq(String file) {
		String value = read(FREQ_DIR + file);
		try {
			// A null from read also makes parseLong throw NumberFormatException, so an unreadable
			// file gives 未知 as well.
			return Long.parseLong(value) / 1000 + "MHz";
		} catch (NumberFormatException e) {
			return "未知";
		}
	}

	public static String getMaxCpuFreq() {
		return readFreq("cpuinfo_max_freq");
	}

	public static String getMinCpuFreq() {
		return readFreq("cpuinfo_min_freq");
	}

	public static String getCurCpuFreq() {
		return readFreq("scaling_cur_freq");
	}

	public static int getNumCores() {
		return Runtime.getRuntime().availableProcessors();
	}
}
