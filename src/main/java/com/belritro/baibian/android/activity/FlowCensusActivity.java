/*
 * Shows the current date and four traffic totals, wifi and mobile, for today and for the month,
 * all taken from FlowStore and converted to text by formatFlow. The app button opens
 * FlowAppCensusActivity through ActivityUtil.
 */
package com.belritro.baibian.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.db.FlowStore;
import com.belritro.baibian.android.util.ActivityUtil;
import com.belritro.baibian.android.util.DateUtil;
import com.belritro.baibian.android.util.FormatUtil;

import java.util.Date;

/**
 * Reads the day and month wifi and mobile totals from FlowStore only in onCreate. They are
 * not re-read on resume.
 */
public class FlowCensusActivity extends BaseActionBarActivity implements View.OnClickListener{
	TextView currentDayText;
	TextView wifiMonthValue;
	TextView mobileMonthValue;
	TextView wifiDayValue;
	TextView mobileDayValue;
	Button appButton;
	
	FlowStore flowStore;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		flowStore = new FlowStore(this);
		setContentView(R.layout.flow_census_layout);
		currentDayText = (TextView)findViewById(R.id.flow_census_current_day);
		wifiMonthValue = (TextView)findViewById(R.id.flow_census_wifi_moon_value);
		mobileMonthValue = (TextView)findViewById(R.id.flow_census_monet_moon_value);
		wifiDayValue = (TextView)findViewById(R.id.flow_census_wifi_day_value);
		mobileDayValue = (TextView)findViewById(R.id.flow_census_monet_day_value);
		appButton = (Button)findViewById(R.id.flow_census_app_button);
		appButton.setOnClickListener(this);
		String currentDate = DateUtil.getToday() + "  " + DateUtil.format(new Date()) ;
		currentDayText.setText(currentDate);
		long monthWifi = flowStore.getMonthWifiFlow();
		long monthMobile = flowStore.getMonthMonetFlow();
		long dayWifi = flowStore.getTodayWifiFlow();
		long dayMobile = flowStore.getTodayMonetFlow();
		String monthWifiValue = formatFlow(monthWifi);
		String monthMobileValue = formatFlow(monthMobile);
		String dayWifiValue = formatFlow(dayWifi);
		String dayMobileValue = formatFlow(dayMobile);
		wifiMonthValue.setText(monthWifiValue);
		mobileMonthValue.setText(monthMobileValue);
		wifiDayValue.setText(dayWifiValue);;
		mobileDayValue.setText(dayMobileValue);
	}
	
	/**
	 * Treats flow as kilobytes. Below 1024 it prints the whole number with "KB", so 512 gives
	 * "512KB". Otherwise it divides by 1024 for MB, so 1536 gives 1.5 MB. A result strictly above
	 * one after dividing twice switches to G, so 2097152 gives 2 G, but exactly 1048576 stays at
	 * 1024 MB. Negative input takes the KB branch, and there is no unit above G.
	 */
	private static String formatFlow(long flow){
		String value = "";
    	if(flow < 1024){
    		value = flow + "KB";
    	}else{
    		value = FormatUtil.format(flow / 1024.0f) + "MB";
    	}
    	if(flow  / 1024.0f / 1024.0f > 1){
    		value = FormatUtil.format(flow / 1024.0f / 1024.0f) + "G";
    	}
    	return value;
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.flow_census_app_button:
			Intent intent = new Intent(this,FlowAppCensusActivity.class);
			ActivityUtil.startActivity(this, intent);
			break;
		}
	}
}
