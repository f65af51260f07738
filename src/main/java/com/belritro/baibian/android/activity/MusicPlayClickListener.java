/*
 * Each row's listener keeps its adapter and row position. On click it looks up the item in the
 * adapter fragment's list, appends the item's id to the external audio content URI and has the
 * fragment start a viewing activity.
 */
package com.belritro.baibian.android.activity;

import android.content.ContentUris;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

/**
 * Opens the row's audio file in a player.
 */
final class MusicPlayClickListener implements View.OnClickListener {
	final MusicListAdapter adapter;
	private final int position;

	MusicPlayClickListener(MusicListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// The item is read at click time, so position must still be a valid index into the
		// fragment's items.
		MusicItemInfo item = adapter.fragment.items.get(position);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(ContentUris.withAppendedId(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, item.id), "audio/*");
		adapter.fragment.startActivity(intent);
	}
}
