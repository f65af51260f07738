/*
 * Loads the micro thumbnail of one picture for the grid; PicGridAdapter queues it on
 * owner.threadPool. A non-null bitmap is stored in owner.imageLoader under the image id as text,
 * so later binds find it. The result, null included, is then set on the ImageView through a
 * UI-thread step.
 */
package com.belritro.baibian.android.activity;

import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

final class ThumbnailLoadThread extends Thread {
	final ResManagerImagePic owner;

	ImageView imageView;
	PicInfo picInfo;

	public ThumbnailLoadThread(final ResManagerImagePic pic , ImageView imageView, PicInfo picInfo) {
		super();
		this.owner = pic;
		this.imageView = imageView;
		this.picInfo = picInfo;
	}

	@Override
	public final synchronized void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		String uriString = Uri.withAppendedPath(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				java.lang.Integer.toString(picInfo.imageId)).toString();
		int imageId = Integer.parseInt(uriString.substring(
				uriString.lastIndexOf("/") + 1, uriString.length()));
		Bitmap bitmap = MediaStore.Images.Thumbnails.getThumbnail(
				owner.getContentResolver(), imageId,
				MediaStore.Images.Thumbnails.MICRO_KIND, null);
		// A null thumbnail is not cached, so the next bind of this picture queues another load.
		if (bitmap != null) {
			owner.imageLoader.addBitmap(picInfo.imageId + "",
					bitmap);
		}
		
		owner.runOnUiThread(new ThumbnailSetRunnable(this, bitmap));
		
	}

}
