/*
 * Every helper works on the shared Robolectric application. Processes, packages and memory set
 * here are what the app's own RunningAppUtil and screens read later in the same test. Timing
 * helpers move only the main looper's clock or wait in real time, and the tests choose between
 * them.
 */
package com.belritro.baibian.android;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.belritro.baibian.android.activity.HomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests do in the host's place: start the app's screens as the OS would, give them
 * packages and processes, and let the main thread run while background work finishes.
 */
public final class AppRun {

	public static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	public static HomeActivity home() {
		// setup() drives the activity through create, start, resume and visible, so its views
		// exist when it is returned.
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * Taps tile i of the home screen and starts the screen it asks for.
	 */
	@SuppressWarnings("unchecked")
	public static <T extends Activity> T openTile(int i) {
		HomeActivity home = home();
		// Home tiles are looked up by view id i, 0 to 9 in the tests.
		home.findViewById(i).performClick();
		return (T) started(home);
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T started(Activity from) {
		// The shadow hands out each recorded start intent once, so two calls read two different
		// starts. The class named in the intent's component is then built with that same intent.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(type, intent).setup().get();
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	public static void idle(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/**
	 * Runs the main thread in 10 ms steps of its clock until the condition holds, giving
	 * background threads up to 20 s of real time.
	 */
	public static void until(Callable<Boolean> condition) throws Exception {
		// The looper advance lets posted delays fire and the real sleep lets other threads
		// progress. Both are needed because the main looper's clock here moves only when idled.
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 2000);
			idle(10);
			Thread.sleep(10);
		}
	}

	/**
	 * Waits up to 20 s for background work without running the main thread, so a test sees what
	 * the work changed before the main thread takes what it posted.
	 */
	public static void await(Callable<Boolean> condition) throws Exception {
		for (int i = 0; !condition.call(); i++) {
			assertTrue("timed out", i < 2000);
			Thread.sleep(10);
		}
	}

	public static PackageInfo install(String packageName, CharSequence label) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = packageName;
		info.applicationInfo.name = label.toString();
		// nonLocalizedLabel is what loadLabel returns first, so the app list shows this label.
		info.applicationInfo.nonLocalizedLabel = label;
		shadowOf(app().getPackageManager()).installPackage(info);
		return info;
	}

	/**
	 * Installs the packages and runs one process for each, with pids from 1001 on.
	 */
	public static void runProcesses(String... packageNames) {
		List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
		for (int i = 0; i < packageNames.length; i++) {
			// The app's own package is not reinstalled; it only gets a process, which
			// getRunningApps then skips.
			if (!packageNames[i].equals(app().getPackageName())) {
				install(packageNames[i], "app" + i);
			}
			// With four names, pids run 1001 to 1004 and labels app0 to app3, and each process
			// hosts just its own package.
			ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
					packageNames[i], 1001 + i, new String[] { packageNames[i] });
			processes.add(process);
		}
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(processes);
	}

	public static void setAvailableMemory(long bytes) {
		ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
		info.availMem = bytes;
		shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(info);
	}
}
