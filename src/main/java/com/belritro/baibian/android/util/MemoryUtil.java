/*
 * Reports device memory and storage sizes. Memory comes from RunningAppUtil's /proc/meminfo
 * reading, scaled to MB. All four storage figures go through one StatFs helper that counts the
 * total or available blocks of the data or external-storage directory.
 */
package com.belritro.baibian.android.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * Memory in MB and storage in KB, as SysInfoActivity labels them.
 */
public final class MemoryUtil {

	public static long getTotalMemory() {
		// Bytes to MB by integer division, so any fraction of a MB is dropped.
		return RunningAppUtil.getTotalMemory() / 1024 / 1024;
	}

	/**
	 * 0 for a path that cannot be read.
	 */
	private static long sizeKb(File path, boolean available) {
		try {
			StatFs stat = new StatFs(path.getPath());
			long blocks = available ? stat.getAvailableBlocksLong() : stat.getBlockCountLong();
			// Multiplying before dividing keeps precision: 1000 blocks of 4096 bytes give 4000 KB.
			return blocks * stat.getBlockSizeLong() / 1024;
		} catch (Exception e) {
			return 0;
		}
	}

	public static long getInternalTotalSize() {
		return sizeKb(Environment.getDataDirectory(), false);
	}

	public static long getInternalAvailableSize() {
		return sizeKb(Environment.getDataDirectory(), true);
	}

	public static long getExternalTotalSize() {
		return sizeKb(Environment.getExternalStorageDirectory(), false);
	}

	public static long getExternalAvailableSize() {
		return sizeKb(Environment.getExternalStorageDirectory(), true);
	}
}
