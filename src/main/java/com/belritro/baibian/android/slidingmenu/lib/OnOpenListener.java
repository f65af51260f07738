/*
 * Callback of SlidingMenu, called before the menu's state and offset change.
 */
package com.belritro.baibian.android.slidingmenu.lib;

/**
 * Told when the menu starts to open.
 */
public interface OnOpenListener {
	void onOpen();
}
