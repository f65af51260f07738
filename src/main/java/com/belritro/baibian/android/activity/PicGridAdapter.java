/*
 * Lays out the chosen folder's pictures as a grid built from list rows, each row a horizontal
 * LinearLayout of columns cells. Cell i of row p shows owner.items[p*columns+i]. The cell's
 * CheckBox and ImageView get that index as their id so the click listeners can find the item.
 * Thumbnails come from owner.imageLoader, and a missing one is loaded by a ThumbnailLoadThread on
 * owner.threadPool.
 */
package com.belritro.baibian.android.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.util.DensityUtil;

final class PicGridAdapter extends BaseAdapter {

    int columns = 4;
    
    final ResManagerImagePic owner;

    PicGridAdapter(ResManagerImagePic pic) {
        owner = pic;
    }

    @Override
    public int getCount() {
        // Rows are the item count divided by columns, rounded up: 10 pictures at 4 per row give 3
        // rows, 8 give 2, and none give 0.
        if (owner.items.size() % columns == 0) {
            return owner.items.size() / columns;
        } else {
            return owner.items.size() / columns + 1;
        }
    }

    @Override
    public Object getItem(int position) {
        // A row holds several items, so there is no single item to return.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row gets one inflated cell per column; a recycled row already has them.
        if (convertView == null) {
            LinearLayout linearLayout = new LinearLayout(owner);
            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < columns; i++) {
                RelativeLayout relativeLayout = (RelativeLayout) owner.inflater.inflate(R.layout.res_manager_image_item, null);
                linearLayout.addView(relativeLayout, new LinearLayout.LayoutParams(owner.screenWidth
                        / columns, owner.screenWidth / columns));
            }
            convertView = linearLayout;
        }

        for (int i = 0; i < columns; i++) {
            RelativeLayout r = (RelativeLayout) (((LinearLayout) convertView)).getChildAt(i);
            ImageView imageView = (ImageView) r.getChildAt(0);
            CheckBox checkBox = (CheckBox) r.getChildAt(1);

            // Cells past the last item are hidden with GONE, for example cells 2 and 3 of the
            // third row when there are 10 pictures. A recycled cell is made visible again once it
            // has an item.
            if (position * columns + i < owner.items.size()) {
                if (r.getVisibility() != View.VISIBLE) {
                    r.setVisibility(View.VISIBLE);
                }
                // The cell side is owner.screenWidth less twice DensityUtil.dpToPx(owner, 8),
                // divided by four. It is applied as a square on each bind.
                int width = (int) ((owner.screenWidth - DensityUtil
                        .dpToPx(owner, 8.0F) * 2.0F) / 4.0F);
                r.setLayoutParams(new LinearLayout.LayoutParams(
                        (int) width, width));
                r.requestLayout();
                final PicInfo picInfo = owner.items.get(position * columns
                        + i);
                checkBox.setId(position * columns + i);
                checkBox.setChecked(picInfo.checked);

                imageView.setId(position * columns + i);
                imageView.setTag(checkBox);

                checkBox.setOnClickListener(new GridCheckClickListener(this));

                imageView.setOnClickListener(new GridImageClickListener(this));

                // A cached thumbnail, keyed by the image id as text, is shown at once. Otherwise
                // the placeholder shows until the queued loader sets the bitmap.
                Bitmap bitmap = owner.imageLoader
                        .getBitmap(picInfo.imageId + "");
                if (bitmap != null) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    imageView
                            .setImageResource(R.drawable.pic_loading_icon);

                    owner.threadPool
                            .execute(new ThumbnailLoadThread(owner, imageView,
                                    picInfo));
                }

                checkBox.setChecked(picInfo.checked);

            } else {

                if (r.getVisibility() != View.GONE) {
                    r.setVisibility(View.GONE);
                }
            }
        }

        return convertView;
    }
}
