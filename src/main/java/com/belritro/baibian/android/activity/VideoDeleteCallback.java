package com.belritro.baibian.android.activity;

final class VideoDeleteCallback
  implements Runnable
{
  final VideoDeleteTask task;

  VideoDeleteCallback(VideoDeleteTask paramVideoDeleteTask)
  {
    this.task = paramVideoDeleteTask;
  }

  /**
   * Refreshes the list on the handler's thread once deletion is done.
   */
  public final void run()
  {
    this.task.fragment.adapter.notifyDataSetChanged();
  }
}
