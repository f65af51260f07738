/*
 * Caches a video row's checkbox, path and size texts and play button, stored as the row's tag so
 * recycled rows skip findViewById.
 */
package com.belritro.baibian.android.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class VideoItemViewHolder
{
  CheckBox checkBox;
  final VideoListFragment fragment;
  TextView pathText;
  ImageView playButton;
  TextView sizeText;

  VideoItemViewHolder(VideoListFragment paramVideoListFragment)
  {
    this.fragment = paramVideoListFragment;
  }
}
