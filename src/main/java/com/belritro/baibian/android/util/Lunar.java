/*
 * Converts a Gregorian instant to a lunar month-and-day label with the platform's ChineseCalendar.
 * The constructor reads the month, day and leap flag once, and toString builds the label from the
 * fixed name tables. A separate static lookup turns English weekday abbreviations into Chinese
 * digits.
 */
package com.belritro.baibian.android.util;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * The Chinese lunar month and day of a date, e.g. 十月廿七, or 闰四月初一 in a leap month.
 */
public final class Lunar {
	private static final String[] MONTHS = { "正", "二", "三", "四", "五", "六", "七", "八", "九", "十",
			"冬", "腊" };
	private static final String[] DIGITS = { "一", "二", "三", "四", "五", "六", "七", "八", "九", "十" };
	private static final String[] WEEK_KEYS = { "Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun" };
	private static final String[] WEEK_NAMES = { "一", "二", "三", "四", "五", "六", "日" };

	private final int month;
	private final int day;
	private final boolean leap;

	public Lunar(Calendar calendar) {
		ChineseCalendar chinese = new ChineseCalendar(calendar.getTime());
		// ChineseCalendar counts months from 0, so one is added here and taken off again when
		// MONTHS is indexed; the eleventh and twelfth months get 冬 and 腊.
		month = chinese.get(ChineseCalendar.MONTH) + 1;
		day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
		leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
	}

	/**
	 * 初一 … 初十, 十一 … 十九, 二十, 廿一 … 廿九, 三十.
	 */
	private static String dayName(int day) {
		// Day 1 takes DIGITS[0] and gives 初一; day 15 falls to the next branch and takes DIGITS[4],
		// giving 十五; day 21 gives 廿一.
		if (day <= 10) {
			return "初" + DIGITS[day - 1];
		}
		if (day < 20) {
			return "十" + DIGITS[day - 11];
		}
		if (day == 20) {
			return "二十";
		}
		if (day < 30) {
			return "廿" + DIGITS[day - 21];
		}
		return "三十";
	}

	@Override
	public String toString() {
		return (leap ? "闰" : "") + MONTHS[month - 1] + "月" + dayName(day);
	}

	/**
	 * "Mon" gives 一 … "Sun" gives 日; any other text gives an empty string.
	 */
	public static String toChineseWeekday(String englishDay) {
		for (int i = 0; i < WEEK_KEYS.length; i++) {
			if (WEEK_KEYS[i].equals(englishDay)) {
				return WEEK_NAMES[i];
			}
		}
		return "";
	}
}
