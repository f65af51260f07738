/*
 * Orders InstalledAppInfo entries by runTimeSec, longest first, for sort type 2 in
 * InstalledAppManager.listInstalledApps.
 */
package com.belritro.baibian.android.device;

import com.belritro.baibian.android.bean.InstalledAppInfo;

import java.util.Comparator;

final class RunTimeComparator implements Comparator {
    final InstalledAppManager outer;

    RunTimeComparator(final InstalledAppManager manager) {
        this.outer = manager;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // Subtracting the first from the second makes the order descending: 60 and 30 seconds give
        // -30, so -1 puts the 60 entry first.
        final float diff = ((InstalledAppInfo) o2).runTimeSec - ((InstalledAppInfo) o).runTimeSec;
        if (diff < 0.0f) {
            return -1;
        }
        if (diff > 0.0f) {
            return 1;
        }
        return 0;
    }
}
