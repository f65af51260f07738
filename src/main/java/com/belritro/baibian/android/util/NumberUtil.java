/*
 * Forwards float rounding to FormatUtil.round, adding nothing of its own.
 */
package com.belritro.baibian.android.util;

public final class NumberUtil {

	public static float round(float value) {
		return FormatUtil.round(value);
	}
}
