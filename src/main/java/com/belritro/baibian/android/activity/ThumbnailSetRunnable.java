/*
 * UI step that sets a loaded thumbnail on the ImageView held by its ThumbnailLoadThread; a null
 * bitmap leaves the view empty.
 */
package com.belritro.baibian.android.activity;

import android.graphics.Bitmap;

final class ThumbnailSetRunnable implements Runnable {
	final ThumbnailLoadThread loader;

	ThumbnailSetRunnable(final ThumbnailLoadThread loader, final Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	private final Bitmap bitmap;

	@Override
	public final void run() {
		loader.imageView.setImageBitmap(bitmap);
	}

}
