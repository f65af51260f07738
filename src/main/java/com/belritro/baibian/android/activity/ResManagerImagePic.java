/*
 * Lists the images under a folder passed as the "folderPath" intent extra and lets the user check
 * all of them or delete checked ones. onCreate records the screen size, creates the image loader
 * and a ten-thread pool, and builds a MediaStore CursorLoader. It then shows the loading dialog
 * and starts PicScanThread, which receives this activity and so can reach items, cursorLoader and
 * adapter. The menu actions work on the PicInfo entries in items.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ListView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.util.CacheUtil;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ResManagerImagePic extends BaseActionBarActivity {

	static Handler handler = new Handler();
	//数据值
	ArrayList<PicInfo> items = new ArrayList<PicInfo>();
	String folderPath;
	com.belritro.baibian.android.util.ImageLoader imageLoader;
	CursorLoader cursorLoader = null;
	PicGridAdapter adapter;
	LayoutInflater inflater;
	int screenWidth;
	int screenHeight;
	ExecutorService threadPool;
	ListView listView;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		DisplayMetrics dis = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dis);
        screenWidth = dis.widthPixels;
        screenHeight = dis.heightPixels;
        inflater = getLayoutInflater();
        imageLoader = new com.belritro.baibian.android.util.ImageLoader(this);
        threadPool = Executors.newFixedThreadPool(10);

		setContentView(R.layout.res_manager_image_layout);
		listView = (ListView)findViewById(R.id.res_manager_image_gridview);
		//获取传来的图片文件夹路径
		folderPath = getIntent().getStringExtra("folderPath");
		//查询数据
		String[] proj = new String[] { MediaStore.Images.Media._ID,MediaStore.Images.Media.DATA };
		// The LIKE pattern wraps folderPath in %, so any image whose path contains it matches,
		// including images in subfolders, ordered newest first by DATE_ADDED. A missing extra
		// makes the pattern %null%.
		cursorLoader = new CursorLoader(this, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj, MediaStore.Images.Media.DATA + " like ? ",
			    new String[] { "%" + folderPath + "%" }, MediaStore.Images.Media.DATE_ADDED + " DESC");
		
		// The loading dialog is shown before the scan thread starts.
		CacheUtil.show(this, null);
		PicScanThread scanThread = new PicScanThread(this);
		scanThread.start();
	}
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.res_manager_pic_menu, menu);
        return super.onCreateOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.res_manager_pic_chell_all:
				// Toggle: if any item is unchecked, every item becomes checked; otherwise all are
				// unchecked. With three items and one of them unchecked, all three end up checked.
				// An empty list counts as all checked.
				boolean isAll = true;
				for (int i = 0; i < items.size(); i++) {
					if(!items.get(i).checked){
						isAll = false;
						break;
					}
				}
				if (isAll == false) {
					for (int i = 0; i < items.size(); i++) {
						items.get(i).checked = true;
					}
				}else {
					for (int i = 0; i < items.size(); i++) {
						items.get(i).checked = false;
					}
				}
				// Null-checked because this class never assigns adapter itself.
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				break;
			case R.id.res_manager_pic_delete:
				// Each tap starts a separate thread that runs ResPicDeleteTask with this activity.
				new Thread(new ResPicDeleteTask(this)).start();
				break;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

}
