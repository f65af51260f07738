/*
 * Same toggle as the checkbox listener, reached by tapping the picture. The ImageView's tag holds
 * the cell's CheckBox, whose id is the picture's index in items.
 */
package com.belritro.baibian.android.activity;

import android.view.View;
import android.widget.CheckBox;

final class GridImageClickListener implements View.OnClickListener {
	final PicGridAdapter adapter;

	GridImageClickListener(PicGridAdapter self) {
		adapter = self;
	}

	@Override
	public final void onClick(final View v) {
		CheckBox cb = (CheckBox) v.getTag();
		int id = cb.getId();
		if (adapter.owner.items.get(id).checked) {
			cb.setChecked(false);
			adapter.owner.items.get(id).checked = false;
		} else {
			cb.setChecked(true);
			adapter.owner.items.get(id).checked = true;
		}
	}

}
