/*
 * Shows the welcome layout, schedules WelcomeNavigateTask on a static handler 1500 ms later, and
 * meanwhile runs WelcomeMemoryTask on a separate thread with this activity.
 */
package com.belritro.baibian.android.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;

import com.belritro.baibian.android.R;

public class WelcomeActivity extends Activity {

	private static Handler handler = new Handler();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		handler.postDelayed(new WelcomeNavigateTask(this), 1500);
		Thread th = new Thread(new WelcomeMemoryTask(this));
		th.start();
	}

}
