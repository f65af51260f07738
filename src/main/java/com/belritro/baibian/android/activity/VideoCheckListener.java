/*
 * Checkbox listener bound to one row position. It writes the new checked state into the selected
 * flag of the fragment's item at that position, which check-all and delete read.
 */
package com.belritro.baibian.android.activity;

import android.widget.CompoundButton;

final class VideoCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final VideoListAdapter adapter;
  private final int position;

  VideoCheckListener(VideoListAdapter paramVideoListAdapter, int paramInt)
  {
    this.adapter = paramVideoListAdapter;
    this.position = paramInt;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.adapter.fragment.items.get(this.position).selected = paramBoolean;
  }
}
