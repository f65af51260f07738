package com.belritro.baibian.android.activity;

final class MusicLoadCallback
  implements Runnable
{
  final MusicLoadThread thread;

  MusicLoadCallback(MusicLoadThread paramMusicLoadThread)
  {
    this.thread = paramMusicLoadThread;
  }

  /**
   * The rows read replace the fragment's items, and a new adapter over them replaces the one made
   * in onCreateView.
   */
  public final void run()
  {
    this.thread.fragment.items = this.thread.items;
    this.thread.fragment.adapter = new MusicListAdapter(this.thread.fragment);
    this.thread.fragment.listView.setAdapter(this.thread.fragment.adapter);
  }
}
