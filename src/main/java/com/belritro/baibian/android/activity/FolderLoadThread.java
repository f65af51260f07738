/*
 * Groups the media-store images from the fragment's loader by parent folder on a background
 * thread. It counts the images in each folder and takes a thumbnail of the first image met as the
 * folder's cover. Folders under a dot-directory, or named tmp, temp or cache in any case, are
 * dropped. The rest become maps appended to fragment.folders, and a UI-thread step then redraws
 * the list.
 */
package com.belritro.baibian.android.activity;

import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.util.HashMap;

final class FolderLoadThread extends Thread {
	final ImageFolderFragment fragment;

	FolderLoadThread(ImageFolderFragment self) {
		super();
		this.fragment = self;
	}

	@Override
	public final void run() {
		android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
		Cursor cursor = fragment.loader.loadInBackground();
		final int indexPath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
		final int indexId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
		int count = cursor.getCount();
		HashMap<String, ImageFolderInfo> folderInfos = new HashMap<String, ImageFolderInfo>(
				count);
		for (int i = 0; i < count; i++) {
			cursor.moveToPosition(i);
			String path = cursor.getString(indexPath);
			File file = new File(path);
			String filePath = file.getParent();
			// A path with no parent is grouped under /.
			if (filePath == null) {
				filePath = "/";
			}
			ImageFolderInfo folderInfo = folderInfos.get(filePath);
			if (folderInfo == null) {
				// The folder name is the last path segment, so /sdcard/DCIM/Camera gives Camera.
				// Splitting "/" yields no segments, so the root keeps the name /.
				String[] folderNames = filePath.split("/");
				folderInfo = new ImageFolderInfo(fragment);
				// folders below a dot-directory are left out of the list
				folderInfo.selected = filePath.indexOf("/.") != -1;
				if (folderNames.length > 0) {
					folderInfo.folderName = folderNames[folderNames.length - 1];
				} else {
					folderInfo.folderName = "/";
				}
				folderInfo.imageCount = 1;
				int imageId = cursor.getInt(indexId);

				// The cover's id is the number after the last slash of the image's content URI;
				// for example, .../media/42 gives 42.
				String uriString = Uri.withAppendedPath(
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						java.lang.Integer.toString(imageId)).toString();

				int id = Integer.parseInt(uriString.substring(
						uriString.lastIndexOf("/") + 1,
						uriString.length()));

				// This is a MINI_KIND thumbnail of the folder's first image in the loader's _ID
				// order, and it may be null.
				folderInfo.cover = MediaStore.Images.Thumbnails.getThumbnail(
						fragment.loader.getContext().getContentResolver(), id,
						MediaStore.Images.Thumbnails.MINI_KIND, null);
				folderInfos.put(filePath, folderInfo);
			} else {
				folderInfo.imageCount++;
			}
		}
		cursor.close();
		for (HashMap.Entry<String, ImageFolderInfo> entry : folderInfos.entrySet()) {
			String key = entry.getKey();
			HashMap<String, Object> map = new HashMap<String, Object>();
			ImageFolderInfo folderInfo = entry.getValue();
			if (folderInfo.folderName != null &&
					(folderInfo.folderName.equalsIgnoreCase("tmp") ||
							folderInfo.folderName.equalsIgnoreCase("temp") ||
							folderInfo.folderName.equalsIgnoreCase("cache"))
			)
			{
				folderInfo.selected = true;
			}
			// Here selected means excluded. Only the other folders are added, under the keys
			// folderPath, folderName, picCount and bitmap.
			if (!folderInfo.selected) {
				map.put("folderPath", key);
				map.put("folderName", folderInfo.folderName);
				map.put("picCount", folderInfo.imageCount);
				map.put("bitmap", folderInfo.cover);
				fragment.folders.add(map);
			}
		}
		// If the fragment is detached, no redraw is posted.
		if (fragment.getActivity() != null) {
			fragment.getActivity().runOnUiThread(new FolderRefreshRunnable(fragment));
		}
	}
}
