/*
 * Helpers that format and round floats to two decimals for display.
 */
package com.belritro.baibian.android.util;

import java.text.DecimalFormat;

public final class FormatUtil {

	/**
	 * At most two decimals and no trailing zeros: 2.0 gives "2", 4.2 gives "4.2".
	 */
	public static String format(float value) {
		return new DecimalFormat("0.##").format(value);
	}

	/**
	 * Rounds half up to two decimals: 12.345 gives 12.35.
	 */
	public static float round(float value) {
		return Math.round(value * 100.0f) / 100.0f;
	}
}
