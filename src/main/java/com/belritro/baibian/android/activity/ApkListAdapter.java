/*
 * Shows fragment.apks as one row per entry and reads the list on every call, so the rows follow it
 * after each notifyDataSetChanged. Each row's views are looked up once and kept in an
 * ApkViewHolder as the row's tag. Every bind attaches a fresh ApkCheckChangeListener for the row's
 * current position.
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

final class ApkListAdapter extends BaseAdapter {
	final ApkFragment fragment;

	ApkListAdapter(ApkFragment self) {
		fragment = self;
	}

	@Override
	public final int getCount() {
		return fragment.apks.size();
	}

	@Override
	public final Object getItem(int position) {
		return fragment.apks.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// Item ids are list positions, so they shift when entries are removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ApkViewHolder holder;
		if (convertView == null) {
			holder = new ApkViewHolder(this);
			convertView = LayoutInflater.from(fragment.getActivity()).inflate(
					R.layout.resource_manager_apk_item_layout, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.res_manager_apk_item_checkbox);
			holder.icon = (ImageView) convertView.findViewById(R.id.res_manager_apk_item_icon);
			holder.nameText = (TextView) convertView.findViewById(R.id.res_manager_apk_item_mid_text1);
			holder.infoText1 = (TextView) convertView.findViewById(R.id.res_manager_apk_item_mid_text2);
			holder.infoText2 = (TextView) convertView.findViewById(R.id.res_manager_apk_item_right_text);
			convertView.setTag(holder);
		} else {
			holder = (ApkViewHolder) convertView.getTag();
		}

		// detach the recycled row's listener so it does not write into the previous item
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(fragment.apks.get(position).checked);
		holder.icon.setImageDrawable(fragment.apks.get(position).icon);
		holder.nameText.setText(fragment.apks.get(position).label);
		// Size is shown in whole MiB, truncated: 3,500,000 bytes gives 3MB, and anything under
		// 1,048,576 bytes gives 0MB.
		holder.infoText1.setText("大小：" + fragment.apks.get(position).size / 1024 / 1024 + "MB  "
						+ "v" + fragment.apks.get(position).versionName);
		// The right-hand text reads installed or not installed, following the flag that parseApk
		// set.
		holder.infoText2.setText(fragment.apks.get(position).installed ? "已安装" : "未安装");

		// The listener is attached after setChecked, so the bind itself writes nothing back to
		// apks.
		holder.checkBox.setOnCheckedChangeListener(new ApkCheckChangeListener(this, position));

		return convertView;
	}
}
