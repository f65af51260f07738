/*
 * Radio group listener that moves the pager, with smooth scrolling, to the checked id used as a
 * child index. An id with no child at that index is ignored.
 */
package com.belritro.baibian.android.activity;

import android.widget.RadioGroup;

final class TabCheckedListener
  implements RadioGroup.OnCheckedChangeListener
{
  final ResourceManagerActivity activity;

  TabCheckedListener(ResourceManagerActivity paramResourceManagerActivity)
  {
    this.activity = paramResourceManagerActivity;
  }

  public final void onCheckedChanged(RadioGroup paramRadioGroup, int paramInt)
  {
    if (this.activity.tabGroup.getChildAt(paramInt) != null)
      this.activity.viewPager.setCurrentItem(paramInt, true);
  }
}
