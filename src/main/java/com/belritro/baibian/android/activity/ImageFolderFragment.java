/*
 * Lists the device folders that hold images and opens ResManagerImagePic for the tapped folder.
 * onCreateView clears folders, attaches the adapter and builds a media-store loader for image
 * paths and ids. onViewCreated then starts FolderLoadThread, which runs that loader, fills folders
 * off the UI thread and posts a redraw.
 */
package com.belritro.baibian.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.CursorLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.provider.MediaStore;

import com.belritro.baibian.android.R;

import java.util.ArrayList;
import java.util.HashMap;

public final class ImageFolderFragment extends Fragment implements AdapterView.OnItemClickListener {

	ListView listView;
	ImageFolderAdapter adapter;
	ArrayList<HashMap<String, Object>> folders = new ArrayList<HashMap<String, Object>>();
	LayoutInflater inflater;

	CursorLoader loader = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		this.inflater = inflater;
		super.onCreateView(inflater, container, savedInstanceState);

		View view = inflater.inflate(R.layout.resource_manager_image_layout, null);

		listView = (ListView) view.findViewById(R.id.res_manager_image_folder_listview);
		listView.setOnItemClickListener(this);

		// A view made again starts from an empty list, as FolderLoadThread fills it again.
		folders.clear();
		adapter = new ImageFolderAdapter(this);
		listView.setAdapter(adapter);

		String[] columns = { MediaStore.Images.ImageColumns.DATA,
				MediaStore.Images.ImageColumns._ID };
		// Asks for each image's file path and id, sorted by id; FolderLoadThread takes each
		// folder's cover from this order.
		loader = new CursorLoader(getActivity(), MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
				null, null, MediaStore.Images.ImageColumns._ID);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// Started here because onCreateView must already have set loader.
		new FolderLoadThread(this).start();
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int index, long id) {
		Intent intent = new Intent(getActivity(), ResManagerImagePic.class);
		// The clicked id is used as the index into folders, and that folder's path is sent to the
		// next screen as the folderPath extra.
		intent.putExtra("folderPath", folders.get((int) id).get("folderPath") + "");
		startActivity(intent);
	}

}
