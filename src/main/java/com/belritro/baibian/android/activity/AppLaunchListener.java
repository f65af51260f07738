/*
 * Click handler for one installed app's row: it asks the package manager for the app's launch
 * intent and starts it, or shows a toast when none comes back.
 */
package com.belritro.baibian.android.activity;

import android.content.Intent;
import android.view.View;

import com.belritro.baibian.android.bean.InstalledAppInfo;
import com.belritro.baibian.android.util.ToastUtil;

final class AppLaunchListener
  implements View.OnClickListener
{
  final AppManagerActivity activity;
  private final InstalledAppInfo info;

  AppLaunchListener(AppManagerActivity paramAppManagerActivity, InstalledAppInfo paramInstalledAppInfo)
  {
    this.activity = paramAppManagerActivity;
    this.info = paramInstalledAppInfo;
  }

  public final void onClick(View paramView)
  {
    Intent localIntent = this.activity.getPackageManager().getLaunchIntentForPackage(this.info.packageName);
    // getLaunchIntentForPackage returns null when the package is absent or has no launcher
    // activity, so that case falls through to the toast.
    if (localIntent != null)
    {
      this.activity.startActivity(localIntent);
      return;
    }
    ToastUtil.show(this.activity.getApplicationContext(), "应用不存在");
  }
}
