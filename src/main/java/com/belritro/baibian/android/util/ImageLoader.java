/*
 * Wraps an LruCache measured in bytes: sizeOf reports each bitmap's byte count, so the maxMemory /
 * 8 limit is a byte budget, and the least recently used bitmaps are evicted once it is exceeded.
 */
package com.belritro.baibian.android.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Keeps thumbnails in memory by key, up to an eighth of the heap.
 */
public final class ImageLoader {
	private final LruCache<String, Bitmap> cache;

	public ImageLoader(Context context) {
		cache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
			@Override
			protected int sizeOf(String key, Bitmap bitmap) {
				return bitmap.getByteCount();
			}
		};
	}

	public Bitmap getBitmap(String key) {
		return cache.get(key);
	}

	public void addBitmap(String key, Bitmap bitmap) {
		cache.put(key, bitmap);
	}
}
