/*
 * Robolectric tests of the launch path. One covers the welcome screen's load measurement and timed
 * hand-over. The other covers the home screen's tiles, their notes from model, battery and memory,
 * and its date line. Each sets the system state first, then builds the screens.
 */
package com.belritro.baibian.android;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.baibian.android.activity.*;
import com.belritro.baibian.android.device.BatteryEstimator;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.Lunar;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	/** The welcome screen counts the running apps, then hands over to home after 1.5 s. */
	@Test
	public void welcomeMeasuresLoadThenOpensHome() throws Exception {
		// Three other apps run and the app's own process is skipped, so the expected load of 0.15
		// comes from three processes.
		AppRun.runProcesses("com.example.a", "com.example.b", "com.example.c", AppRun.app().getPackageName());
		// Cleared first, so the wait below ends only on a value written by this welcome screen.
		BatteryEstimator.extraLoad = 0;
		Activity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// At 1.4 s of looper time the hand-over must not have happened yet; 200 ms more passes the
		// 1.5 s mark.
		AppRun.idle(1400);
		assertNull(shadowOf(welcome).getNextStartedActivity());
		AppRun.until(() -> BatteryEstimator.extraLoad > 0);
		assertEquals(0.15f, BatteryEstimator.extraLoad, 0.001f);
		AppRun.idle(200);
		assertTrue(welcome.isFinishing());
		assertTrue(AppRun.started(welcome) instanceof HomeActivity);
	}

	/** Ten titled tiles, the date line with its lunar date, tile notes, and tile i opens screen i. */
	@Test
	public void homeShowsTilesDateAndNotes() {
		// 1536 MB in bytes, which the memory tile shows back as 1536MB.
		AppRun.setAvailableMemory(1536L * 1024 * 1024);
		// The service receives the sticky battery broadcast, and idle(0) runs the delivery before
		// home reads the level.
		Robolectric.buildService(AppService.class).create();
		AppRun.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 55).putExtra(BatteryManager.EXTRA_SCALE, 100));
		AppRun.idle(0);
		HomeActivity home = AppRun.home();
		String[] titles = { "系统信息", "电池管家", "内存优化", "程序管理", "资源管理", "流量统计", "快捷开关", "二维码", "闪光灯", "指南针" };
		Class<?>[] screens = { SysInfoActivity.class, BatteryManagerActivity.class, MemManagerActivity.class,
				AppManagerActivity.class, ResourceManagerActivity.class, FlowCensusActivity.class,
				QuickSwitchActivity.class, QrCodeActivity.class, FlashlightActivity.class, CompassActivity.class };
		for (int i = 0; i < 10; i++) {
			LinearLayout tile = home.findViewById(i);
			assertEquals(titles[i], ((TextView) tile.findViewById(R.id.home_item_function_title)).getText());
			// Each click records one start intent, which is read and removed right after, so tile
			// i is checked against screens[i] alone.
			tile.performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
		}
		assertEquals("(" + Build.MODEL + ")", descr(home, 0));
		assertEquals("(55%)", descr(home, 1));
		assertEquals("(可用:1536MB)", descr(home, 2));
		Calendar today = Calendar.getInstance();
		String expected = new SimpleDateFormat("yyyy年MM月dd日").format(new Date()) + "(" + new Lunar(today)
				+ ") 星期" + "日一二三四五六".charAt(today.get(Calendar.DAY_OF_WEEK) - 1);
		assertEquals(expected, ((TextView) home.findViewById(R.id.home_solar_text_id)).getText().toString());
	}

	private static String descr(HomeActivity home, int tile) {
		return ((TextView) home.findViewById(tile).findViewById(R.id.home_item_function_descr)).getText().toString();
	}
}
