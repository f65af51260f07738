/*
 * Drives the home screen's network features against a local HTTP server that serves files from a
 * temporary folder. System properties point the update and weather requests at that server. Each
 * test writes the server's answers as files before acting. Some tests rewrite those files or stop
 * the server partway through to get a different answer. The update XML carries a version code and
 * a force flag that together pick which dialog or toast appears.
 */
package com.belritro.baibian.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.location.Address;
import android.os.Environment;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.support.v7.widget.GridLayout;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;

import com.baidu.location.LocationClient;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Locale;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.HttpStandInServer;

@RunWith(RobolectricTestRunner.class)
public class HomeServicesTest {
	/**
	 * A new folder for each test, so answers written by one test are never served to another.
	 */
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	HttpStandInServer server;

	@Before
	public void serve() throws Exception {
		server = new HttpStandInServer(folder.getRoot());
		// The base URL carries the server's chosen port, so the properties can only be set after
		// the server exists.
		System.setProperty("update.url", server.getBaseUrl() + "/baibian/update.php");
		System.setProperty("weather.url", server.getBaseUrl() + "/data/cityinfo/");
	}

	@After
	public void stop() {
		// Frees the server's port after each test.
		server.stop();
	}

	/**
	 * Paths are relative to the served root, so "baibian/update.php" is what the update URL reads.
	 * Parent folders are created as needed.
	 */
	private void file(String path, String content) throws Exception {
		File file = new File(folder.getRoot(), path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), content.getBytes("UTF-8"));
	}

	/**
	 * With version code 1 the check reports the app as current, and with 2 it offers an update, as
	 * the menu test shows. A force value of 1 makes the dialog impossible to cancel.
	 */
	private void update(int versionCode, int force) throws Exception {
		file("baibian/update.php", "<update><version>2.0</version><version_code>" + versionCode
				+ "</version_code><descr>新功能</descr><url>http://localhost/app.apk</url><forceupdate>" + force
				+ "</forceupdate></update>");
	}

	/** The location's city gives the weather request, its answer the weather line; location then stops. */
	@Test
	public void weatherFollowsLocation() throws Exception {
		// The request for the located city reads this file. The weather line is later built from
		// its city, temp1, temp2 and weather fields.
		file("data/cityinfo/101210101.html", "{\"weatherinfo\":{\"city\":\"杭州\",\"cityid\":\"101210101\",\"temp1\":\"5℃\",\"temp2\":\"15℃\",\"weather\":\"多云\"}}");
		// Both location permissions are granted before the home screen is built.
		shadowOf(AppRun.app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
		Location fix = new Location(LocationManager.NETWORK_PROVIDER);
		fix.setLatitude(30.27);
		fix.setLongitude(120.15);
		fix.setTime(System.currentTimeMillis());
		// The fix becomes the network provider's last known location, which the location client
		// can read without waiting for updates.
		shadowOf((LocationManager) AppRun.app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);
		Address address = new Address(Locale.CHINA);
		address.setLocality("杭州市");
		HomeActivity home = Robolectric.buildActivity(HomeActivity.class).create().get();
		// The client's geocoder is private, so it is reached by reflection. Its shadow then
		// answers with the address whose locality is 杭州市.
		Field geocoder = LocationClient.class.getDeclaredField("geocoder");
		geocoder.setAccessible(true);
		shadowOf((Geocoder) geocoder.get(home.locationClient)).setFromLocation(Arrays.asList(address));
		// Runs the main-thread work that is already queued, so the location request and weather
		// request get under way.
		AppRun.idle(0);
		TextView weather = home.findViewById(R.id.home_weather_text_id);
		// The city name comes from the JSON answer ("杭州"), not from the geocoded locality ("杭州市").
		// Temperatures are joined as temp1-temp2.
		AppRun.until(() -> "杭州 5℃-15℃ 多云".equals(weather.getText().toString()));
		// Location is stopped once the weather has been shown.
		assertFalse(home.locationClient.isStarted());
	}

	/** The daily check shows a forced update at start, which can't be dismissed; later starts that day don't check. */
	@Test
	public void dailyCheckShowsForcedUpdate() throws Exception {
		update(2, 1);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		AppRun.home();
		AppRun.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("发现新版本 v2.0", shadowOf(dialog).getTitle().toString());
		// A forced update dialog cannot be cancelled.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Pressing the positive button leaves a forced dialog on screen.
		assertTrue(dialog.isShowing());
		// Clears the recorded dialog so that a null below means no new dialog was shown.
		ShadowAlertDialog.reset();
		AppRun.home();
		// The sleep gives any background check time to answer, and idle then delivers whatever it
		// posted.
		Thread.sleep(500);
		AppRun.idle(100);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Recommended apps, the ad dialog, more apps, the update check's three answers, praise, about and the offers wall. */
	@Test
	public void menuItems() throws Exception {
		update(1, 0);
		String[] shots = { server.getBaseUrl() + "/1.png", server.getBaseUrl() + "/2.png" };
		Bitmap icon = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
		// The ad list belongs to a shared instance, so it is cleared first and only the two ads
		// added here are seen.
		AppConnect.getInstance(AppRun.app()).getAdInfoList().clear();
		AppConnect.getInstance(AppRun.app()).getAdInfoList().add(new AdInfo("ad1", "好应用", icon, shots));
		AppConnect.getInstance(AppRun.app()).getAdInfoList().add(new AdInfo("ad2", "坏应用", icon, shots));
		HomeActivity home = AppRun.home();
		home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		GridLayout grid = home.findViewById(R.id.left_menu_app_recommend_gridlayout);
		// Two grid items: the first ad, then a fixed 百笑天下 entry. The second ad, 坏应用, is not shown.
		AppRun.until(() -> grid.getChildCount() == 2);
		assertEquals("好应用", ((TextView) grid.getChildAt(0).findViewById(R.id.app_recommend_grid_item_name)).getText());
		assertEquals("百笑天下", ((TextView) grid.getChildAt(1).findViewById(R.id.app_recommend_grid_item_name)).getText());
		grid.getChildAt(0).performClick();
		Dialog adDialog = ShadowDialog.getLatestDialog();
		assertEquals("好应用", ((TextView) adDialog.findViewById(R.id.app_launcher_name)).getText());
		adDialog.findViewById(R.id.app_launcher_download).performClick();
		// The download link carries the clicked ad's id.
		assertEquals("waps://download?ad_id=ad1", shadowOf(home).getNextStartedActivity().getDataString());
		grid.getChildAt(1).performClick();
		assertEquals("waps://more?app_id=YOUR_WAPS_APP_ID", shadowOf(home).getNextStartedActivity().getDataString());

		ShadowToast.reset();
		home.findViewById(R.id.left_menu_version_check).performClick();
		AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("您的版本已经是最新的！", ShadowToast.getTextOfLatestToast());
		// Rewriting the file changes the next answer without restarting the server.
		update(2, 0);
		ShadowAlertDialog.reset();
		home.findViewById(R.id.left_menu_version_check).performClick();
		// Waits past the progress dialog until the update dialog replaces it.
		AppRun.until(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		// This update is not forced (force 0), so its dialog can be cancelled.
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		// With the server stopped, the third check fails and shows the network-timeout toast.
		server.stop();
		ShadowToast.reset();
		home.findViewById(R.id.left_menu_version_check).performClick();
		AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("网络超时，请稍后再试！", ShadowToast.getTextOfLatestToast());

		home.findViewById(R.id.left_menu_praise_us).performClick();
		assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
		home.findViewById(R.id.left_menu_about_us).performClick();
		assertEquals(AboutUsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.findViewById(R.id.left_menu_app_recommend).performClick();
		assertEquals("waps://offers", shadowOf(home).getNextStartedActivity().getDataString());
	}
}
