/*
 * One picture in the grid: its media-store id, file path and selection flag.
 */
package com.belritro.baibian.android.activity;

final class PicInfo {
	
	final ResManagerImagePic owner;

    PicInfo(ResManagerImagePic pic) {
        owner = pic;
    }

    boolean checked;
    int imageId;
    String path;

}
