/*
 * A ViewGroup whose three children draw in order: the menu at index 0, then the content, then a
 * shadow view on top. All position lives in contentOffset. showMenu and showContent set it and
 * request layout, and a touch drag changes it directly. onLayout places the content and shadow at
 * contentOffset, and updateBehind derives the menu's visibility and alpha from it. Set the menu
 * and the content before use; the sizes come from behindOffset and shadowWidth at each measure.
 */
package com.belritro.baibian.android.slidingmenu.lib;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * A menu behind the content: opening slides the content right until behindOffset pixels of it
 * stay visible, with a shadow strip along its left edge. In touch mode 1 a horizontal swipe
 * anywhere on the content drags it open or closed.
 */
public class SlidingMenu extends ViewGroup {
	private View behind;
	private View content;
	private final View shadow;
	private OnOpenListener openListener;
	private OnOpenedListener openedListener;
	private int behindOffset;
	private float fadeDegree;
	private int touchMode;
	private int shadowWidth;
	private final int touchSlop;
	/**
	 * How far the content is moved right: 0 when closed, getMenuWidth() when open.
	 */
	private int contentOffset;
	private boolean menuShowing;
	/**
	 * True while a finger is moving the content; onLayout then leaves contentOffset alone instead
	 * of snapping it open.
	 */
	private boolean dragging;
	private float downX;
	private float downY;
	private int downOffset;

	public SlidingMenu(Context context) {
		super(context);
		shadow = new View(context);
		addView(shadow);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenu(View view) {
		if (behind != null) {
			removeView(behind);
		}
		behind = view;
		addView(view, 0);
		updateBehind();
	}

	public void setContent(View view) {
		if (content != null) {
			removeView(content);
		}
		content = view;
		// Inserting at the shadow's index places the content just below the shadow, so the shadow
		// draws above it.
		addView(view, indexOfChild(shadow));
	}

	public void setOnOpenListener(OnOpenListener listener) {
		openListener = listener;
	}

	public void setOnOpenedListener(OnOpenedListener listener) {
		openedListener = listener;
	}

	/**
	 * Pixels of the content that stay visible while the menu is open.
	 */
	public void setBehindOffset(int offset) {
		behindOffset = offset;
		requestLayout();
	}

	/**
	 * How much the menu is faded while it is still mostly covered, from 0 (never) to 1.
	 */
	public void setFadeDegree(float degree) {
		fadeDegree = degree;
		updateBehind();
	}

	public void setTouchModeAbove(int mode) {
		touchMode = mode;
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	public void setShadowWidth(int width) {
		shadowWidth = width;
		requestLayout();
	}

	/**
	 * Closes the menu and shows the content.
	 */
	public void showContent() {
		menuShowing = false;
		setContentOffset(0);
	}

	public boolean isMenuShowing() {
		return menuShowing;
	}

	public void toggle() {
		if (menuShowing) {
			showContent();
		} else {
			showMenu();
		}
	}

	private void showMenu() {
		// onOpen fires even when the menu is already open, for example when a drag of an open menu
		// is released past halfway.
		if (openListener != null) {
			openListener.onOpen();
		}
		menuShowing = true;
		setContentOffset(getMenuWidth());
		if (openedListener != null) {
			openedListener.onOpened();
		}
	}

	private int getMenuWidth() {
		// With a width of 1080 and a behindOffset of 200 the menu is 880 wide, and a behindOffset
		// wider than the view gives 0.
		return Math.max(0, getWidth() - behindOffset);
	}

	private void setContentOffset(int offset) {
		contentOffset = offset;
		updateBehind();
		requestLayout();
	}

	/**
	 * The menu is hidden while the content covers it, and fades in as the content moves aside.
	 */
	private void updateBehind() {
		if (behind == null) {
			return;
		}
		boolean visible = menuShowing || contentOffset > 0;
		behind.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
		int width = getMenuWidth();
		// A zero width would divide by zero, so the open state is used instead. For example,
		// fadeDegree 0.5 at offset 220 of 880 gives open 0.25 and alpha 1 - 0.5 * 0.75 = 0.625.
		float open = width == 0 ? (menuShowing ? 1f : 0f) : (float) contentOffset / width;
		behind.setAlpha(1f - fadeDegree * (1f - open));
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int heightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		if (behind != null) {
			behind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - behindOffset),
					MeasureSpec.EXACTLY), heightSpec);
		}
		if (content != null) {
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
		}
		shadow.measure(MeasureSpec.makeMeasureSpec(shadowWidth, MeasureSpec.EXACTLY), heightSpec);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int height = b - t;
		// An open menu is pinned to the current width on every layout, so a size change keeps it
		// fully open; during a drag the finger's offset wins.
		if (menuShowing && !dragging) {
			contentOffset = getMenuWidth();
		}
		if (behind != null) {
			behind.layout(0, 0, Math.max(0, width - behindOffset), height);
		}
		if (content != null) {
			content.layout(contentOffset, 0, contentOffset + width, height);
		}
		// The shadow ends at the content's left edge, so it lies over the menu, and at offset 0 it
		// sits off-screen.
		shadow.layout(contentOffset - shadowWidth, 0, contentOffset, height);
		updateBehind();
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Only touch mode 1 handles swipes; any other mode leaves every event to the children.
		if (touchMode != 1 || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			downOffset = contentOffset;
			dragging = false;
			// A touch on the visible strip of open content only closes the menu.
			return menuShowing && downX >= contentOffset;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// A move counts as a drag only past the touch slop and only when it is more horizontal
			// than vertical, so vertical scrolling inside the content still works.
			if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				dragging = true;
			}
			return dragging;
		default:
			return false;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (touchMode != 1 || content == null) {
			return false;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			return true;
		case MotionEvent.ACTION_MOVE:
			// Example: down at x 100 with offset 0 and now at x 400 gives 300, which is then
			// clamped into 0..getMenuWidth().
			int offset = downOffset + (int) (ev.getX() - downX);
			contentOffset = Math.max(0, Math.min(getMenuWidth(), offset));
			dragging = true;
			updateBehind();
			requestLayout();
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Released past half the menu width, the menu opens; otherwise it closes, so a tap
			// without a drag always closes it.
			if (dragging && contentOffset > getMenuWidth() / 2) {
				showMenu();
			} else {
				showContent();
			}
			dragging = false;
			return true;
		default:
			return true;
		}
	}
}
