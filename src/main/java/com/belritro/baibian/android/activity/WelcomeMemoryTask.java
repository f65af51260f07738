/*
 * Background task that lists the running apps and sets BatteryEstimator.extraLoad from their
 * count. It then drops the icons and the list and asks for garbage collection.
 */
package com.belritro.baibian.android.activity;

import android.os.Process;

import com.belritro.baibian.android.bean.RunningAppInfo;
import com.belritro.baibian.android.device.BatteryEstimator;
import com.belritro.baibian.android.util.RunningAppUtil;

import java.util.ArrayList;

final class WelcomeMemoryTask
  implements Runnable
{
  final WelcomeActivity activity;

  WelcomeMemoryTask(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  public final void run()
  {
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    ArrayList localArrayList = RunningAppUtil.getRunningApps(this.activity.getApplicationContext());
    // Each running app adds 0.05, e.g. 12 apps give 0.6.
    BatteryEstimator.extraLoad = 0.05F * localArrayList.size();
    for (int i = 0; i < localArrayList.size(); i++)
      ((RunningAppInfo)localArrayList.get(i)).appIcon = null;
    localArrayList.clear();
    System.gc();
  }
}
