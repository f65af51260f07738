package com.belritro.baibian.android.activity;

import java.io.File;

final class VideoDeleteTask
  implements Runnable
{
  final VideoListFragment fragment;

  VideoDeleteTask(VideoListFragment paramVideoListFragment)
  {
    this.fragment = paramVideoListFragment;
  }

  public final void run()
  {
    // Only the files are deleted here. VideoDeleteCallback takes their items out of the list on the
    // UI thread, which the list reads.
    for (int i = -1 + this.fragment.items.size(); i >= 0; i--)
    {
      if (this.fragment.items.get(i).selected)
      {
        String path = this.fragment.items.get(i).path;
        File localFile = new File(path);
        if (localFile.exists())
          localFile.delete();
      }
    }
    VideoListFragment.handler.post(new VideoDeleteCallback(this));
  }
}
