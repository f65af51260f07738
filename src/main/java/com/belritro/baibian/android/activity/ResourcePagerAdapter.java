/*
 * Pager adapter that shows a fixed list of fragments as pages and also listens to its own pager.
 * Fragments are added to the fragment manager on first use and their views attached to the pager
 * container; destroyItem only detaches views. A page change pauses the old fragment, starts and
 * resumes the new one, and is passed on to an optional PageChangeListener.
 */
package com.belritro.baibian.android.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ResourcePagerAdapter extends PagerAdapter
  implements ViewPager.OnPageChangeListener
{
  final ResourceManagerActivity activity;
  private int currentPosition;
  private List<Fragment> fragments;
  private FragmentManager fragmentManager;
  private PageChangeListener listener;
  private ViewPager viewPager;

  public ResourcePagerAdapter(ResourceManagerActivity paramResourceManagerActivity, FragmentManager paramFragmentManager, ViewPager paramViewPager, List paramList)
  {
    this.currentPosition = 0;
    this.activity = paramResourceManagerActivity;
    this.fragments = paramList;
    this.fragmentManager = paramFragmentManager;
    this.viewPager = paramViewPager;
    // Building the adapter wires the pager, because the constructor registers it as both adapter
    // and page listener.
    this.viewPager.setAdapter(this);
    this.viewPager.setOnPageChangeListener(this);
  }

  public final void setPageChangeListener(PageChangeListener paramPageChangeListener)
  {
    this.listener = paramPageChangeListener;
  }

  public final void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject)
  {
    // Only the view is detached. The fragment stays added, so instantiateItem can reattach the
    // same view later.
    paramViewGroup.removeView(this.fragments.get(paramInt).getView());
  }

  public final int getCount()
  {
    return this.fragments.size();
  }

  public final Object instantiateItem(ViewGroup paramViewGroup, int paramInt)
  {
    Fragment localFragment = this.fragments.get(paramInt);
    if (!localFragment.isAdded())
    {
      FragmentTransaction localFragmentTransaction = this.fragmentManager.beginTransaction();
      localFragmentTransaction.add(localFragment, localFragment.getClass().getSimpleName());
      localFragmentTransaction.commit();
      // Runs the add at once so the fragment's view exists before getView is called below.
      this.fragmentManager.executePendingTransactions();
    }
    // A view can have only one parent, so a view that is still attached is not added again.
    if (localFragment.getView().getParent() == null)
      paramViewGroup.addView(localFragment.getView());
    return localFragment.getView();
  }

  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    return paramView == paramObject;
  }

  public final void onPageScrollStateChanged(int paramInt)
  {
    if (this.listener != null)
    {
      PageChangeListener localListener = this.listener;
    }
  }

  public final void onPageScrolled(int paramInt1, float paramFloat, int paramInt2)
  {
    if (this.listener != null)
      this.listener.onTabScrolled(paramInt1, paramFloat);
  }

  public final void onPageSelected(int paramInt)
  {
    // Lifecycle methods are called directly. For example, moving from page 0 to page 2 pauses page
    // 0, then starts and resumes page 2 only if it is added.
    this.fragments.get(this.currentPosition).onPause();
    if (this.fragments.get(paramInt).isAdded())
    {
      this.fragments.get(paramInt).onStart();
      this.fragments.get(paramInt).onResume();
    }
    this.currentPosition = paramInt;
    if (this.listener != null)
      this.listener.onTabSelected(paramInt);
  }
}
