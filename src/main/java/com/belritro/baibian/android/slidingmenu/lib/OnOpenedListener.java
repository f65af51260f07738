/*
 * Callback of SlidingMenu, called after the menu is marked open and the content offset is set.
 */
package com.belritro.baibian.android.slidingmenu.lib;

/**
 * Told when the menu has opened.
 */
public interface OnOpenedListener {
	void onOpened();
}
