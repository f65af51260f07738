/*
 * Toggles one picture from its checkbox. The clicked CheckBox's id is the picture's index in
 * items, and both the stored flag and the box are set to the opposite of the stored flag.
 */
package com.belritro.baibian.android.activity;

import android.view.View;
import android.widget.CheckBox;

final class GridCheckClickListener implements View.OnClickListener {
	final PicGridAdapter adapter;

	GridCheckClickListener(PicGridAdapter self) {
		adapter = self;
	}

	@Override
	public final void onClick(View v) {
		CheckBox cb = (CheckBox) v;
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
