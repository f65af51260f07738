/*
 * Starts AppService as soon as the application process is created. checkUpdate fetches the update
 * feed over HTTP, and UpdateCallback parses the reply into updateInfo, which starts out null, then
 * signals the Handler passed in.
 */
package com.belritro.baibian.android;

import android.app.Application;
import android.content.Intent;
import android.os.Handler;

import com.belritro.baibian.android.http.AsyncHttpClient;
import com.belritro.baibian.android.service.AppService;

import java.util.HashMap;

public class MyApplication extends Application {
	public HashMap<String,String> updateInfo = null;
	
	@Override
	public void onCreate(){
		super.onCreate();
		startService(new Intent(this,AppService.class));
	}
	
	public final void checkUpdate(Handler h) {
        // The feed address is read from the "update.url" system property when that is set, and
        // falls back to the built-in default otherwise.
        new AsyncHttpClient().get(this, System.getProperty("update.url", "http://service.example/baibian/update.php"),
                new UpdateCallback(MyApplication.this, h));
    }
}
