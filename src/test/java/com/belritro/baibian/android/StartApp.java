/*
 * Starts the app by creating the service, delivering an 80% battery broadcast and building the
 * welcome screen. It then advances the looper 1.5 s and follows the welcome screen's start intent
 * to home. It prints the home title, the date line and each of the ten tiles as [title] note.
 */
package com.belritro.baibian.android;

import android.content.Intent;
import android.os.BatteryManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belritro.baibian.android.activity.HomeActivity;
import com.belritro.baibian.android.activity.WelcomeActivity;
import com.belritro.baibian.android.service.AppService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: launches the app in Robolectric as the OS would and prints the home
 * screen. Not a test; surefire runs it only when asked for by name.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		Robolectric.buildService(AppService.class).create();
		AppRun.app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 80).putExtra(BatteryManager.EXTRA_SCALE, 100));
		AppRun.idle(0);
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		// 1.5 s of looper time matches the welcome screen's hand-over delay; started throws if no
		// start intent was recorded by then.
		AppRun.idle(1500);
		HomeActivity home = AppRun.started(welcome);
		System.out.println("== " + home.getTitle());
		System.out.println(((TextView) home.findViewById(R.id.home_solar_text_id)).getText());
		for (int i = 0; i < 10; i++) {
			LinearLayout tile = home.findViewById(i);
			System.out.println("[" + ((TextView) tile.findViewById(R.id.home_item_function_title)).getText() + "] "
					+ ((TextView) tile.findViewById(R.id.home_item_function_descr)).getText());
		}
	}
}
