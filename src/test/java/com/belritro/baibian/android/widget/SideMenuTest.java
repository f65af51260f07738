/*
 * Drives the home screen's sliding menu through touch swipes, the back key and the action bar home
 * item, and checks the memory-cleaning ring and its texts inside the menu. The two helpers send
 * synthetic key and touch events straight to the activity or view, with no input pipeline. AppRun
 * supplies the activity, the fake free memory and running processes, and advances time through
 * idle and until.
 */
package com.belritro.baibian.android.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;
import com.belritro.baibian.android.activity.HomeActivity;
import com.belritro.baibian.android.util.RunningAppUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SideMenuTest {

	/**
	 * Returns what onKeyDown returns, so true means the activity used the key; only a key-down is
	 * sent, with no matching key-up.
	 */
	private static boolean back(HomeActivity home) {
		return home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}

	/**
	 * Sends one drag at y 100 as down, two moves and up, 100 ms apart and sharing the down time t;
	 * for example 10 to 710 moves through 360 and then 710, so the menu sees a gradual drag
	 * instead of a jump.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_MOVE, toX, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, toX, 100, 0));
	}

	/** A horizontal swipe on the content opens the menu; a swipe back closes it. */
	@Test
	public void swipeOpensAndCloses() {
		HomeActivity home = AppRun.home();
		int width = home.getSlidingMenu().getWidth();
		// The swipe points are taken from the width, so the menu must already be laid out.
		assertTrue(width > 0);
		swipe(home.getSlidingMenu(), 10, width - 10);
		assertTrue(home.getSlidingMenu().isMenuShowing());
		AppRun.idle(0);
		swipe(home.getSlidingMenu(), width - 10, 10);
		assertFalse(home.getSlidingMenu().isMenuShowing());
		// A 20-pixel drag from the left edge must leave the menu closed, so short drags stay below
		// whatever distance opens it.
		swipe(home.getSlidingMenu(), 10, 30);
		assertFalse(home.getSlidingMenu().isMenuShowing());
	}

	/** Back opens the menu, the ring cleans processes, rises to 100 and falls to the new free share. */
	@Test
	public void ringCleansAndAnimates() throws Exception {
		// Free shares of 39.5% and 69.5% lie inside a whole percent, so any machine's total shows 40% and 70%.
		long total = RunningAppUtil.getTotalMemory();
		AppRun.setAvailableMemory(total * 395 / 1000);
		AppRun.runProcesses("com.example.a", "com.example.b");
		HomeActivity home = AppRun.home();
		assertFalse(home.getSlidingMenu().isMenuShowing());
		assertTrue(back(home));
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// The menu is reached as the third parent of the progress view, so a change in the menu
		// layout's nesting breaks this cast.
		LeftMenuLayout menu = (LeftMenuLayout) home.findViewById(R.id.left_menu_top_clear_men_progress).getParent().getParent().getParent();
		assertEquals("40%", menu.percentText.getText().toString());

		// Free memory is raised before the click, so the cleanup reads the new share and the freed
		// amount is the difference of the two settings.
		AppRun.setAvailableMemory(total * 695 / 1000);
		menu.progressView.performClick();
		// A sweep of 360 is the full circle the ring rises to before it falls.
		AppRun.until(() -> menu.clearCount == 2 && menu.progressView.primarySweep == 360);
		// The shadow keeps the last package passed to killBackgroundProcesses, so b being last
		// means both processes went through it.
		assertEquals("com.example.b", shadowOf((ActivityManager) home.getSystemService(Context.ACTIVITY_SERVICE)).getBackgroundPackage());
		AppRun.idle(600);
		// The sweep follows the unrounded share: 0.695 × 360 = 250.2, which ends at 250.
		assertEquals(250, menu.progressView.primarySweep);
		assertEquals("70%", menu.percentText.getText().toString());
		// With total 2,147,483,648 the two settings are 1,492,501,135 and 848,256,040, a
		// difference of 644,245,095, which over 1024 × 1024 gives 614.4 and prints as 614MB.
		assertEquals("结束应用2个，释放内存" + (int) ((total * 695 / 1000 - total * 395 / 1000) / 1024.0F / 1024.0F) + "MB", menu.descText.getText().toString());

		// Thread.sleep lets real wall-clock time pass, which the looper clock moved by idle does
		// not.
		Thread.sleep(2100);
		menu.descText.performClick();
		assertEquals("已经是最佳状态", ShadowToast.getTextOfLatestToast());

		// The menu is closed first so the home item is seen to open it.
		home.getSlidingMenu().showContent();
		assertTrue(home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
		assertTrue(home.getSlidingMenu().isMenuShowing());
		// With the menu already showing, back no longer toggles it: the first press only shows the
		// "press again to quit" toast and the second finishes the activity.
		assertTrue(back(home));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		back(home);
		assertTrue(home.isFinishing());
	}
}
