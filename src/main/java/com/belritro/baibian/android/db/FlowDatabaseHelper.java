/*
 * Creates and versions the SQLite file that holds the flow_census table, where each row carries a
 * day, its month, a timestamp and WiFi and mobile traffic counts.
 */
package com.belritro.baibian.android.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 流量记录数据库帮助类
 * 
 */
public final class FlowDatabaseHelper extends SQLiteOpenHelper {

	private static String databaseName = "baibian_main.db";
	private static int databaseVersion = 1;

	public FlowDatabaseHelper(Context context) {
		super(context, databaseName, null, databaseVersion);
	}

	@Override
	public final void onCreate(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS flow_census (date_day varchar(20),date_moon varchar(20),time_stamp integer,wifi_flow integer,monet_flow integer)";
		db.execSQL(sql);
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion,
			int newVersion) {
		// Any version change drops every stored row and rebuilds an empty table, so raising
		// databaseVersion erases the recorded history.
		db.execSQL("DROP TABLE IF EXISTS flow_census");
		onCreate(db);
	}
}
