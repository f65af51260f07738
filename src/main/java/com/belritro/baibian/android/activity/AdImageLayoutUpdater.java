/*
 * Runs on the UI thread after AdImageLoadTask has fetched both bitmaps. It sizes the task's two
 * image views from the display size that SDKUtils reports and from the screen orientation, then
 * shows the two bitmaps in them. All of its state is read from the task it was built with.
 */
package com.belritro.baibian.android.activity;

import android.app.Activity;
import android.widget.LinearLayout;

import cn.waps.SDKUtils;

final class AdImageLayoutUpdater implements Runnable {
	final AdImageLoadTask task;

	AdImageLayoutUpdater( AdImageLoadTask task) {
		this.task = task;
	}

	@Override
	public final void run() {
		try{
			int displaySize = SDKUtils.getDisplaySize(task.context);
		    // An orientation value of 1 takes the first pair of sizes and any other value takes
		    // the second. A display size other than 320 or 240 leaves the layout params as they
		    // were: 480, for example, sets no size, but the bitmaps are still shown.
		    if( ((Activity) task.context).getResources().getConfiguration().orientation==1){
		       if(displaySize == 320){
		    	   task.imageView1.setLayoutParams(new LinearLayout.LayoutParams(130,
								210));
		    	   task.imageView2.setLayoutParams(new LinearLayout.LayoutParams(130,
								210));
		       }else if(displaySize == 240){
		    	   task.imageView1.setLayoutParams(new LinearLayout.LayoutParams(100,
								150));
		    	   task.imageView2.setLayoutParams(new LinearLayout.LayoutParams(100,
								150));
		       }
		    }else{
		    	if(displaySize == 320){
		    	   task.imageView1.setLayoutParams(new LinearLayout.LayoutParams(210,
							350));
		    	   task.imageView2.setLayoutParams(new LinearLayout.LayoutParams(210,
							350));
		       }else if(displaySize == 240){
		    	   task.imageView1.setLayoutParams(new LinearLayout.LayoutParams(140,
							210));
		    	   task.imageView2.setLayoutParams(new LinearLayout.LayoutParams(140,
							210));
		       }
		    }
		    task.imageView1.setImageBitmap(task.firstBitmap);
			task.imageView2.setImageBitmap(task.secondBitmap);
		}catch(Exception e){
			e.printStackTrace();
		}	
	}
}
