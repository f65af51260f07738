package com.belritro.baibian.android.activity;

import android.database.Cursor;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;

final class VideoLoadThread extends Thread
{
  final VideoListFragment fragment;
  /**
   * Filled here and handed to the fragment on the UI thread, which reads its list.
   */
  final ArrayList<VideoItemInfo> items = new ArrayList<VideoItemInfo>();

  VideoLoadThread(VideoListFragment paramVideoListFragment)
  {
    this.fragment = paramVideoListFragment;
  }

  public final void run()
  {
    // Background priority, so the scan yields to the UI thread.
    Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
    // The query runs synchronously on this thread.
    Cursor localCursor = this.fragment.loader.loadInBackground();
    // Only _id must exist; the other lookups return -1 if the column is missing.
    int i = localCursor.getColumnIndexOrThrow("_id");
    int j = localCursor.getColumnIndex("_data");
    int k = localCursor.getColumnIndex("_size");
    int m = localCursor.getColumnIndex("duration");
    int n = localCursor.getCount();
    for (int i1 = 0; i1 < n; i1++)
    {
      localCursor.moveToPosition(i1);
      int i2 = localCursor.getInt(i);
      String str = localCursor.getString(j);
      File localFile = new File(str);
      // Rows whose file is no longer on disk are skipped.
      if (localFile.exists())
      {
        VideoItemInfo localVideoItemInfo = new VideoItemInfo(this.fragment);
        localVideoItemInfo.id = i2;
        localVideoItemInfo.path = localFile.getPath();
        localVideoItemInfo.size = localCursor.getInt(k);
        localVideoItemInfo.duration = localCursor.getInt(m);
        this.items.add(localVideoItemInfo);
      }
    }
    localCursor.close();
    // The list is shown only after every row has been added.
    VideoListFragment.handler.post(new VideoLoadCallback(this));
  }
}
