package com.belritro.baibian.android.activity;

import java.io.File;

final class MusicDeleteCallback
  implements Runnable
{
  final MusicDeleteTask task;

  MusicDeleteCallback(MusicDeleteTask paramMusicDeleteTask)
  {
    this.task = paramMusicDeleteTask;
  }

  /**
   * Drops the deleted items and refreshes the list on the handler's thread once deletion is done.
   */
  public final void run()
  {
    // Walks from the end so that removing an item does not shift the indices still to visit. A
    // selected item leaves the list once its file is gone, whether or not it existed; a failed
    // delete keeps it.
    for (int i = -1 + this.task.fragment.items.size(); i >= 0; i--)
    {
      if ((this.task.fragment.items.get(i)).selected && !new File(this.task.fragment.items.get(i).path).exists())
        this.task.fragment.items.remove(i);
    }
    this.task.fragment.adapter.notifyDataSetChanged();
  }
}
