/*
 * Drives a scrolling side menu with a free-memory gauge that starts a cleaning thread when tapped.
 * It also offers an update check, a store rating link, an about page and a grid of recommended
 * apps. onFinishInflate binds the child views, shows the first free percentage and sets this as
 * their click listener. Each opening starts an ad loading thread until the loaded flag is set.
 * Static helpers take the layout as an argument and update its fields and views.
 */
package com.belritro.baibian.android.widget;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.waps.AdInfo;
import cn.waps.AppConnect;

import com.belritro.baibian.android.MyApplication;
import com.belritro.baibian.android.R;
import com.belritro.baibian.android.activity.AboutUsActivity;
import com.belritro.baibian.android.util.CacheUtil;
import com.belritro.baibian.android.util.DensityUtil;
import com.belritro.baibian.android.util.RunningAppUtil;
import com.belritro.baibian.android.util.ToastUtil;
import com.belritro.baibian.android.util.anim.FloatAnimator;

import java.util.List;

public class LeftMenuLayout extends ScrollView implements View.OnClickListener,
		com.belritro.baibian.android.slidingmenu.lib.OnOpenListener,com.belritro.baibian.android.slidingmenu.lib.OnOpenedListener {

	static Handler mainHandler=new Handler();
	CircleProgressView progressView;
	TextView percentText;
	TextView descText;
	RelativeLayout checkLayout;		//「检测更新」项
	RelativeLayout praiseLayout;	//「给好评」项
	RelativeLayout aboutLayout;		//「关于我们」项
	RelativeLayout recommendLayout;
	GridLayout recommendGrid;
	List<AdInfo> adList;
	/**
	 * These come from RunningAppUtil; only their ratio is shown, so both need the same unit.
	 */
	long usedMemory;
	long totalMemory;
	
	int clearCount=0;
	int scanCount=0;
	
	boolean adLoaded=false;
	/**
	 * Holds the time of the last accepted gauge tap, for the two-second debounce in onClick.
	 */
	long lastClickTime=0;
	
	ActivityManager activityManager;
	
	public LeftMenuLayout(Context paramContext) {
		this(paramContext,null);
	}

	public LeftMenuLayout(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet,0);
	}
	
	public LeftMenuLayout(Context paramContext, AttributeSet paramAttributeSet,int paramInt) {
		super(paramContext, paramAttributeSet,paramInt);
		activityManager=(ActivityManager) paramContext.getSystemService(Context.ACTIVITY_SERVICE);
	}
	
	//先把进度涨满，再回落到清理后的内存占比
	static void startReleaseAnimation(LeftMenuLayout layout){
		// The rise starts from the old free fraction, and usedMemory is re-read only afterward, so
		// the fall ends at the new one. With 600 of 1000 used, the bar rises from 0.4 to 1.0; if
		// 450 is then used, it falls from 1.0 to 0.55. Only the rise is started here, and the fall
		// is handed to the rise's end listener.
		FloatAnimator riseAnimator=FloatAnimator.of(1.0f-(float)((double)layout.usedMemory/layout.totalMemory),1.0f);
		layout.usedMemory=RunningAppUtil.getUsedMemory(layout.getContext());
		FloatAnimator fallAnimator=FloatAnimator.of(1.0f,1.0f-(float)((double)layout.usedMemory/layout.totalMemory));
		riseAnimator.addListener(new AnimationEndListener(layout,fallAnimator));
		riseAnimator.addUpdateListener(new AnimationUpdateListener(layout));
		riseAnimator.prepare();
		riseAnimator.setInterpolator(new AccelerateInterpolator());
		riseAnimator.start();
		fallAnimator.addListener(new CleanResultListener(layout));
		fallAnimator.addUpdateListener(new ProgressUpdateListener(layout));
		fallAnimator.prepare();
		fallAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
	}
	
	//最多显示6个推荐应用，最后一格为固定图标
	static void fillRecommendGrid(LeftMenuLayout layout){
		int count;
		// At most six cells are shown, and an empty list adds none.
		if(layout.adList.size()>6){
			count=6;
		}else{
			count=layout.adList.size();
		}
		layout.recommendGrid.removeAllViews();
		for(int index=0;index<count;index++){
			LinearLayout itemLayout=(LinearLayout)((Activity)layout.getContext()).getLayoutInflater()
					.inflate(R.layout.app_recommend_grid_item_layout,null);
			ImageView iconView=(ImageView)itemLayout.findViewById(R.id.app_recommend_grid_item_image);
			TextView nameView=(TextView)itemLayout.findViewById(R.id.app_recommend_grid_item_name);
			// The last cell shows the fixed icon and name in place of the ad at that index, so at
			// most five ads appear.
			if(index==count-1){
				iconView.setImageResource(R.drawable.baixiao_icon_80);
				nameView.setText("百笑天下");
			}else{
				iconView.setImageBitmap(layout.adList.get(index).getAdIcon());
				nameView.setText(layout.adList.get(index).getAdName());
			}
			GridLayout.LayoutParams params=new GridLayout.LayoutParams();
			// Three columns share four 10 dp gaps. For a width of 720 px with 10 dp equal to 20
			// px, each cell is (720-80)/3 = 213, and the icon side is 213/5*3 = 126 by integer
			// division.
			int itemWidth=params.width=(layout.getWidth()
					-DensityUtil.dpToPx(layout.getContext(),10.0f)*4)/3;
			params.height=GridLayout.LayoutParams.WRAP_CONTENT;
			params.leftMargin=DensityUtil.dpToPx(layout.getContext(),10.0f);
			params.topMargin=DensityUtil.dpToPx(layout.getContext(),10.0f);
			iconView.getLayoutParams().width=iconView.getLayoutParams().height=itemWidth/5*3;
			// The cell index becomes the view id, which getId reports when the cell is clicked.
			itemLayout.setId(index);
			itemLayout.setOnClickListener(new MoreAppsClickListener(layout,count));
			layout.recommendGrid.addView(itemLayout,params);
		}
	}
	
	static void markAdLoaded(LeftMenuLayout layout){
		layout.adLoaded=true;
	}
	
	//广告未加载时启动加载线程
	@Override
	public final void onOpen(){
		// Each opening starts a new loader thread until markAdLoaded sets the flag. onOpened calls
		// this too, so both events trigger it.
		if(adLoaded==false){
			new Thread(new AdLoader(this)).start();
		}
	}
	
	@Override
	public final void onOpened(){
		onOpen();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent;
		switch(v.getId()){
		case R.id.left_menu_top_clear_men_progress:
		case R.id.left_menu_top_clear_men_descr:
			// A tap within 2000 ms of the last accepted tap is ignored.
			if(System.currentTimeMillis()-lastClickTime>2000){
				lastClickTime=System.currentTimeMillis();
				// The description text sets the state: if it contains this phrase, a toast is
				// shown instead of starting a new clean.
				if(descText.getText().toString().indexOf("结束应用")!=-1){
					ToastUtil.show(getContext(), "已经是最佳状态");
				}else{
					new Thread(new ProcessCleaner(this)).start();
				}
			}
			break;
		case R.id.left_menu_version_check:
			// A wait message is shown, then an UpdateHandler wrapping this layout goes to the
			// application's update check.
			CacheUtil.show(getContext(), "正在检测，请稍等...");
			((MyApplication)getContext().getApplicationContext()).checkUpdate(new UpdateHandler(this));
			break;
		case R.id.left_menu_praise_us:
			Intent intent2=new Intent(Intent.ACTION_VIEW);
			intent2.setData(Uri.parse("market://details?id="+getContext().getPackageName()));
			// With no app store on the device nothing handles the link, and nothing opens.
			try{
				getContext().startActivity(intent2);
			}catch(ActivityNotFoundException e){
				e.printStackTrace();
			}
			break;
		case R.id.left_menu_about_us:
			intent=new Intent(getContext(),AboutUsActivity.class);
			getContext().startActivity(intent);
			break;
		case R.id.left_menu_app_recommend:
			AppConnect.getInstance(getContext()).showOffers(getContext());
			break;
		}
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		progressView=(CircleProgressView)this.findViewById(R.id.left_menu_top_clear_men_progress);
		percentText=(TextView)this.findViewById(R.id.left_menu_top_clear_men_percent);
		descText=(TextView)this.findViewById(R.id.left_menu_top_clear_men_descr);
		checkLayout=(RelativeLayout)this.findViewById(R.id.left_menu_version_check);
		praiseLayout=(RelativeLayout)this.findViewById(R.id.left_menu_praise_us);
		aboutLayout=(RelativeLayout)this.findViewById(R.id.left_menu_about_us);
		recommendLayout=(RelativeLayout)this.findViewById(R.id.left_menu_app_recommend);
		recommendGrid=(GridLayout)this.findViewById(R.id.left_menu_app_recommend_gridlayout);
		
		usedMemory=RunningAppUtil.getUsedMemory(getContext());
		getContext();
		totalMemory=RunningAppUtil.getTotalMemory();
		
		// Float division keeps the fraction; 600 used of 1000 gives 100 - 60 = 40 percent free.
		int percent=100-(int)((float)usedMemory/totalMemory*100);
		progressView.setProgress(percent);
		progressView.invalidate();
		percentText.setText(percent+"%");
		
		// All six click targets lead to onClick, which switches on the view id.
		progressView.setOnClickListener(this);
		descText.setOnClickListener(this);
		checkLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);
		recommendLayout.setOnClickListener(this);
	}
}
