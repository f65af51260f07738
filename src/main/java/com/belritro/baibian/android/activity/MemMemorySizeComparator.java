/*
 * Comparator that MemSortTask passes to Collections.sort. It casts both arguments to
 * RunningAppInfo, so any other element type throws ClassCastException.
 */
package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.bean.RunningAppInfo;

import java.util.Comparator;

// Orders apps by memory size, largest first.
final class MemMemorySizeComparator implements Comparator {
	final MemSortTask task;

	MemMemorySizeComparator(MemSortTask task) {
		this.task = task;
	}

	@Override
	public final int compare(Object arg0, Object arg1) {
		RunningAppInfo s1 = (RunningAppInfo) arg0;
		RunningAppInfo s2 = (RunningAppInfo) arg1;
		// gap is s2 minus s1, so the larger s1 sorts first: 80 MB against 20 MB gives -60 and
		// returns -1. Returning only the sign keeps a fractional gap such as 0.4 from being
		// truncated to 0 by an int cast.
		float gap = s2.memorySize - s1.memorySize;
		if (gap < 0) {
			return -1;
		}
		if (gap > 0) {
			return 1;
		}
		return 0;
	}
}
