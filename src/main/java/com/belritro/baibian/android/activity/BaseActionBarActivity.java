/*
 * Common setup for tool screens: onCreate stores the activity as context and the display width for
 * subclasses, and turns on the up arrow, which onOptionsItemSelected answers by finishing.
 * Subclasses must call super.onCreate before they use context or screenWidth.
 */
package com.belritro.baibian.android.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Base of the tool screens: the action bar's up arrow closes the screen.
 */
public class BaseActionBarActivity extends AppCompatActivity {
	protected Context context;
	/**
	 * The display width in pixels.
	 */
	protected int screenWidth;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		ActionBar actionBar = getSupportActionBar();
		// getSupportActionBar is null when the theme has no action bar, and then the arrow is
		// skipped.
		if (actionBar != null) {
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
