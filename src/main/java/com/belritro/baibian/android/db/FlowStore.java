/*
 * Records and sums daily traffic in the flow_census table. saveFlow turns cumulative counter
 * readings into increments by subtracting the previous readings that FlowRecordPrefs reports. It
 * adds the increment to that day's row or inserts a new row, then writes the raw readings to the
 * settings_pref_name preferences. The four getters call queryFlows for today, or for the first of
 * the month through today, and sum one column. Each method opens and closes its own database
 * handle.
 */
package com.belritro.baibian.android.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.belritro.baibian.android.bean.FlowBean;
import com.belritro.baibian.android.FlowRecordPrefs;
import com.belritro.baibian.android.util.DateUtil;

import java.util.ArrayList;

/**
 * 流量记录管理类
 * 
 */
public final class FlowStore {

	Context context;
	private FlowDatabaseHelper dbHelper;

	public FlowStore(Context context) {
		this.context = context;
		dbHelper = new FlowDatabaseHelper(context);
	}

	/**
	 * Returns rows whose date_day lies in the inclusive range, in ascending order, or an empty
	 * list. The bounds are compared as text, so the range only works if stored date_day values and
	 * the DateUtil bounds share one format that sorts in date order.
	 */
	private ArrayList<FlowBean> queryFlows(String startTime, String endTime) {
		ArrayList<FlowBean> flows = new ArrayList<FlowBean>();
		SQLiteDatabase db = dbHelper.getReadableDatabase();
		String sql = "select * from flow_census where date_day >= ? and date_day <= ? order by date_day asc";
		Cursor cursor = db.rawQuery(sql, new String[] { startTime, endTime });
		while (cursor.moveToNext()) {
			FlowBean flow = new FlowBean();
			String date_day = cursor.getString(cursor.getColumnIndex("date_day"));
			String date_moon = cursor.getString(cursor.getColumnIndex("date_moon"));
			long time_stamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
			long wifi_flow = cursor.getLong(cursor.getColumnIndex("wifi_flow"));
			long monet_flow = cursor.getLong(cursor.getColumnIndex("monet_flow"));
			flow.date_day = date_day;
			flow.date_moon = date_moon;
			flow.time_stamp = time_stamp;
			flow.wifi_flow = wifi_flow;
			flow.monet_flow = monet_flow;
			flows.add(flow);
		}
		cursor.close();
		db.close();
		return flows;
	}

	/**
	 * Sums wifi_flow over every row dated today and returns 0 when there is none; summing rather
	 * than reading a single row also counts any duplicate rows.
	 */
	public final long getTodayWifiFlow() {
		String today = DateUtil.getToday();
		ArrayList<FlowBean> list = queryFlows(today, today);
		long count = 0;
		for (FlowBean flow : list) {
			count += flow.wifi_flow;
		}
		return count;
	}

	public final long getTodayMonetFlow() {
		String today = DateUtil.getToday();
		ArrayList<FlowBean> list = queryFlows(today, today);
		long count = 0;
		for (FlowBean flow : list) {
			count += flow.monet_flow;
		}
		return count;
	}

	/**
	 * Month-to-date total: rows from DateUtil.getMonthFirstDay() through today, both inclusive.
	 */
	public final long getMonthWifiFlow() {
		String today = DateUtil.getToday();
		String firstDayOfMonth = DateUtil.getMonthFirstDay();
		ArrayList<FlowBean> list = queryFlows(firstDayOfMonth, today);
		long count = 0;
		for (FlowBean flow : list) {
			count += flow.wifi_flow;
		}
		return count;
	}

	public final long getMonthMonetFlow() {
		String today = DateUtil.getToday();
		String firstDayOfMonth = DateUtil.getMonthFirstDay();
		ArrayList<FlowBean> list = queryFlows(firstDayOfMonth, today);
		long count = 0;
		for (FlowBean flow : list) {
			count += flow.monet_flow;
		}
		return count;
	}

	/**
	 * newFlow must carry cumulative counter readings, not usage, and its date_day is the row key.
	 * Example: previous reading 3000, today's row 500, new WiFi reading 3400: the increment is
	 * 400, the row becomes 900 and 3400 is written as the new reading.
	 */
	public final void saveFlow(FlowBean newFlow) {
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		FlowBean oldFlow = null;
		String sql = "select * from flow_census where date_day=?";
		Cursor cursor = db.rawQuery(sql, new String[]{newFlow.date_day});
		// Only the first matching row is read, but the update below rewrites every row with this
		// date_day.
		if (cursor.moveToFirst()) {
			oldFlow = new FlowBean();
			String date_day = cursor.getString(cursor.getColumnIndex("date_day"));
			String date_moon = cursor.getString(cursor.getColumnIndex("date_moon"));
			long time_stamp = cursor.getLong(cursor.getColumnIndex("time_stamp"));
			long wifi_flow = cursor.getLong(cursor.getColumnIndex("wifi_flow"));
			long monet_flow = cursor.getLong(cursor.getColumnIndex("monet_flow"));
			oldFlow.date_day = date_day;
			oldFlow.date_moon = date_moon;
			oldFlow.time_stamp = time_stamp;
			oldFlow.wifi_flow = wifi_flow;
			oldFlow.monet_flow = monet_flow;
		}
		cursor.close();
		// 本次流量相对上次记录值的增量
		long WifiFlow = newFlow.wifi_flow - FlowRecordPrefs.getWifiFlowRecord(context);
		long monetFlow = newFlow.monet_flow - FlowRecordPrefs.getMobileFlowRecord(context);
		// A reading below the stored one means the counter restarted, so the whole new reading
		// counts as usage. Example: stored 5000, new 1200, so 1200 is added. With no stored reading
		// yet (-1), the new one is only the baseline.
		if (WifiFlow < 0) {
			WifiFlow = newFlow.wifi_flow;
		} else if (FlowRecordPrefs.getWifiFlowRecord(context) == -1) {
			WifiFlow = 0;
		}
		if (monetFlow < 0) {
			monetFlow = newFlow.monet_flow;
		} else if (FlowRecordPrefs.getMobileFlowRecord(context) == -1) {
			monetFlow = 0;
		}
    
		// No row yet for this day, so the increment becomes the day's starting total.
		if (oldFlow == null) {
			db.execSQL("insert into flow_census(date_day,date_moon,time_stamp,wifi_flow,monet_flow) values(?,?,?,?,?)", 
					new Object[]{ newFlow.date_day, newFlow.date_moon, newFlow.time_stamp, WifiFlow, monetFlow });
		} else {
			// The row already exists, so the increment is added on top and repeated saves in one
			// day add only the usage since the last save.
			WifiFlow = oldFlow.wifi_flow + WifiFlow;
			monetFlow = oldFlow.monet_flow + monetFlow;
			db.execSQL("update flow_census set date_day=?,date_moon=?,time_stamp=?,wifi_flow=?,monet_flow=? where date_day=?",
					new Object[]{ newFlow.date_day, newFlow.date_moon, newFlow.time_stamp, WifiFlow, monetFlow, newFlow.date_day });
		}
		db.close();
		// The raw readings are stored only after the database write, and they are stored even when
		// a first reading was counted as 0. commit() writes synchronously.
		SharedPreferences.Editor wifiEditor = context.getSharedPreferences("settings_pref_name", 0).edit();
		wifiEditor.putLong("com.belritro.baibian.android.wifi.flow.record", newFlow.wifi_flow);
		wifiEditor.commit();
		SharedPreferences.Editor monetEditor = context.getSharedPreferences("settings_pref_name", 0).edit();
		monetEditor.putLong("com.belritro.baibian.android.monet.flow.record", newFlow.monet_flow);
		monetEditor.commit();
	}
}
