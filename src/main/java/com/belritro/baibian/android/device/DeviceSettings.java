package com.belritro.baibian.android.device;

import android.bluetooth.BluetoothAdapter;
import android.content.ContentResolver;
import android.content.Context;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.provider.Settings;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class DeviceSettings {
    Context context;

    public DeviceSettings(final Context ctx) {
        this.context = ctx;
    }

    public static void setBluetoothEnabled(final boolean b) {
        BluetoothAdapter adapter;
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (b) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /**
     * Reports false when there is no Bluetooth adapter, because the resulting exception is caught.
     */
    public static boolean isBluetoothEnabled() {
        boolean b = false;
        try {
            b = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * Returns 0 when the setting is absent; the stored value is in milliseconds.
     */
    public final int getScreenTimeout() {
        int value = 0;
        try {
            value = Settings.System.getInt(this.context.getContentResolver(), "screen_off_timeout");
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public final void setScreenTimeout(final int n) {
        try {
            Settings.System.putInt(this.context.getContentResolver(), "screen_off_timeout", n);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setWifiEnabled2(final boolean wifiEnabled) {
        ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifiEnabled);
    }

    /**
     * Returns 0 when the setting is absent.
     */
    public final int getScreenBrightness() {
        int intValue = 0;
        try {
            intValue = Settings.System.getInt(this.context.getContentResolver(), "screen_brightness");
        } catch (Settings.SettingNotFoundException ex) {
        }
        return intValue;
    }

    public final void setBrightnessMode(final int screenBrightnessMode) {
        try {
            Settings.System.putInt(this.context.getContentResolver(), "screen_brightness_mode", screenBrightnessMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * An absent setting reads as 0, manual. 1 means automatic, which BatteryEstimator checks for.
     */
    public final int getBrightnessMode() {
        int intValue = 0;
        try {
            intValue = Settings.System.getInt(this.context.getContentResolver(), "screen_brightness_mode", 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return intValue;
    }

    public final void setScreenBrightness(final int n) {
        Settings.System.putInt(this.context.getContentResolver(), "screen_brightness", n);
    }

    /**
     * Writes 1 or 0, then notifies observers of that setting's URI so they see the change at once.
     */
    public final void setAutoRotation(final boolean b) {
        final Uri uriFor = Settings.System.getUriFor("accelerometer_rotation");
        final ContentResolver contentResolver = this.context.getContentResolver();
        int n;
        if (b) {
            n = 1;
        } else {
            n = 0;
        }
        Settings.System.putInt(contentResolver, "accelerometer_rotation", n);
        contentResolver.notifyChange(uriFor, null);
    }

    /**
     * Reads ConnectivityManager's private mService field by reflection and calls
     * setMobileDataEnabled(boolean) on it. Any reflection failure is printed and otherwise
     * ignored.
     */
    public final void setMobileDataEnabled(final boolean b) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            final Class<?> forName = Class.forName(connectivityManager.getClass().getName());
            final Field declaredField = forName.getDeclaredField("mService");
            declaredField.setAccessible(true);
            final Object value = declaredField.get(connectivityManager);
            final Method declaredMethod = Class.forName(value.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(value, b);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex2) {
            ex2.printStackTrace();
        } catch (SecurityException ex3) {
            ex3.printStackTrace();
        } catch (NoSuchMethodException ex4) {
            ex4.printStackTrace();
        } catch (IllegalArgumentException ex5) {
            ex5.printStackTrace();
        } catch (IllegalAccessException ex6) {
            ex6.printStackTrace();
        } catch (InvocationTargetException ex7) {
            ex7.printStackTrace();
        }
    }

    public final boolean isWifiEnabled2() {
        return ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public final boolean isGpsEnabled() {
        boolean b = false;
        try {
            b = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled("gps");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return b;
    }

    /**
     * True only when both the background data setting and global auto-sync are on.
     */
    public final boolean isBackgroundSyncEnabled() {
        return ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getBackgroundDataSetting() && ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * Only the value 1 counts as enabled; a missing setting reads as 0.
     */
    public final boolean isAutoRotationEnabled() {
        int value = 0;
        try {
            value = Settings.System.getInt(this.context.getContentResolver(), "accelerometer_rotation");
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        return value == 1;
    }

    /**
     * Calls the hidden getMobileDataEnabled by reflection; any failure reports false.
     */
    public final boolean isMobileDataEnabled() {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final Class<?> aClass = connectivityManager.getClass();
        Boolean value = false;
        try {
            value = (Boolean) aClass.getMethod("getMobileDataEnabled").invoke(connectivityManager);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return value;
    }

    /**
     * A missing setting counts as off.
     */
    public final boolean isAirplaneModeOn() {
        return Settings.System.getInt(this.context.getContentResolver(), "airplane_mode_on", 0) == 1;
    }
}
