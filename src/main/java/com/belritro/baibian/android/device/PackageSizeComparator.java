/*
 * Orders InstalledAppInfo entries by packageSize, largest first, for sort type 1 in
 * InstalledAppManager.listInstalledApps.
 */
package com.belritro.baibian.android.device;

import com.belritro.baibian.android.bean.InstalledAppInfo;

import java.util.Comparator;

final class PackageSizeComparator implements Comparator {
    final InstalledAppManager outer;

    PackageSizeComparator(final InstalledAppManager manager) {
        this.outer = manager;
    }

    @Override
    public final int compare(final Object o, final Object o2) {
        // Subtracting the first from the second makes the order descending: sizes 8 and 2 give -6,
        // so -1 puts the size-8 entry first.
        final float diff = ((InstalledAppInfo) o2).packageSize - ((InstalledAppInfo) o).packageSize;
        if (diff < 0.0f) {
            return -1;
        }
        if (diff > 0.0f) {
            return 1;
        }
        return 0;
    }
}
