package com.belritro.baibian.android.activity;

final class ResourceManagerPageListener extends PageChangeListener
{
  ResourceManagerPageListener(ResourceManagerActivity paramResourceManagerActivity)
  {
    super(paramResourceManagerActivity);
  }

  @Override
  public final void onTabSelected(int paramInt)
  {
    // Keeps the radio group in step when the page changes by swiping.
    this.activity.tabGroup.check(paramInt);
  }

  // Moves the indicator under the current tab and scrolls the tab strip once it passes the fourth tab
  @Override
  public final void onTabScrolled(int paramInt, float paramFloat)
  {
    // With tabWidth 100, position 2 and offset 0.5, the indicator spans x 250 to 350 along the
    // bottom edge.
    float left = this.activity.tabWidth * (paramInt + paramFloat);
    float top = this.activity.tabGroup.getHeight() - this.activity.indicatorView.getHeight();
    float right = left + this.activity.tabWidth;
    float bottom = this.activity.tabGroup.getHeight();
    this.activity.indicatorView.layout((int)left, (int)top, (int)right, (int)bottom);
    // Past the fourth tab the strip follows, e.g. left = 500 scrolls to 100.
    if (left >= 4 * this.activity.tabWidth)
      this.activity.tabScrollView.smoothScrollTo((int)(left - 4 * this.activity.tabWidth), 0);
  }
}
