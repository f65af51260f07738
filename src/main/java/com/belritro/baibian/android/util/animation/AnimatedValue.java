/*
 * Base for values animated per thread; its lists and AnimationHandler are held in ThreadLocals, so
 * animations started on different threads never share them. start() marks the value running, adds
 * it to the pending-start list and messages the handler. The static package methods are the steps
 * applied to one value: startAnimation puts it on the active list, isDelayFinished waits out
 * startDelay, animationFrame sets the eased value, and endAnimation takes it off and tells the end
 * listeners. Subclasses supply only getValue and setFraction.
 */
package com.belritro.baibian.android.util.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * A value animated over duration ms on the thread that starts it. start() queues it for that
 * thread's AnimationHandler; every frame turns the elapsed fraction through the interpolator into
 * a new value, tells the update callbacks, and at the end tells the end listeners.
 */
public abstract class AnimatedValue {
	/**
	 * Each raw ThreadLocal holds one ArrayList per thread, which is why every read in this class
	 * casts to ArrayList.
	 */
	static final ThreadLocal activeListLocal = new ActiveListLocal();
	static final ThreadLocal pendingStartListLocal = new PendingStartListLocal();
	static final ThreadLocal delayedListLocal = new DelayedListLocal();
	static final ThreadLocal finishedListLocal = new FinishedListLocal();
	static final ThreadLocal endingListLocal = new EndingListLocal();
	/**
	 * One handler per thread, created lazily by the first start() on that thread.
	 */
	private static final ThreadLocal<AnimationHandler> handlerLocal = new ThreadLocal<AnimationHandler>();

	/**
	 * Time between frames in ms.
	 */
	static long frameDelay = 10;

	/**
	 * Both in ms; a duration of 0 or less makes the first frame also the last.
	 */
	long startDelay = 0;
	long duration = 500;
	/**
	 * The frame time the animation started at, or -1 until its first frame.
	 */
	private long startTime = -1;
	private long delayStartTime = -1;
	private boolean running = false;
	private Interpolator interpolator = new AccelerateDecelerateInterpolator();
	private final ArrayList<AnimationCallback> updateListeners = new ArrayList<AnimationCallback>();
	private final ArrayList<OnAnimationEndListener> endListeners = new ArrayList<OnAnimationEndListener>();

	public void addListener(OnAnimationEndListener listener) {
		endListeners.add(listener);
	}

	public void addUpdateListener(AnimationCallback listener) {
		updateListeners.add(listener);
	}

	public void setInterpolator(Interpolator interpolator) {
		this.interpolator = interpolator;
	}

	/**
	 * The current value; its type is the subclass's.
	 */
	public abstract Object getValue();

	/**
	 * Sets the value for an interpolated fraction from 0 to 1.
	 */
	protected abstract void setFraction(float fraction);

	/**
	 * Does nothing while the animation is already queued or running.
	 */
	public void start() {
		if (running) {
			return;
		}
		running = true;
		// Resetting both times lets a finished animation start again from the beginning instead of
		// from old timestamps.
		startTime = -1;
		delayStartTime = -1;
		((ArrayList) pendingStartListLocal.get()).add(this);
		AnimationHandler handler = handlerLocal.get();
		if (handler == null) {
			handler = new AnimationHandler();
			handlerLocal.set(handler);
		}
		// The message carries nothing but what 0; the animation itself reaches the handler's
		// thread through the pending list.
		handler.sendEmptyMessage(0);
	}

	static void startAnimation(AnimatedValue anim) {
		((ArrayList) activeListLocal.get()).add(anim);
	}

	/**
	 * The first call only notes the time the delay started at. Once startDelay has passed, the
	 * animation's start time is set so that its first frame lies at the delay's end.
	 */
	static boolean isDelayFinished(AnimatedValue anim, long currentTime) {
		if (anim.delayStartTime < 0) {
			anim.delayStartTime = currentTime;
			return false;
		}
		// With startDelay 100 and a first call at 1000, calls before 1100 return false, and at
		// 1100 startTime becomes 1100. Even a startDelay of 0 needs a second call.
		if (currentTime - anim.delayStartTime < anim.startDelay) {
			return false;
		}
		anim.startTime = anim.delayStartTime + anim.startDelay;
		return true;
	}

	/**
	 * A delayed animation begins: its value is set to the start value at once.
	 */
	static void notifyStartListeners(AnimatedValue anim) {
		anim.update(0f);
	}

	/**
	 * True once the whole duration has elapsed; the value is then the end value.
	 */
	boolean animationFrame(long currentTime) {
		if (startTime < 0) {
			startTime = currentTime;
		}
		// With startTime 1000 and duration 500, time 1250 gives 0.5, which the default
		// interpolator maps to 0.5. Time 1600 gives 1.2, clamped to 1 so the end value is exact.
		float fraction = duration > 0 ? (float) (currentTime - startTime) / duration : 1f;
		boolean done = fraction >= 1f;
		update(done ? 1f : fraction);
		return done;
	}

	private void update(float fraction) {
		setFraction(interpolator.getInterpolation(fraction));
		for (int i = 0; i < updateListeners.size(); i++) {
			updateListeners.get(i).onAnimationFrame(this);
		}
	}

	static void endAnimation(AnimatedValue anim) {
		((ArrayList) activeListLocal.get()).remove(anim);
		anim.running = false;
		// Listeners run on a copy, and running is cleared before them, so a listener may add or
		// remove listeners or call start() again without upsetting this loop.
		ArrayList<OnAnimationEndListener> listeners = new ArrayList<OnAnimationEndListener>(anim.endListeners);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.get(i).onAnimationEnd();
		}
	}
}
