/*
 * Shows a static about screen with a title, the app name followed by "v" and the version name from
 * AppInfoUtil, and an underlined contact address. The two overrides do nothing beyond calling the
 * superclass.
 */
package com.belritro.baibian.android.activity;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.util.AppInfoUtil;

public class AboutUsActivity extends BaseActionBarActivity{
	TextView appNameText;
	TextView appDescrText;
	TextView mailText;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed(){
		super.onBackPressed();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_us);
		setTitle("关于我们");
		appNameText = (TextView)findViewById(R.id.about_us_app_name);
		appDescrText = (TextView)findViewById(R.id.about_us_app_descr);
		mailText = (TextView)findViewById(R.id.about_us_contact_us_mail);
		// There is no space before the version, so version "1.2" is appended as "v1.2".
		appNameText.setText(getResources().getString(R.string.app_name) 
				+ "v" + AppInfoUtil.getVersionName(getApplicationContext()));
		mailText.setText("contact@mail.example");
		// setFlags replaces every paint flag with underline alone, so any flag set before, such as
		// anti-aliasing, is cleared.
		mailText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG );
	}
}
