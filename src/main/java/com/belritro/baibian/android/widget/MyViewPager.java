/*
 * Lets the pager take over a touch only if the pointer moved at least as far sideways as
 * vertically since the previous intercepted event. Vertical drags are left to the child views.
 */
package com.belritro.baibian.android.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MyViewPager extends ViewPager{
	
	float lastX;
	float lastY;
	private boolean horizontalSwipe=true;
	
	public MyViewPager(Context context){
		this(context,null);
	}
	
	public MyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent motionEvent){
		final float x=motionEvent.getX();
		final float y=motionEvent.getY();
		if(Math.abs(x-lastX)>=Math.abs(y-lastY)){
			horizontalSwipe=true;
		}else{
			horizontalSwipe=false;
		}
		lastX=x;
		lastY=y;
		// super runs first on every event, so its own drag tracking stays current; a tie counts as
		// horizontal.
		return super.onInterceptTouchEvent(motionEvent) && horizontalSwipe;
	}
}
