/*
 * Plain holder for one image folder: its cover bitmap, name, image count and selection flag,
 * starting unselected with a count of zero.
 */
package com.belritro.baibian.android.activity;

import android.graphics.Bitmap;

public final class ImageFolderInfo
{
  public Bitmap cover;
  public String folderName;
  public int imageCount;
  public boolean selected;
  final ImageFolderFragment panel;

  public ImageFolderInfo(ImageFolderFragment paramImageFolderFragment)
  {
    this.panel = paramImageFolderFragment;
    this.selected = false;
    this.imageCount = 0;
  }
}
