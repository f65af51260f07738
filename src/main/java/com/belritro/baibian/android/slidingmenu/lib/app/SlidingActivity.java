/*
 * onCreate installs a SlidingMenu as the activity's real content through super.setContentView, and
 * both setContentView overrides redirect to it, so a subclass layout becomes the menu's content.
 * Call super.onCreate before setContentView or setBehindContentView, since both use the menu made
 * there.
 */
package com.belritro.baibian.android.slidingmenu.lib.app;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.belritro.baibian.android.slidingmenu.lib.SlidingMenu;

/**
 * An activity whose content, set with setContentView, slides over a menu set with
 * setBehindContentView.
 */
public class SlidingActivity extends AppCompatActivity {
	/**
	 * The display width in pixels.
	 */
	protected int screenWidth;
	private SlidingMenu menu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		menu = new SlidingMenu(this);
		super.setContentView(menu);
	}

	public SlidingMenu getSlidingMenu() {
		return menu;
	}

	/**
	 * Opens the menu when it is closed and closes it when it is open.
	 */
	public void toggle() {
		menu.toggle();
	}

	public void setBehindContentView(View view) {
		menu.setMenu(view);
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflating with menu as parent but without attaching applies the layout's params, and
		// setContent then adds the view only once.
		menu.setContent(getLayoutInflater().inflate(layoutResID, menu, false));
	}

	@Override
	public void setContentView(View view) {
		menu.setContent(view);
	}
}
