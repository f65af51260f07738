package com.belritro.baibian.android.activity;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.File;
import java.util.ArrayList;

/**
 * Background scan of the media store that collects the images lying directly in
 * owner.folderPath; the done step hands them to owner.items on the UI thread.
 */
final class PicScanThread extends Thread {

    final ResManagerImagePic owner;
    final ArrayList<PicInfo> items = new ArrayList<PicInfo>();

    PicScanThread(final ResManagerImagePic pic) {
        owner = pic;
    }

    @SuppressWarnings("deprecation")
    @Override
    public final void run() {
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        Cursor cursor = owner.cursorLoader.loadInBackground();
        final int indexId = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns._ID);
        final int indexPath = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);

        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            cursor.moveToPosition(i);
            int id = cursor.getInt(indexId);
            String path = cursor.getString(indexPath);
            // Rows whose file no longer exists on disk are skipped.
            File file = new File(path);
            if (file.exists()) {
                // keep only images that sit directly in the chosen folder
                if (file.getParent().equals(owner.folderPath)) {
                    PicInfo picInfo = new PicInfo(owner);
                    picInfo.imageId = id;
                    picInfo.path = path;
                    items.add(picInfo);
                }
            }
        }
        cursor.close();
        // The grid is attached only after the whole scan, so it first appears with the complete
        // list.
        ResManagerImagePic.handler.post(new PicScanDoneRunnable(this));
    }

}
