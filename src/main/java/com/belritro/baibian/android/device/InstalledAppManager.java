/*
 * Builds a list of user-installed apps with icon, label, package name and network traffic, then
 * sorts it with one of four descending comparators chosen by an integer sort type.
 * listInstalledApps clears, refills and returns the same ArrayList on each call. A list obtained
 * earlier therefore changes when the method runs again. Separately, static helpers sample CPU tick
 * counters from /proc twice, one second apart, to give per-process CPU percentages.
 */
package com.belritro.baibian.android.device;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.TrafficStats;

import com.belritro.baibian.android.bean.InstalledAppInfo;
import com.belritro.baibian.android.util.FileUtils;
import com.belritro.baibian.android.util.FormatUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 已安装应用的管理类
 */
public final class InstalledAppManager {
    private int sampleCount = 1;
    boolean enabled = true;
    Context context;
    ArrayList<InstalledAppInfo> appList = null;
    Comparator<InstalledAppInfo> runTimeComparator;
    Comparator<InstalledAppInfo> flowComparator;
    Comparator<InstalledAppInfo> packageSizeComparator;
    Comparator<InstalledAppInfo> cacheSizeComparator;

    /**
     * Each comparator keeps this manager. appList is created once here and reused by every
     * listing.
     */
    public InstalledAppManager(Context ctx) {
        flowComparator = new FlowComparator(this);
        cacheSizeComparator = new CacheSizeComparator(this);
        packageSizeComparator = new PackageSizeComparator(this);
        runTimeComparator = new RunTimeComparator(this);
        context = ctx;
        appList = new ArrayList<InstalledAppInfo>();
    }

    /**
     * Splitting on single spaces leaves an empty token at index 1, because the leading cpu label
     * is followed by two spaces. Indexes 2 to 8 therefore hold the first seven aggregate counters.
     * Returns 0 if /proc/stat cannot be read.
     */
    private static long readCpuTotalTicks() {
        String content = null;
        try {
            content = FileUtils.readText(new File("/proc/stat"));
        } catch (IOException e) {
            e.printStackTrace();
        }
        long sum = 0l;
        if (content != null) {
            final String[] tks = content.split(" ");
            if (tks != null && tks.length > 0) {
                // sum of tokens 2..8 of /proc/stat
                for (int i = 2; i <= 8; ++i)
                    sum += parseTicks(tks[i]);
            }
        }
        return sum;
    }

    /**
     * An unparsable token counts as 0 rather than aborting the sum.
     */
    private static long parseTicks(String str) {
        long ticks = 0l;
        try {
            ticks = Long.parseLong(str);
        } catch (NumberFormatException e) {
        }
        return ticks;
    }

    /**
     * Blocks the calling thread for about one second between two samples. Each percentage is the
     * process's tick delta times 100 over the system-wide tick delta. For example, 5 process ticks
     * against 400 total ticks gives 1.25 before FormatUtil.round. Results keep the order of pids.
     */
    public static ArrayList<Float> getCpuUsagePercents(ArrayList<Integer> pids) {
        ArrayList<Float> result = new ArrayList<Float>();
        ArrayList<Long> processTicks = new ArrayList<Long>();

        long totalTicks1 = readCpuTotalTicks();
        for (int i = 0; i < pids.size(); ++i) {
            processTicks.add(getProcessCpuTicks(pids.get(i)));
        }

        // If the sleep is interrupted, the trace is printed and the second sample is taken at
        // once, over a shorter interval.
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        ArrayList<Long> processTicks2 = new ArrayList<Long>();
        long totalTicks2 = readCpuTotalTicks();
        for (int i = 0; i < pids.size(); ++i) {
            processTicks2.add(getProcessCpuTicks(pids.get(i)));
        }

        for (int i = 0; i < pids.size(); ++i) {
            final float percent = (processTicks2.get(i) - processTicks.get(i)) * 100.0f
                    / (totalTicks2 - totalTicks1);
            result.add(FormatUtil.round(percent));
        }
        return result;
    }

    /**
     * Sums tokens 13 to 16 of /proc/<pid>/stat. In the kernel's field order these are user time,
     * system time, and the waited-for children's user and system time. Returns 0 when the file
     * cannot be read or has fewer than 17 tokens.
     */
    private static long getProcessCpuTicks(int pid) {
        String content = null;
        try {
            content = FileUtils.readText(new File("/proc/" + pid + "/stat"));
        } catch (Exception e) {
        }

        long sum = 0l;
        if (content != null) {
            final String[] tks = content.split(" ");
            if (tks != null && tks.length >= 17) {
                sum += parseTicks(tks[13]);
                sum += parseTicks(tks[14]);
                sum += parseTicks(tks[15]);
                sum += parseTicks(tks[16]);
            }
        }
        return sum;
    }

    /**
     * Includes only apps that are not flagged as system, are not in the fixed list of stock
     * packages and are not this app itself. An app whose ApplicationInfo lookup fails is dropped.
     */
    public final ArrayList<InstalledAppInfo> listInstalledApps(final int sortType) {
        appList.clear();

        PackageInfo packageInfo;
        // GET_UNINSTALLED_PACKAGES also returns packages that were removed but kept their data.
        final List<PackageInfo> applications = context.getPackageManager().getInstalledPackages(
                PackageManager.GET_UNINSTALLED_PACKAGES);
        for (int i = 0; i < applications.size(); i++) {
            packageInfo = applications.get(i);

            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || packageInfo.packageName.equals("com.android.contacts")
                    || packageInfo.packageName.equals("com.android.email")
                    || packageInfo.packageName.equals("com.android.settings")
                    || packageInfo.packageName.equals("com.android.music")
                    || packageInfo.packageName.equals("com.android.calendar")
                    || packageInfo.packageName.equals("com.android.calculator2")
                    || packageInfo.packageName.equals("com.android.browser")
                    || packageInfo.packageName.equals("com.android.camera")
                    || packageInfo.packageName.equals("com.cooliris.media")
                    || packageInfo.packageName.equals("com.android.bluetooth")
                    || packageInfo.packageName.equals("com.android.mms")
                    || packageInfo.packageName.equals(context.getPackageName())) {
                continue;
            }

            InstalledAppInfo app = new InstalledAppInfo();

            ApplicationInfo aInfo = null;
            try {
                aInfo = context.getPackageManager().getApplicationInfo(packageInfo.packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            if (aInfo != null) {
                app.appIcon = aInfo.loadIcon(context.getPackageManager());
                app.appName = aInfo.loadLabel(context.getPackageManager()).toString();
                app.packageName = packageInfo.packageName;

                // TrafficStats returns -1 when per-UID counts are unsupported, and that case
                // counts as 0. Otherwise bytes become whole kilobytes by integer division, e.g.
                // 5000 bytes becomes 4.
                long rxBytes = TrafficStats.getUidRxBytes(aInfo.uid);
                if (rxBytes == -1) {
                    rxBytes = 0;
                } else {
                    rxBytes /= 1024;
                }

                long txBytes = TrafficStats.getUidTxBytes(aInfo.uid);
                if (txBytes == -1) {
                    txBytes = 0;
                } else {
                    txBytes /= 1024;
                }

                // Received plus sent kilobytes; FlowComparator sorts on this value.
                app.flowValue = rxBytes + txBytes;
                appList.add(app);
            }
        }

        Comparator selectedComparator = null;

        // 0 sorts by cache size, 1 by package size, 2 by run time and 3 by traffic, each largest
        // first. Any other value keeps the order returned by the package manager.
        if (sortType == 0) {
            selectedComparator = cacheSizeComparator;
        } else if (sortType == 1) {
            selectedComparator = packageSizeComparator;
        } else if (sortType == 2) {
            selectedComparator = runTimeComparator;
        } else if (sortType == 3) {
            selectedComparator = flowComparator;
        }

        if (selectedComparator != null) {
            Collections.sort(appList, selectedComparator);
        }

        return appList;
    }

}
