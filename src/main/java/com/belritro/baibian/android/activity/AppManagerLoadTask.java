/*
 * Runnable that has the owning load task's activity show its app list and then clears CacheUtil,
 * in that order.
 */
package com.belritro.baibian.android.activity;

import com.belritro.baibian.android.util.CacheUtil;

final class AppManagerLoadTask
  implements Runnable
{
  final AppLoadTask owner;

  AppManagerLoadTask(AppLoadTask paramAppLoadTask)
  {
    this.owner = paramAppLoadTask;
  }

  public final void run()
  {
    AppManagerActivity.showAppList(this.owner.activity);
    CacheUtil.clear();
  }
}
