/*
 * Writes a row CheckBox's new state into the checked flag of the apks entry at that row's
 * position, where check-all and delete read it. Errors such as a stale position are only printed.
 */
package com.belritro.baibian.android.activity;

import android.widget.CompoundButton;

final class ApkCheckChangeListener implements CompoundButton.OnCheckedChangeListener {
    final ApkListAdapter adapter;

    private final int position;

    ApkCheckChangeListener(ApkListAdapter self, int pos) {
        this.adapter = self;
        this.position = pos;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        try {
            adapter.fragment.apks.get(position).checked = isChecked;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
