/*
 * Runnable that opens HomeActivity and finishes the welcome activity. It does nothing if that
 * activity is already finishing, so a closed welcome screen never opens the home screen.
 */
package com.belritro.baibian.android.activity;

import android.content.Intent;

final class WelcomeNavigateTask
  implements Runnable
{
  final WelcomeActivity activity;

  WelcomeNavigateTask(WelcomeActivity paramWelcomeActivity)
  {
    this.activity = paramWelcomeActivity;
  }

  public final void run()
  {
    Intent localIntent = new Intent();
    if (!this.activity.isFinishing())
    {
      localIntent.setClass(this.activity, HomeActivity.class);
      this.activity.startActivity(localIntent);
      this.activity.finish();
    }
  }
}
