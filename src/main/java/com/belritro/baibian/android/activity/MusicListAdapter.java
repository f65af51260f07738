/*
 * Adapter that shows the fragment's music items as rows with a checkbox, path text, size and
 * duration text, and a play button. It reads fragment.items on every call instead of keeping a
 * copy, so any change to that list must be followed by notifyDataSetChanged or by a new adapter.
 * Each bind attaches fresh listeners that carry the row position and link checkbox changes back to
 * the items.
 */
package com.belritro.baibian.android.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.util.FormatUtil;

final class MusicListAdapter extends BaseAdapter
{
  final MusicListFragment fragment;

  MusicListAdapter(MusicListFragment paramMusicListFragment)
  {
    this.fragment = paramMusicListFragment;
  }

  public final int getCount()
  {
    return this.fragment.items.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.fragment.items.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    MusicItemViewHolder localMusicItemViewHolder;
    // A new row is inflated and its child views are cached in a holder set as its tag. A recycled
    // row gets its holder back from the tag.
    if (paramView == null)
    {
      localMusicItemViewHolder = new MusicItemViewHolder(this.fragment);
      paramView = LayoutInflater.from(this.fragment.getActivity()).inflate(R.layout.resource_manager_music_item_layout, null);
      localMusicItemViewHolder.playButton = ((ImageView)paramView.findViewById(R.id.res_manager_music_item_play));
      localMusicItemViewHolder.checkBox = ((CheckBox)paramView.findViewById(R.id.res_manager_music_item_checkbox));
      localMusicItemViewHolder.pathText = ((TextView)paramView.findViewById(R.id.res_manager_music_item_info_text1));
      localMusicItemViewHolder.sizeText = ((TextView)paramView.findViewById(R.id.res_manager_music_item_info_text2));
      paramView.setTag(localMusicItemViewHolder);
    }
    else
    {
      localMusicItemViewHolder = (MusicItemViewHolder)paramView.getTag();
    }
    // A recycled row still carries the listener of its previous position
    localMusicItemViewHolder.checkBox.setOnCheckedChangeListener(null);
    // Because the listener was cleared first, restoring the stored state here cannot write into
    // the flag of the row's previous item.
    localMusicItemViewHolder.checkBox.setChecked(this.fragment.items.get(paramInt).selected);
    localMusicItemViewHolder.pathText.setText("路径：" + this.fragment.items.get(paramInt).path);
    TextView localTextView = localMusicItemViewHolder.sizeText;
    // Size is divided by 1024 twice to give MB, e.g. 5242880 bytes becomes 5.0 before FormatUtil
    // formats it. Duration is passed to FormatUtil without any unit conversion.
    localTextView.setText("文件大小：" + FormatUtil.format(this.fragment.items.get(paramInt).size / 1024.0F / 1024.0F) + "MB  时长:" + FormatUtil.format(this.fragment.items.get(paramInt).duration));
    // New listeners are created on every bind because the position they hold changes when a row is
    // recycled.
    localMusicItemViewHolder.checkBox.setOnCheckedChangeListener(new MusicCheckListener(this, paramInt));
    localMusicItemViewHolder.playButton.setOnClickListener(new MusicPlayClickListener(this, paramInt));
    return paramView;
  }
}
