/*
 * Converts density-independent pixels to whole pixels using the display density, adding 0.5 before
 * the cast to round.
 */
package com.belritro.baibian.android.util;

import android.content.Context;

public final class DensityUtil {

	/**
	 * Rounds to the nearest pixel: 10dp at density 3 gives 30.
	 */
	public static int dpToPx(Context context, float dp) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
