/*
 * Toggles the torch on each click. The activity's flashOn field holds the current state, and the
 * switch image and background are updated to match.
 */
package com.belritro.baibian.android.activity;

import android.view.View;

import com.belritro.baibian.android.R;

final class FlashlightToggleListener implements View.OnClickListener {
	final FlashlightActivity activity;

	FlashlightToggleListener(FlashlightActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if(!activity.flashOn){//turn on flash light,content,bg,img
			activity.switchImage.setImageResource(R.drawable.flashlight_open);
			activity.bgView.setBackgroundResource(R.drawable.flashlight_open_bg_drawable);
			activity.flashView.setTorchEnabled(true);
			activity.flashOn = true;
		}else{//turn off flash light,content,bg,img
			// Turning off clears the background drawable with resource 0 and then fills the view
			// with the app background colour, whereas turning on sets a drawable.
			activity.switchImage.setImageResource(R.drawable.flashlight_close);
			activity.flashView.setTorchEnabled(false);
			activity.bgView.setBackgroundResource(0);
			activity.bgView.setBackgroundColor(activity.getResources().getColor(R.color.app_bg_color));
			// flashOn is written last in both branches, so it records the state that was just
			// requested.
			activity.flashOn = false;
		}
	}
}
