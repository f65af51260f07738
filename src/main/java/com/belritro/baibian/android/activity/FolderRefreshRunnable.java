/*
 * UI-thread step that runs after FolderLoadThread has filled folders; it makes the adapter redraw
 * the folder list.
 */
package com.belritro.baibian.android.activity;

final class FolderRefreshRunnable implements Runnable {
	final ImageFolderFragment fragment;

	FolderRefreshRunnable(ImageFolderFragment self) {
		fragment = self;
	}

	@Override
	public final void run() {
		fragment.adapter.notifyDataSetChanged();
	}
}
