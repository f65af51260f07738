/*
 * Estimates how many seconds the battery will last. It scales a charge percentage to a capacity
 * and divides that by a load summed from current device settings. The percentage comes from the
 * kernel's power-supply capacity file. When that yields nothing, it comes from the fallbackPercent
 * of the shared AppService.batteryEstimator instance. DeviceSettings supplies every setting the
 * load depends on.
 */
package com.belritro.baibian.android.device;

import android.content.Context;

import com.belritro.baibian.android.service.AppService;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * 剩余电池续航估计时间类
 */
public final class BatteryEstimator {
    /**
     * Added to the load denominator in getRemainingSeconds; because it is static, every instance
     * shares it.
     */
    public static float extraLoad = 0.0f;
    /**
     * Full-battery capacity that the percentage is scaled against; with the default 1800, a
     * reading of 50 percent gives 900.
     */
    public static int batteryCapacityMah = 1800;
    public int fullPercent = 100;
    /**
     * Read from the shared AppService instance, not from this object, when the capacity file gives
     * no positive value.
     */
    public int fallbackPercent = 0;
    public boolean charging = false;
    public int step = 0;
    public int percent = 0;
    public int level = 0;
    public int mode = 0;
    public int lastValue = 0;
    public String label = "";
    Context context;
    private DeviceSettings settings;

    public BatteryEstimator(final Context ctx) {
        this.context = ctx;
        this.settings = new DeviceSettings(this.context);
    }

    /**
     * Returns the first line of the file parsed as an int, or 0 when the line is missing, is not a
     * number, or opening or reading the file fails.
     */
    private static int readIntFromFile(final File file) {
        int i = 0;
        int value;
        try {
            final FileInputStream fileInputStream = new FileInputStream(file);
            final DataInputStream dataInputStream = new DataInputStream(fileInputStream);
            final String line = dataInputStream.readLine();
            if (line != null) {
                try {
                    value = Integer.parseInt(line);
                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                    value = 0;
                }
                i = value;
            }
            fileInputStream.close();
        } catch (Exception ex2) {
            ex2.printStackTrace();
        }
        return i;
    }

    public final long getRemainingSeconds() {
        final File file = new File("/sys/class/power_supply/battery/capacity");
        int readIntFromFile = 0;
        if (file.exists()) {
            readIntFromFile = readIntFromFile(file);
        }
        int fallbackPercent;
        // Zero or negative covers a missing file, an unreadable file and a non-numeric value,
        // since the reader returns 0 for each of them.
        if (readIntFromFile <= 0) {
            if (AppService.batteryEstimator != null) {
                fallbackPercent = AppService.batteryEstimator.fallbackPercent;
            } else {
                fallbackPercent = 0;
            }
        } else {
            fallbackPercent = readIntFromFile;
        }
        // The int product is taken before the float division, e.g. 50 * 1800 = 90000, then / 100 =
        // 900.
        final float remainingCapacity = fallbackPercent * BatteryEstimator.batteryCapacityMah / 100.0f;
        float screenLoad;
        // Mode 1 is automatic brightness, which gets a fixed screen load; otherwise the load
        // scales linearly with brightness, e.g. 255 * 1.35 / 25 = 13.77.
        if (this.settings.getBrightnessMode() == 1) {
            screenLoad = 6.885f;
        } else {
            screenLoad = this.settings.getScreenBrightness() * 1.35f / 5.0f / 5.0f;
        }
        float load = screenLoad + 0.0f;
        if (this.settings.isWifiEnabled()) {
            load += 8.0f;
        }
        if (this.settings.isMobileDataEnabled()) {
            load += 9.0f;
        }
        final DeviceSettings settings = this.settings;
        if (DeviceSettings.isBluetoothEnabled()) {
            load += 4.0f;
        }
        if (this.settings.isGpsEnabled()) {
            load += 6.0f;
        }
        if (this.settings.isBackgroundSyncEnabled()) {
            load += 4.0f;
        }
        float totalLoad = load;
        if (this.settings.isAutoRotationEnabled()) {
            totalLoad = load + 2.0f;
        }
        // The constant 45 is a base load that is always present. Example: 900 remaining, manual
        // brightness 100 (load 5.4) and Wi-Fi on (8), with extraLoad 0, gives 5.4 + 8 + 45 = 58.4,
        // so 900 / 58.4 * 3600 ≈ 55479 seconds after the long cast truncates.
        return (long) (remainingCapacity / (totalLoad + BatteryEstimator.extraLoad + 45.0f) * 3600.0f);
    }
}
