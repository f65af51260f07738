/*
 * One audio row: media id, path, byte size, duration and selection flag.
 */
package com.belritro.baibian.android.activity;

final class MusicItemInfo
{
  int duration;
  int id;
  final MusicListFragment owner;
  String path;
  boolean selected;
  int size;

  MusicItemInfo(MusicListFragment paramMusicListFragment)
  {
    this.owner = paramMusicListFragment;
  }
}
