/*
 * Stand-in for the waps ad SDK's AppConnect (the ad service can't be had here). Its ad list is
 * empty unless a run adds ads to it; the offers wall, "more apps" and a download each open a
 * waps: address with ACTION_VIEW, which no app on the device handles.
 */
package cn.waps;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class AppConnect {
	private static AppConnect instance;
	private final List<AdInfo> ads = new ArrayList<AdInfo>();

	public static synchronized AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect();
		}
		return instance;
	}

	public void initAdInfo() {
	}

	/**
	 * The live list: what a run adds to it is what the app gets.
	 */
	public List<AdInfo> getAdInfoList() {
		return ads;
	}

	public void showOffers(Context context) {
		open(context, "waps://offers");
	}

	public void showMore(Context context, String appId) {
		open(context, "waps://more?app_id=" + appId);
	}

	public void downloadAd(Context context, String adId) {
		open(context, "waps://download?ad_id=" + adId);
	}

	private static void open(Context context, String address) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(address));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
