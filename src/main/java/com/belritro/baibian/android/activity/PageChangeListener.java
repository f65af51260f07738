/*
 * Base callback for the resource pager, with empty scroll and selection hooks that subclasses
 * override as needed.
 */
package com.belritro.baibian.android.activity;

public class PageChangeListener
{
  final ResourceManagerActivity activity;

  public PageChangeListener(ResourceManagerActivity paramResourceManagerActivity)
  {
    this.activity = paramResourceManagerActivity;
  }

  public void onTabScrolled(int paramInt, float paramFloat)
  {
  }

  public void onTabSelected(int paramInt)
  {
  }
}
