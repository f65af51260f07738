/*
 * Downloads the two images of an ad off the UI thread and passes them to AdImageLayoutUpdater for
 * display. doInBackground fetches the first two image URLs of adInfo into firstBitmap and
 * secondBitmap. onPostExecute then posts an updater through the launcher's handler, and that
 * updater reads those fields and the two views from this task.
 */
package com.belritro.baibian.android.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.ImageView;

import cn.waps.AdInfo;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class AdImageLoadTask extends AsyncTask { 
	final AppLauncher outer;
	Context context;
	AdInfo adInfo;
	ImageView imageView1;
	ImageView imageView2;
	Bitmap firstBitmap;
	Bitmap secondBitmap;
    public AdImageLoadTask(AppLauncher outerInstance,
    			Context context, AdInfo adInfo, ImageView imageView1, ImageView imageView2) {  
        super();
		this.outer = outerInstance;
    	this.adInfo = adInfo;
    	this.imageView1 = imageView1;
    	this.imageView2 = imageView2;
    	this.context = context;
    }
    
    @Override
    protected final Object doInBackground(Object... args) {  
    	return loadImages();
    }
    
    private Boolean loadImages(){
    	BitmapFactory.Options options = new BitmapFactory.Options();
		options.inSampleSize = 1;
		try {
			// Each space in a URL becomes %20 before the request is built. Each image uses a new
			// HTTP client and the same options, with sample size 1, so it is not down-scaled.
			firstBitmap = BitmapFactory
					.decodeStream(new DefaultHttpClient().execute(
							new HttpGet(adInfo
									.getImageUrls()[0]
									.replaceAll(" ",
											"%20"))).getEntity()
							.getContent(), null,
							options);
			secondBitmap = BitmapFactory
					.decodeStream(new DefaultHttpClient().execute(
							new HttpGet(adInfo
									.getImageUrls()[1]
									.replaceAll(" ",
											"%20"))).getEntity()
							.getContent(), null,
							options);
		} catch (Exception e) {
			// An exception, such as fewer than two image URLs or a failed request, leaves one or
			// both bitmaps null.
			e.printStackTrace();
		}
    	return false;
    }
    
    @Override
    protected final void onPostExecute(Object result) { 
    	try{
           	// Both bitmaps are required; if only one loaded, nothing is posted and the views stay
           	// unchanged.
           	if(firstBitmap!=null && secondBitmap!=null){
           		outer.handler.post(new AdImageLayoutUpdater(this));
        	}
    	}catch(Exception e){
    		e.printStackTrace();
    	}
    } 
}
