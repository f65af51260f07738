/*
 * Stand-in for the waps ad SDK's AdInfo (the ad service can't be had here): one recommended app
 * with the members the app calls.
 */
package cn.waps;

import android.graphics.Bitmap;

public class AdInfo {
	private final String adId;
	private final String adName;
	private final Bitmap adIcon;
	private final String[] imageUrls;

	public AdInfo(String adId, String adName, Bitmap adIcon, String[] imageUrls) {
		this.adId = adId;
		this.adName = adName;
		this.adIcon = adIcon;
		this.imageUrls = imageUrls;
	}

	public String getAdId() {
		return adId;
	}

	public String getAdName() {
		return adName;
	}

	public Bitmap getAdIcon() {
		return adIcon;
	}

	public String[] getImageUrls() {
		return imageUrls;
	}
}
