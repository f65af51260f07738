/*
 * Shows the flashlight screen and hands taps on the switch image to FlashlightToggleListener,
 * which is given this activity.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.widget.FlashLightSurfaceView;

public class FlashlightActivity extends BaseActionBarActivity{
	
	FlashLightSurfaceView flashView;
	ImageView switchImage;
	View bgView;
	boolean flashOn = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flash_light_layout);
		flashView = (FlashLightSurfaceView)this.findViewById(R.id.flash_light_surface_view_id);
		switchImage = (ImageView)findViewById(R.id.flash_light_switch_image);
		bgView = findViewById(R.id.flash_light_bg_view);
		switchImage.setOnClickListener(new FlashlightToggleListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The torch is turned off only when the activity is destroyed; pausing or covering the
		// screen leaves it in whatever state it was.
		flashView.setTorchEnabled(false);
	}
}
