/*
 * One video row: media id, path, byte size, duration and selection flag.
 */
package com.belritro.baibian.android.activity;

final class VideoItemInfo
{
  int duration;
  int id;
  final VideoListFragment owner;
  String path;
  boolean selected;
  int size;

  VideoItemInfo(VideoListFragment paramVideoListFragment)
  {
    this.owner = paramVideoListFragment;
  }
}
