/*
 * Opens the tool screens reached from home tiles and the side menu, then checks their text,
 * dialogs, toasts and launched intents. Battery figures come from a sticky broadcast sent after
 * AppService is created. Processes, packages and traffic are set up through AppRun helpers and
 * Robolectric shadows before each screen opens. The battery dial is drawn into a bitmap to locate
 * the top of its fill.
 */
package com.belritro.baibian.android.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.TrafficStats;
import android.os.BatteryManager;
import android.text.SpannedString;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;
import com.belritro.baibian.android.bean.RunningAppInfo;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.MemoryUtil;
import com.belritro.baibian.android.widget.BatteryLevelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class ToolScreensTest {

	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The service runs and the battery broadcast says 80%, AC, good, 4200 mV, 30.5℃. */
	private static void battery() {
		// The service exists before the broadcast is sent. Because the broadcast is sticky,
		// receivers registered later still get it, and idle delivers it.
		Robolectric.buildService(AppService.class).create();
		// Level 80 of scale 100 shows as 80%. 4200 mV shows as 4.2v. The temperature extra is in
		// tenths, so 305 shows as 30.5℃.
		AppRun.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 4200).putExtra(BatteryManager.EXTRA_TEMPERATURE, 305));
		AppRun.idle(0);
	}

	/** The about screen from the side menu; its up arrow closes it. */
	@Test
	public void aboutShowsNameVersionAndMail() {
		HomeActivity home = AppRun.home();
		home.findViewById(R.id.left_menu_about_us).performClick();
		AboutUsActivity about = AppRun.started(home);
		assertEquals("百变v1.0", text(about, R.id.about_us_app_name));
		assertEquals("contact@mail.example", text(about, R.id.about_us_contact_us_mail));
		// The home (up) item finishes the about screen.
		about.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
		assertTrue(about.isFinishing());
	}

	/** System, CPU, memory and battery text. */
	@Test
	public void sysInfoShowsFigures() {
		battery();
		SysInfoActivity info = AppRun.openTile(0);
		assertTrue(text(info, R.id.sys_info_cpu_content).contains("CPU 核心数 :  " + Runtime.getRuntime().availableProcessors()));
		long total = MemoryUtil.getTotalMemory();
		// Totals above 1024 MB show in G rounded to two decimals, so 1536 gives 1.5G. Smaller
		// totals show as MB with ".0".
		assertTrue(text(info, R.id.sys_info_mem_content).startsWith("运行内存 :  " + (total > 1024 ? Math.round(total / 1024f * 100) / 100f + "G" : total + ".0MB")));
		String battery = text(info, R.id.sys_info_battery_content);
		// The battery text is passed as the message, so a failure shows what was actually
		// displayed.
		assertTrue(battery, battery.startsWith("当前电量百分比 :  80%\n充电状态 :  充电中(充电器)\n健康状况 :  很好\n电池电压 :  4.2v\n电池温度 :  30.5℃\n"));
	}

	/** Level, dial, time left, tips; the clean button reports what it freed; the two other buttons open their screens. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void batteryManagerCleansAndLinks() throws Exception {
		battery();
		// One background process is running, so the clean button has something to kill.
		AppRun.runProcesses("com.example.a");
		BatteryManagerActivity screen = AppRun.openTile(1);
		assertEquals("80%", text(screen, R.id.battery_manager_battery_level_text));
		// The 160dp dial's fill rises 80% of its 120dp inside, which starts below a 20dp ring.
		BatteryLevelView dial = screen.findViewById(R.id.battery_manager_battery_view_id);
		Bitmap picture = Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888);
		dial.draw(new Canvas(picture));
		// Scans the centre column from the top down to the first pixel in the fill colour.
		int top = 0;
		while (picture.getPixel(dial.getWidth() / 2, top) != screen.getResources().getColor(R.color.battery_enough_color)) {
			top++;
		}
		// The empty 20% of the 120 inside is 24, plus the 20 ring, which gives 44.
		assertEquals(20 + 120 * 20 / 100, top);
		long seconds = screen.batteryHelper.getRemainingSeconds();
		assertTrue(seconds > 0);
		// Hours are two digits, so 3 hours reads "03".
		assertEquals(String.format("%02d", seconds / 3600), text(screen, R.id.remain_time_hour_num));
		assertEquals("电压：4.2v\n\n健康：很好\n\n电池温度：30.5℃", text(screen, R.id.battery_manager_battery_info_text));
		screen.findViewById(R.id.battery_manager_kill_app_button).performClick();
		// The dialog shows while cleaning runs, and closes once the result toast appears.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		AppRun.until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("为您释放0MB内存", ShadowToast.getTextOfLatestToast());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The ActivityManager shadow records which package was killed.
		assertEquals("com.example.a", shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		screen.findViewById(R.id.battery_manager_quick_switch_button).performClick();
		assertEquals(QuickSwitchActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		screen.findViewById(R.id.battery_manager_consumption_app_button).performClick();
		// The consumption button opens a screen in the system settings package.
		assertEquals("com.android.settings", shadowOf(screen).getNextStartedActivity().getComponent().getPackageName());
	}

	/** Running apps listed, CPU share refreshed, select all toggles, only checked apps are killed. */
	@Test
	public void memManagerKillsChecked() throws Exception {
		AppRun.runProcesses("com.example.a", "com.example.b");
		MemManagerActivity screen = AppRun.openTile(2);
		AppRun.until(() -> screen.listLayout.getChildCount() == 2);
		ViewGroup first = (ViewGroup) screen.listLayout.getChildAt(0);
		TextView descr = first.findViewById(R.id.mem_manager_item_app_descr);
		// The first CPU share is 0.00%; a later refresh replaces it.
		assertEquals("运行内存:0.0MB  CPU占用率:0.00%", descr.getText().toString());
		AppRun.until(() -> !descr.getText().toString().endsWith("0.00%"));
		assertTrue(descr.getText().toString().matches("运行内存:0.0MB  CPU占用率:\\d+(\\.\\d+)?%"));
		// The same button selects all, then clears all.
		screen.findViewById(R.id.mem_manager_choose_all_button).performClick();
		CheckBox box0 = first.findViewById(R.id.mem_manager_item_app_checkbox);
		CheckBox box1 = screen.listLayout.getChildAt(1).findViewById(R.id.mem_manager_item_app_checkbox);
		assertTrue(box0.isChecked() && box1.isChecked());
		screen.findViewById(R.id.mem_manager_choose_all_button).performClick();
		assertFalse(box0.isChecked() || box1.isChecked());
		box1.setChecked(true);
		// The host's memory figures: 30 MB and 12 MB; only the killed app's count as freed.
		((RunningAppInfo) first.getTag()).memorySize = 30;
		RunningAppInfo killed = (RunningAppInfo) screen.listLayout.getChildAt(1).getTag();
		killed.memorySize = 12;
		screen.findViewById(R.id.mem_manager_kill_all_button).performClick();
		assertEquals(killed.packageName, shadowOf((ActivityManager) screen.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		assertEquals("共释放 12MB 内存", ShadowToast.getTextOfLatestToast());
		// The screen closes after the kill.
		assertTrue(screen.isFinishing());
	}

	/** User apps, a styled label among them, with open (or a toast when it can't start) and uninstall. */
	@Test
	public void appManagerOpensAndUninstalls() throws Exception {
		// The label is a SpannedString, and the row shows it as plain text.
		AppRun.install("com.example.notes", new SpannedString("笔记"));
		AppManagerActivity screen = AppRun.openTile(3);
		AppRun.until(() -> screen.listLayout.getChildCount() == 1);
		ViewGroup row = (ViewGroup) screen.listLayout.getChildAt(0);
		assertEquals("笔记", ((TextView) row.findViewById(R.id.app_manager_item_app_name)).getText().toString());
		row.findViewById(R.id.app_manager_item_app_open_id).performClick();
		// This package cannot be started, so opening it only shows a toast.
		assertEquals("应用不存在", ShadowToast.getTextOfLatestToast());
		row.findViewById(R.id.app_manager_item_app_uninstall_id).performClick();
		Intent uninstall = shadowOf(screen).getNextStartedActivity();
		assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
		assertEquals("package:com.example.notes", uninstall.getDataString());
	}

	/** Two traffic samples by AppService; the screen shows the growth; the per-app screen opens. */
	@Test
	public void trafficShowsGrowth() throws Exception {
		// First sample, taken when the service is created: mobile 100 KB, total 400 KB.
		ShadowTrafficStats.setMobileRxBytes(100 * 1024);
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalRxBytes(400 * 1024);
		ShadowTrafficStats.setTotalTxBytes(0);
		Robolectric.buildService(AppService.class).create();
		AppRun.idle(0);
		ShadowTrafficStats.setMobileRxBytes(150 * 1024);
		ShadowTrafficStats.setTotalRxBytes(3000 * 1024);
		// Moving the clock a minute ahead lets the service take its second sample. Mobile grows
		// 150 − 100 = 50 KB. Wi-Fi grows (3000 − 400) − 50 = 2550 KB, which is 2.49MB.
		AppRun.idle(60 * 1000);
		FlowCensusActivity screen = AppRun.openTile(5);
		assertEquals("50KB", text(screen, R.id.flow_census_monet_day_value));
		assertEquals("2.49MB", text(screen, R.id.flow_census_wifi_day_value));
		assertEquals("50KB", text(screen, R.id.flow_census_monet_moon_value));
		assertEquals("2.49MB", text(screen, R.id.flow_census_wifi_moon_value));
		screen.findViewById(R.id.flow_census_app_button).performClick();
		FlowAppCensusActivity apps = AppRun.started(screen);
		// The per-app screen's progress dialog closes when its load ends. No app recorded traffic,
		// so it has no rows.
		AppRun.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertEquals(0, apps.listLayout.getChildCount());
	}
}
