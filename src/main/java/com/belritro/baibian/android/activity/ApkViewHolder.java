/*
 * Row views of one APK list item, kept as the row's tag so that recycled rows skip the lookups.
 */
package com.belritro.baibian.android.activity;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

final class ApkViewHolder {

	final ApkListAdapter adapter;

	ApkViewHolder(final ApkListAdapter self) {
		this.adapter = self;
	}

	CheckBox checkBox;
	ImageView icon;
	TextView nameText, infoText1, infoText2;
}
