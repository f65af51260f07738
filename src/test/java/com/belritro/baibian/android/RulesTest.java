/*
 * Robolectric tests of the rules behind the screens. They cover the service's battery and traffic
 * records, how FlowStore adds up readings, update parsing and comparison, lunar labels and the
 * city-code table. Each test builds only the pieces it checks and reads the results back.
 */
package com.belritro.baibian.android;

import static org.junit.Assert.*;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.belritro.baibian.android.bean.FlowBean;
import com.belritro.baibian.android.db.FlowStore;
import com.belritro.baibian.android.service.AppService;
import com.belritro.baibian.android.util.CityNameUtil;
import com.belritro.baibian.android.util.DateUtil;
import com.belritro.baibian.android.util.Lunar;
import com.belritro.baibian.android.util.UpdateChecker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTrafficStats;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {

	/** The service keeps the battery broadcast and records the traffic counters at start. */
	@Test
	public void serviceKeepsBatteryAndRecordsTraffic() {
		// Counters are in bytes: 10 KB mobile and 30 KB total received, so the test expects 10
		// recorded for mobile and the 20 KB difference for wifi.
		ShadowTrafficStats.setMobileRxBytes(10 * 1024);
		ShadowTrafficStats.setTotalRxBytes(30 * 1024);
		ShadowTrafficStats.setMobileTxBytes(0);
		ShadowTrafficStats.setTotalTxBytes(0);
		Robolectric.buildService(AppService.class).create();
		AppRun.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 120).putExtra(BatteryManager.EXTRA_SCALE, 200)
				.putExtra(BatteryManager.EXTRA_VOLTAGE, 3900).putExtra(BatteryManager.EXTRA_TEMPERATURE, 280)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_OVERHEAT));
		AppRun.idle(0);
		// Level 120 on a scale of 200 is expected as 60 percent, the same 60 the estimator falls
		// back on.
		assertEquals(60, AppService.batteryInfo.level);
		assertEquals(3900, AppService.batteryInfo.voltage);
		assertEquals(280, AppService.batteryInfo.temperature);
		assertEquals(BatteryManager.BATTERY_HEALTH_OVERHEAT, AppService.batteryInfo.health);
		assertEquals(60, AppService.batteryEstimator.fallbackPercent);
		assertTrue(AppService.batteryInfo.getRemainingSeconds() > 0);
		assertEquals(10, FlowRecordPrefs.getMobileFlowRecord(AppRun.app()));
		assertEquals(20, FlowRecordPrefs.getWifiFlowRecord(AppRun.app()));
	}

	private static FlowBean flow(long wifi, long mobile) {
		FlowBean flow = new FlowBean();
		flow.date_day = DateUtil.getToday();
		// The month key is the first seven characters of today's date string.
		flow.date_moon = flow.date_day.substring(0, 7);
		flow.wifi_flow = wifi;
		flow.monet_flow = mobile;
		return flow;
	}

	/** The first reading is only a baseline; growth adds up, from a baseline of 0 too; a counter that restarted counts whole. */
	@Test
	public void flowStoreAddsIncrements() {
		FlowStore store = new FlowStore(AppRun.app());
		// Traced: 5000 is a baseline, so 0; 5300 adds 300. Then 1200 is below 5300, so it counts
		// as a restarted counter and adds all 1200, giving 1500. Mobile goes 0, 50, 60, so 60 in
		// all.
		store.saveFlow(flow(5000, 0));
		assertEquals(0, store.getTodayWifiFlow());
		store.saveFlow(flow(5300, 50));
		assertEquals(300, store.getTodayWifiFlow());
		assertEquals(50, store.getTodayMonetFlow());
		store.saveFlow(flow(1200, 60));
		assertEquals(1500, store.getTodayWifiFlow());
		// All readings fall on one day, so the month totals equal the day totals.
		assertEquals(60, store.getMonthMonetFlow());
		assertEquals(1500, store.getMonthWifiFlow());
	}

	/**
	 * Records each message's what on the main looper; messages arrive only when the looper is
	 * idled.
	 */
	static final class Recorder extends Handler {
		final List<Integer> whats = new ArrayList<Integer>();

		Recorder() {
			super(Looper.getMainLooper());
		}

		@Override
		public void handleMessage(Message msg) {
			whats.add(msg.what);
		}
	}

	/** The update XML's six tags are kept; an empty body, bad XML or a failed request report 0. */
	@Test
	public void updateCallbackParses() {
		MyApplication app = (MyApplication) AppRun.app();
		Recorder recorder = new Recorder();
		UpdateCallback callback = new UpdateCallback(app, recorder);
		// Well-formed, with an extra tag and a padded forceupdate, so it reports 1; the three
		// calls after it each report 0.
		callback.onSuccess("<update><version>2.1</version><version_code>7</version_code><other>x</other>"
				+ "<forceupdate> 1 </forceupdate></update>");
		callback.onSuccess("");
		callback.onSuccess("<update><version><b>2</b></version></update>");
		callback.onFailure();
		// idle(0) delivers the four posted messages to the recorder in the order they were sent.
		AppRun.idle(0);
		assertEquals(java.util.Arrays.asList(1, 0, 0, 0), recorder.whats);
		// The test expects updateInfo to end empty after the later failed parses and the failed
		// request.
		assertTrue(app.updateInfo.isEmpty());
	}

	/** Only a version_code above the installed one is an update. */
	@Test
	public void updateCheckerComparesVersionCodes() {
		UpdateChecker checker = new UpdateChecker(AppRun.home());
		HashMap<String, String> info = new HashMap<String, String>();
		// An empty map has no version_code, so false, and "x" fails to parse. "1" is not above the
		// installed code but "2" is, so the test needs an installed code of 1.
		assertFalse(checker.hasUpdate(info));
		info.put("version_code", "x");
		assertFalse(checker.hasUpdate(info));
		info.put("version_code", "1");
		assertFalse(checker.hasUpdate(info));
		info.put("version_code", "2");
		assertTrue(checker.hasUpdate(info));
	}

	private static String lunar(int year, int month, int day) {
		Calendar calendar = Calendar.getInstance();
		// Calendar months count from 0; noon keeps the instant away from a day boundary.
		calendar.set(year, month - 1, day, 12, 0);
		return new Lunar(calendar).toString();
	}

	@Test
	public void lunarDatesAndWeekdays() {
		assertEquals("正月初一", lunar(2024, 2, 10));
		assertEquals("腊月廿九", lunar(2025, 1, 28));
		assertEquals("闰二月初一", lunar(2023, 3, 22));
		assertEquals("冬月二十", lunar(2026, 12, 28));
		assertEquals("八月十五", lunar(2024, 9, 17));
		assertEquals("一", Lunar.toChineseWeekday("Mon"));
		assertEquals("六", Lunar.toChineseWeekday("Sat"));
		assertEquals("日", Lunar.toChineseWeekday("Sun"));
	}

	@Test
	public void cityTable() {
		assertEquals("101010100", CityNameUtil.convert("北京市"));
		assertEquals("101210101", CityNameUtil.convert("杭州"));
		assertEquals("101280101", CityNameUtil.convert("广州市"));
		// A city absent from the table and a null name both give null; 杭州 matches without 市.
		assertNull(CityNameUtil.convert("苏州市"));
		assertNull(CityNameUtil.convert(null));
	}
}
