package com.belritro.baibian.android.activity;

final class ResourceManagerPageListener extends PageChangeListener
{
  final ResourceManagerActivity activity2;

  ResourceManagerPageListener(ResourceManagerActivity paramResourceManagerActivity)
  {
    super(paramResourceManagerActivity);
    this.activity2 = paramResourceManagerActivity;
  }

  @Override
  public final void onTabSelected(int paramInt)
  {
    // Keeps the radio group in step when the page changes by swiping.
    this.activity2.tabGroup.check(paramInt);
  }

  // Moves the indicator under the current tab and scrolls the tab strip once it passes the fourth tab
  @Override
  public final void onTabScrolled(int paramInt, float paramFloat)
  {
    // With tabWidth 100, position 2 and offset 0.5, the indicator spans x 250 to 350 along the
    // bottom edge.
    float f1 = this.activity2.tabWidth * (paramInt + paramFloat);
    float f2 = this.activity2.tabGroup.getHeight() - this.activity2.indicatorView.getHeight();
    float f3 = f1 + this.activity2.tabWidth;
    float f4 = this.activity2.tabGroup.getHeight();
    this.activity2.indicatorView.layout((int)f1, (int)f2, (int)f3, (int)f4);
    // Past the fourth tab the strip follows, e.g. f1 = 500 scrolls to 100.
    if (f1 >= 4 * this.activity2.tabWidth)
      this.activity2.tabScrollView.smoothScrollTo((int)(f1 - 4 * this.activity2.tabWidth), 0);
  }
}
