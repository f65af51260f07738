/*
 * Starts the intent, then applies the push_right_in and push_right_out animations;
 * overridePendingTransition has to follow startActivity to affect that transition.
 */
package com.belritro.baibian.android.util;

import android.app.Activity;
import android.content.Intent;

import com.belritro.baibian.android.R;

/**
 * Opens the app's screens with the slide-in transition.
 */
public final class ActivityUtil {

	public static void startActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}
}
