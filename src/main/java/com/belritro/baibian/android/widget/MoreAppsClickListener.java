/*
 * Handles recommend-grid taps, using each item's view id as its position: id itemCount - 1 opens
 * the more-apps page, and any lower id launches the adList entry at that index.
 */
package com.belritro.baibian.android.widget;

import android.view.View;

import com.belritro.baibian.android.activity.AppLauncher;

import cn.waps.AppConnect;

final class MoreAppsClickListener implements View.OnClickListener {

	MoreAppsClickListener(LeftMenuLayout layout, int itemCount) {
		this.layout = layout;
		this.itemCount = itemCount;
	}

	@Override
	public final void onClick(View v) {
		// 最后一项为“更多应用”
		if (v.getId() == this.itemCount - 1) {
			AppConnect.getInstance(this.layout.getContext()).showMore(this.layout.getContext(),
					"YOUR_WAPS_APP_ID");
		} else {
			AppLauncher.getInstance().launch(this.layout.getContext(), this.layout.adList.get(v.getId()));
		}
	}

	private final int itemCount;
	final LeftMenuLayout layout;
}
