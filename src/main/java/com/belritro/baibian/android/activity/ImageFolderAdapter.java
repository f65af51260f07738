/*
 * List adapter over the image-folder fragment's folders list, where each entry is read by key for
 * its bitmap, folder name and picture count. getView fills one row from those values.
 */
package com.belritro.baibian.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belritro.baibian.android.R;

final class ImageFolderAdapter extends BaseAdapter
{
  final ImageFolderFragment panel;

  ImageFolderAdapter(ImageFolderFragment paramImageFolderFragment)
  {
    this.panel = paramImageFolderFragment;
  }

  public final int getCount()
  {
    return panel.folders.size();
  }

  public final Object getItem(int paramInt)
  {
    return panel.folders.get(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Only a null convertView is inflated. A recycled row is refilled, so every field below must
    // be set on each call or it keeps the old folder's data.
    if (paramView == null)
      paramView = panel.inflater.inflate(R.layout.res_manager_image_folder_item, null);
    ImageView localImageView = (ImageView)paramView.findViewById(R.id.res_manager_image_folder_image);
    TextView localTextView1 = (TextView)paramView.findViewById(R.id.res_manager_image_folder_name);
    TextView localTextView2 = (TextView)paramView.findViewById(R.id.res_manager_image_folder_pic_num);
    localImageView.setImageBitmap((Bitmap)this.panel.folders.get(paramInt).get("bitmap"));
    localTextView1.setText(this.panel.folders.get(paramInt).get("folderName")+"");
    // The count is wrapped in parentheses, e.g. a picCount of 12 displays as (12).
    localTextView2.setText("("+this.panel.folders.get(paramInt).get("picCount")+")");
    return paramView;
  }
}
