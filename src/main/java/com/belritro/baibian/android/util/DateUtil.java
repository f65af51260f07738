/*
 * Each call builds its own SimpleDateFormat, so calls from different threads share no formatter.
 */
package com.belritro.baibian.android.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as text. getToday and getMonthFirstDay share the yyyy-MM-dd form, so FlowStore can
 * compare them as strings.
 */
public final class DateUtil {

	public static String getToday() {
		return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
	}

	public static String getMonthFirstDay() {
		// The 01 is literal text in the pattern, so only the year and month vary.
		return new SimpleDateFormat("yyyy-MM-01", Locale.CHINA).format(new Date());
	}

	/**
	 * The weekday of date, e.g. 星期三.
	 */
	public static String format(Date date) {
		return new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
	}
}
