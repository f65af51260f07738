package com.belritro.baibian.android.activity;

import android.database.Cursor;
import android.os.Process;

import java.io.File;
import java.util.ArrayList;

final class MusicLoadThread extends Thread
{
  final MusicListFragment fragment;
  /**
   * Filled here and handed to the fragment on the UI thread, which reads its list.
   */
  final ArrayList<MusicItemInfo> items = new ArrayList<MusicItemInfo>();

  MusicLoadThread(MusicListFragment paramMusicListFragment)
  {
    this.fragment = paramMusicListFragment;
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
        MusicItemInfo localMusicItemInfo = new MusicItemInfo(this.fragment);
        localMusicItemInfo.id = i2;
        localMusicItemInfo.path = localFile.getPath();
        localMusicItemInfo.size = localCursor.getInt(k);
        localMusicItemInfo.duration = localCursor.getInt(m);
        this.items.add(localMusicItemInfo);
      }
    }
    localCursor.close();
    // The list is shown only after every row has been added.
    MusicListFragment.handler.post(new MusicLoadCallback(this));
  }
}
