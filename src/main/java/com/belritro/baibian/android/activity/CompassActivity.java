/*
 * Hosts a CompassView and ties it to the activity's lifecycle: it is started in onResume and
 * stopped in onPause, so it runs only while the screen is in the foreground.
 */
package com.belritro.baibian.android.activity;

import android.os.Bundle;

import com.belritro.baibian.android.R;
import com.belritro.baibian.android.widget.CompassView;

public class CompassActivity extends BaseActionBarActivity{
	private CompassView compassView;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compass_layout);
        compassView = (CompassView) findViewById(R.id.compass_view_id);
    }
    
    @Override
    public void onPause(){
    	super.onPause();
    	compassView.stop();
    }
    
    @Override
    public void onResume(){
    	super.onResume();
    	compassView.start();
    }
}
