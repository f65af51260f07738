package com.belritro.baibian.android.activity;

final class MusicDeleteCallback
  implements Runnable
{
  final MusicDeleteTask task;

  MusicDeleteCallback(MusicDeleteTask paramMusicDeleteTask)
  {
    this.task = paramMusicDeleteTask;
  }

  /**
   * Refreshes the list on the handler's thread once deletion is done.
   */
  public final void run()
  {
    this.task.fragment.adapter.notifyDataSetChanged();
  }
}
