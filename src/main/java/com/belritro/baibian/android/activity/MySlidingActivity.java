/*
 * A SlidingActivity base that turns on the action bar's home and up display and routes the back
 * key and the home item to the sliding menu.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.MenuItem;

import com.belritro.baibian.android.slidingmenu.lib.app.SlidingActivity;
import com.belritro.baibian.android.util.ToastUtil;

/**
 * 设置了左上角箭头的SlidingActivity
 * 
 */
public class MySlidingActivity extends SlidingActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar supportActionBar = null;
        // Any exception here leaves supportActionBar null, and the action bar setup is then
        // skipped.
        try {
        	supportActionBar = getSupportActionBar();
        } catch (Exception e) {
            // 异常不作处理
        }
        if(supportActionBar != null){
        	supportActionBar.setDisplayHomeAsUpEnabled(true);
        	supportActionBar.setDisplayShowHomeEnabled(true);
        	supportActionBar.setDisplayUseLogoEnabled(true);
        	supportActionBar.setHomeButtonEnabled(true);
        }
    }

    /**
     * 上次按返回键的时间
     */
    long lastBackPressTime = 0L;
    /**
     * When getSlidingMenu().isMenuShowing() is false, back calls toggle() and is consumed. When it
     * is true, back needs a second press within 2000 ms to finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 菜单未打开时先切换菜单
        if (keyCode == KeyEvent.KEYCODE_BACK && !this.getSlidingMenu().isMenuShowing()) {
            toggle();
            return true;
        }
        // 菜单打开再提示退出程序，2秒内按两次才退出应用
        if (keyCode == KeyEvent.KEYCODE_BACK && this.getSlidingMenu().isMenuShowing()) {
        	// For example, a first press at time t shows the toast and stores t. A second press at
        	// t+1500 finishes the activity, while one at t+2500 shows the toast again.
        	if(System.currentTimeMillis() - lastBackPressTime > 2000L){
                ToastUtil.show(getApplicationContext(), "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
                return true;
        	}else {
            	finish();//直接结束程序
            	return true;
			}
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
    
    

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
		return super.onKeyUp(keyCode, event);
	}



	@Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 菜单未打开时点击左上角切换菜单
        if (item.getItemId() == android.R.id.home && !this.getSlidingMenu().isMenuShowing()) {
            // Only opens the menu when it is closed; when it is already showing, the home item
            // falls through to super.
            toggle();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
