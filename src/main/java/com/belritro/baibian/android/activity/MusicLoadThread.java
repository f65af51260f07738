/*
 * Background thread that runs the fragment's media store query and builds one MusicItemInfo for
 * each row whose file still exists on disk. When it finishes, it closes the cursor and posts a
 * MusicLoadCallback to the fragment's handler, which swaps this list into the fragment.
 */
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
    Cursor localCursor = this.fragment.loader.loadInBackground();
    // Only _id is required. The other columns use getColumnIndex, which returns -1 for a missing
    // column instead of throwing.
    int idColumn = localCursor.getColumnIndexOrThrow("_id");
    int dataColumn = localCursor.getColumnIndex("_data");
    int sizeColumn = localCursor.getColumnIndex("_size");
    int durationColumn = localCursor.getColumnIndex("duration");
    int count = localCursor.getCount();
    for (int position = 0; position < count; position++)
    {
      localCursor.moveToPosition(position);
      int id = localCursor.getInt(idColumn);
      String path = localCursor.getString(dataColumn);
      File localFile = new File(path);
      // A media store row can point at a file that has already been removed. Such rows are
      // skipped, so the list shows only files that are present.
      if (localFile.exists())
      {
        MusicItemInfo localMusicItemInfo = new MusicItemInfo(this.fragment);
        localMusicItemInfo.id = id;
        localMusicItemInfo.path = localFile.getPath();
        localMusicItemInfo.size = localCursor.getInt(sizeColumn);
        localMusicItemInfo.duration = localCursor.getInt(durationColumn);
        this.items.add(localMusicItemInfo);
      }
    }
    localCursor.close();
    MusicListFragment.handler.post(new MusicLoadCallback(this));
  }
}
