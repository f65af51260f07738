/*
 * Exercises two custom widgets under Robolectric. CompassView is fed orientation events through
 * the shadow SensorManager, and the test checks that it registers as a listener while its screen
 * runs, eases toward the heading and unregisters on pause. A Switch is built from a hand-made
 * attribute set, then measured, laid out, clicked and dragged by calling onTouchEvent directly.
 */
package com.belritro.baibian.android.widget;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.belritro.baibian.android.AppRun;
import com.belritro.baibian.android.R;
import com.belritro.baibian.android.activity.CompassActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetTest {

	/** While shown, the dial turns the short way round to the sensor's heading. */
	@Test
	public void compassFollowsSensor() {
		SensorManager sensors = (SensorManager) AppRun.app().getSystemService(Context.SENSOR_SERVICE);
		ShadowSensorManager shadowSensors = shadowOf(sensors);
		// The sensor is added before the screen opens, so there is one to register for when it
		// does.
		Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
		shadowSensors.addSensor(orientation);
		CompassActivity screen = AppRun.openTile(9);
		CompassView dial = screen.findViewById(R.id.compass_view_id);
		assertTrue(shadowSensors.hasListener(dial));
		// A heading of 30 degrees in the first value.
		shadowSensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(orientation, new float[] { 30, 0, 0 }).build());
		// The target is 360 − 30 = 330, the dial turning against the heading.
		assertEquals(330f, dial.sensorAngle, 0.01f);
		AppRun.idle(200);
		// Between 330 and 360 after 200 ms means the dial starts at 0, taken as 360, and moves
		// down 30 degrees instead of up 330 degrees.
		assertTrue(dial.angle > 330f && dial.angle < 359.99f);
		AppRun.idle(3000);
		// After three more seconds the eased angle is within one degree of the target.
		assertEquals(330f, dial.angle, 1f);
		// onPause is called directly, with no lifecycle driver.
		screen.onPause();
		assertFalse(shadowSensors.hasListener(dial));
	}

	/**
	 * The down time is 0 and y is fixed at 4, inside the switch's height.
	 */
	private static MotionEvent touch(int action, long time, float x) {
		return MotionEvent.obtain(0, time, action, x, 4, 0);
	}

	/**
	 * Built from a layout's attributes, it measures to the same width each pass, at least its
	 * minimum, as tall as its track, with the track right of the text; a tap toggles it and a drag past the middle turns
	 * it on.
	 */
	@Test
	public void switchTogglesByTapAndDrag() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Thumb and track drawables, a 100dp minimum width, the label text and the on and off
		// texts, as a layout file would give them.
		AttributeSet attrs = Robolectric.buildAttributeSet()
				.addAttribute(R.attr.thumb, "@drawable/pic_loading_icon")
				.addAttribute(R.attr.track, "@drawable/baixiao_icon_80")
				.addAttribute(R.attr.switchMinWidth, "100dp").addAttribute(android.R.attr.text, "省电")
				.addAttribute(R.attr.textOn, "开启").addAttribute(R.attr.textOff, "关闭").build();
		Switch toggle = new Switch(activity, attrs);
		// A parent gives the switch layout params before it is measured.
		new FrameLayout(activity).addView(toggle);
		// AT_MOST 1000 acts like wrap_content inside 1000 pixels.
		int wrap = View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST);
		toggle.measure(wrap, wrap);
		int width = toggle.getMeasuredWidth();
		// A second pass must give the same width, so measuring keeps no growing state between
		// passes.
		toggle.measure(wrap, wrap);
		assertEquals(width, toggle.getMeasuredWidth());
		assertTrue(toggle.getMeasuredHeight() >= activity.getResources().getDrawable(R.drawable.baixiao_icon_80).getIntrinsicHeight());
		toggle.layout(0, 0, width, toggle.getMeasuredHeight());
		// The track sits in the right compound padding, so its left edge is the width minus that
		// padding.
		int trackLeft = width - toggle.getCompoundPaddingRight();
		// For example a density of 2.0 needs a track at least 200 pixels wide.
		assertTrue(width - trackLeft >= 100 * activity.getResources().getDisplayMetrics().density);
		// The label's first line must end at or before the track's left edge.
		assertTrue(trackLeft >= toggle.getCompoundPaddingLeft() + toggle.getLayout().getLineWidth(0));
		assertFalse(toggle.isChecked());
		toggle.performClick();
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(toggle.isChecked());
		long t = SystemClock.uptimeMillis();
		// The switch is off after the two clicks; the drag starts 1 pixel inside the track and
		// ends at the right edge over 1.5 s, so being on afterwards can only come from the drag.
		toggle.onTouchEvent(touch(MotionEvent.ACTION_DOWN, t, trackLeft + 1));
		toggle.onTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 500, trackLeft + 40));
		toggle.onTouchEvent(touch(MotionEvent.ACTION_MOVE, t + 1000, width));
		toggle.onTouchEvent(touch(MotionEvent.ACTION_UP, t + 1500, width));
		assertTrue(toggle.isChecked());
	}
}
