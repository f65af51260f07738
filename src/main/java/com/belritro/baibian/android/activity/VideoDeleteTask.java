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
    // Walks from the end so that removing an item does not shift the indices still to visit.
    for (int i = -1 + this.fragment.items.size(); i >= 0; i--)
    {
      if ((this.fragment.items.get(i)).selected)
      {
        String str = ((VideoItemInfo)this.fragment.items.get(i)).path;
        File localFile = new File(str);
        // The item leaves the list whether or not the file existed.
        if (localFile.exists())
          localFile.delete();
        this.fragment.items.remove(i);
      }
    }
    VideoListFragment.handler.post(new VideoDeleteCallback(this));
  }
}
