/*
 * Checkbox listener bound to one row position. It writes the new checked state into the selected
 * flag of the fragment's item at that position, which check-all and delete read.
 */
package com.belritro.baibian.android.activity;

import android.widget.CompoundButton;

final class MusicCheckListener
  implements CompoundButton.OnCheckedChangeListener
{
  final MusicListAdapter adapter;
  private final int position;

  MusicCheckListener(MusicListAdapter paramMusicListAdapter, int paramInt)
  {
    this.adapter = paramMusicListAdapter;
    this.position = paramInt;
  }

  public final void onCheckedChanged(CompoundButton paramCompoundButton, boolean paramBoolean)
  {
    this.adapter.fragment.items.get(this.position).selected = paramBoolean;
  }
}
