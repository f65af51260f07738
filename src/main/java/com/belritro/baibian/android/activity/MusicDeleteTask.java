package com.belritro.baibian.android.activity;

import java.io.File;

final class MusicDeleteTask
  implements Runnable
{
  final MusicListFragment fragment;

  MusicDeleteTask(MusicListFragment paramMusicListFragment)
  {
    this.fragment = paramMusicListFragment;
  }

  public final void run()
  {
    // Walks from the end so that removing an item does not shift the indices still to visit.
    for (int i = -1 + this.fragment.items.size(); i >= 0; i--)
    {
      if ((this.fragment.items.get(i)).selected)
      {
        String str = ((MusicItemInfo)this.fragment.items.get(i)).path;
        File localFile = new File(str);
        // The item leaves the list whether or not the file existed.
        if (localFile.exists())
          localFile.delete();
        this.fragment.items.remove(i);
      }
    }
    MusicListFragment.handler.post(new MusicDeleteCallback(this));
  }
}
