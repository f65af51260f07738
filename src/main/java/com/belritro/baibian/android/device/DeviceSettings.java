/*
 * Reads and changes device-wide settings and radio states for the rest of the package. Screen
 * timeout, brightness and its mode, auto-rotation and airplane mode go through Settings.System.
 * Wi-Fi, GPS and background sync go through system services, and Bluetooth goes through the
 * default adapter. Mobile data is read and switched by reflection on ConnectivityManager. Most
 * getters return 0 or false instead of throwing when a setting is absent or a call fails, so
 * callers such as BatteryEstimator always get a value.
 */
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

    /**
     * Static, like isBluetoothEnabled, because it uses only the default adapter and no Context.
     */
    public static void setBluetoothEnabled(final boolean enabled) {
        BluetoothAdapter adapter;
        adapter = BluetoothAdapter.getDefaultAdapter();
        if (enabled) {
            adapter.enable();
        } else {
            adapter.disable();
        }
    }

    /**
     * Returns false if querying the default adapter throws for any reason.
     */
    public static boolean isBluetoothEnabled() {
        boolean enabled = false;
        try {
            enabled = BluetoothAdapter.getDefaultAdapter().isEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Returns 0, after printing the trace, when the timeout setting has never been written.
     */
    public final int getScreenTimeout() {
        int value = 0;
        try {
            value = Settings.System.getInt(this.context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT);
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        return value;
    }

    public final void setScreenTimeout(final int timeout) {
        try {
            Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_OFF_TIMEOUT, timeout);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final void setWifiEnabled(final boolean wifiEnabled) {
        ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(wifiEnabled);
    }

    /**
     * Returns 0 with no log when the brightness setting is absent; BatteryEstimator then computes
     * a screen load of 0 in manual mode.
     */
    public final int getScreenBrightness() {
        int intValue = 0;
        try {
            intValue = Settings.System.getInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException ex) {
        }
        return intValue;
    }

    public final void setBrightnessMode(final int screenBrightnessMode) {
        try {
            Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, screenBrightnessMode);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Passing 0 as the default makes an absent setting read as manual mode instead of throwing.
     */
    public final int getBrightnessMode() {
        int intValue = 0;
        try {
            intValue = Settings.System.getInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return intValue;
    }

    public final void setScreenBrightness(final int brightness) {
        Settings.System.putInt(this.context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
    }

    /**
     * Writes 1 or 0 to the accelerometer-rotation setting, then notifies observers registered on
     * that setting's URI so they see the change.
     */
    public final void setAutoRotation(final boolean enabled) {
        final Uri uriFor = Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION);
        final ContentResolver contentResolver = this.context.getContentResolver();
        int value;
        if (enabled) {
            value = 1;
        } else {
            value = 0;
        }
        Settings.System.putInt(contentResolver, Settings.System.ACCELEROMETER_ROTATION, value);
        contentResolver.notifyChange(uriFor, null);
    }

    /**
     * Reads the ConnectivityManager's private mService field and looks up a
     * setMobileDataEnabled(boolean) declared on that object's class, then invokes it. Every
     * reflective failure is printed and swallowed.
     */
    public final void setMobileDataEnabled(final boolean enabled) {
        final ConnectivityManager connectivityManager = (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        try {
            final Class<?> forName = Class.forName(connectivityManager.getClass().getName());
            final Field declaredField = forName.getDeclaredField("mService");
            declaredField.setAccessible(true);
            final Object value = declaredField.get(connectivityManager);
            // getDeclaredMethod searches only the runtime class of the service object, not its
            // superclasses.
            final Method declaredMethod = Class.forName(value.getClass().getName()).getDeclaredMethod("setMobileDataEnabled", Boolean.TYPE);
            declaredMethod.setAccessible(true);
            declaredMethod.invoke(value, enabled);
        } catch (ClassNotFoundException ex) {
            ex.printStackTrace();
        } catch (NoSuchFieldException ex) {
            ex.printStackTrace();
        } catch (SecurityException ex) {
            ex.printStackTrace();
        } catch (NoSuchMethodException ex) {
            ex.printStackTrace();
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        } catch (IllegalAccessException ex) {
            ex.printStackTrace();
        } catch (InvocationTargetException ex) {
            ex.printStackTrace();
        }
    }

    public final boolean isWifiEnabled() {
        return ((WifiManager) this.context.getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public final boolean isGpsEnabled() {
        boolean enabled = false;
        try {
            enabled = ((LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE)).isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return enabled;
    }

    /**
     * True only when both the background-data setting and the global auto-sync switch are on.
     */
    public final boolean isBackgroundSyncEnabled() {
        return ((ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE)).getBackgroundDataSetting() && ContentResolver.getMasterSyncAutomatically();
    }

    /**
     * Only the value 1 counts as enabled; a missing setting is printed and treated as off.
     */
    public final boolean isAutoRotationEnabled() {
        int value = 0;
        try {
            value = Settings.System.getInt(this.context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException ex) {
            ex.printStackTrace();
        }
        return value == 1;
    }

    /**
     * Calls the public getMobileDataEnabled through reflection; any failure in the lookup or the
     * call yields false.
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
     * Any value other than 1, including an absent setting, reads as off.
     */
    public final boolean isAirplaneModeOn() {
        return Settings.System.getInt(this.context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1;
    }
}
