/*
 * Click handler that asks the system to uninstall one app. It builds a package: URI from the app's
 * package name and starts an ACTION_DELETE intent, leaving confirmation and removal to the system
 * uninstaller.
 */
package com.belritro.baibian.android.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.belritro.baibian.android.bean.InstalledAppInfo;

final class AppUninstallListener
  implements View.OnClickListener
{
  final AppManagerActivity activity;
  private final InstalledAppInfo info;

  AppUninstallListener(AppManagerActivity paramAppManagerActivity, InstalledAppInfo paramInstalledAppInfo)
  {
    this.activity = paramAppManagerActivity;
    this.info = paramInstalledAppInfo;
  }

  public final void onClick(View paramView)
  {
    Uri localUri = Uri.parse("package:" + this.info.packageName);
    Intent localIntent = new Intent(Intent.ACTION_DELETE, localUri);
    this.activity.startActivity(localIntent);
  }
}
