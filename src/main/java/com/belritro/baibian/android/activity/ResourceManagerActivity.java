/*
 * Builds a four-tab resource browser: each title becomes a RadioButton whose id is its index, a
 * sliding indicator is sized to one tab's width, and a ViewPager holds image, music, video and APK
 * fragments. TabCheckedListener and ResourceManagerPageListener both receive this activity, which
 * gives them access to the shared tabGroup, viewPager, indicatorView and tabWidth fields.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.widget.MyViewPager;

import java.util.ArrayList;

public class ResourceManagerActivity extends BaseActionBarActivity {

	//tab标题
	public static String[] tabTitles = new String[] {"图片","音乐","视频","安装包"};
	//tab 水平布局
	HorizontalScrollView tabScrollView;
	//tab RadioGroup
	RadioGroup tabGroup;
	//tab 状态指示器
	ImageView indicatorView;
	//内容布局的ViewPager
	MyViewPager viewPager;
	//滑动状态指示器宽度
	int tabWidth;
	
	//各个Fragment(Image,Music,Video,Apk)
	ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	ResourcePagerAdapter pagerAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.resource_manager_layout);
		tabScrollView = (HorizontalScrollView)findViewById(R.id.resource_manager_tabwidget_scrollview_layout);
		tabGroup = (RadioGroup)findViewById(R.id.resource_manager_tabwidget_tabs_layout);
		indicatorView = (ImageView)findViewById(R.id.resource_manager_tabwidget_indicator_layout);
		viewPager = (MyViewPager)findViewById(R.id.resource_manager_tab_content_layout);
		//计算indicator图标的宽度
		tabWidth = screenWidth / tabTitles.length;
		indicatorView.getLayoutParams().width = tabWidth;
		//添加标题栏
		tabGroup.removeAllViews();
		for (int i = 0; i < tabTitles.length; i++) {
			RadioButton rb = (RadioButton)getLayoutInflater().inflate(R.layout.resource_manager_tab_indicator_layout, null);
			// The id equals the tab index, which matches the fragment at the same index in
			// fragments.
			rb.setId(i);
			rb.setText(tabTitles[i]);
			rb.setLayoutParams(new ViewGroup.LayoutParams(tabWidth,ViewGroup.LayoutParams.MATCH_PARENT));
			tabGroup.addView(rb);
		}
		// Registered before tabGroup.check(0), so that call also reaches the listener.
		tabGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
		//设置ViewPager和Fragment!!!
		ImageFolderFragment imageFragment = new ImageFolderFragment();
		MusicListFragment musicFragment = new MusicListFragment();
		VideoListFragment videoFragment = new VideoListFragment();
		ApkFragment apkFragment = new ApkFragment();
		// Add order must match the order of tabTitles.
		fragments.add(imageFragment);
		fragments.add(musicFragment);
		fragments.add(videoFragment);
		fragments.add(apkFragment);
		//设置adapter
		pagerAdapter = new ResourcePagerAdapter(this,getSupportFragmentManager(),viewPager,fragments);
		pagerAdapter.setPageChangeListener(new ResourceManagerPageListener(this));
		//设置当前页面
		viewPager.setCurrentItem(0);
		tabGroup.check(0);
	}

}
