/*
 * Parses the update feed body as XML and copies the text of six known elements into the
 * application's updateInfo map. It reports through the optional Handler with message 1 after a
 * full parse. It sends message 0 on transport failure, on an empty body or on a parse error.
 */
package com.belritro.baibian.android;

import android.os.Handler;
import android.util.Xml;

import com.belritro.baibian.android.http.TextResponseHandler;

import java.io.StringReader;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

final class UpdateCallback extends TextResponseHandler {
	/**
	 * May be null, in which case every outcome happens silently.
	 */
	private final Handler handler;
	final MyApplication app;
	
	UpdateCallback(MyApplication app,Handler h){
		this.app = app;
		handler = h;
	}
	
	@Override
	public final void onFailure() {
        if (handler != null) {
            handler.sendEmptyMessage(0);
        }
    }
	
	@Override
	public final void onSuccess(String content){
		// A null or empty body leaves updateInfo exactly as it was before this reply.
		if(content == null || "".equals(content)){
			if (handler != null) {
                handler.sendEmptyMessage(0);
            }
			return;
		}
		
		// A new map replaces the old one before parsing starts, so an exception partway through
		// leaves a partly filled map in place.
		app.updateInfo = new HashMap<String,String>();
		try {
            XmlPullParser parser = Xml.newPullParser(); 
            parser.setInput(new StringReader(content));
            //获取事件类型
            int entryType = parser.getEventType();
            // Each pass reads one parser event and then advances with next(), stopping at
            // END_DOCUMENT.
            while(entryType != XmlPullParser.END_DOCUMENT){
                switch(entryType){
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // nextText returns the element's text and moves to its end tag. Other element
                    // names are skipped, and a repeated name overwrites the earlier value, so the
                    // last one wins.
                    if ("version".equals(parser.getName())){
                    	app.updateInfo.put("version", parser.nextText().trim());
                    }else if("version_code".equals(parser.getName())){
                    	app.updateInfo.put("version_code", parser.nextText().trim());
                    }else if("descr".equals(parser.getName())){
                        app.updateInfo.put("descr", parser.nextText().trim());
                    }else if("url".equals(parser.getName())){
                        app.updateInfo.put("url", parser.nextText().trim());
                    }else if("release_time".equals(parser.getName())){
                        app.updateInfo.put("release_time", parser.nextText().trim());
                    }else if("forceupdate".equals(parser.getName())){
                        app.updateInfo.put("forceupdate", parser.nextText().trim());
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
                case XmlPullParser.TEXT:
                    break;
                }
                entryType = parser.next();
            }
        }catch (Exception e) {
            e.printStackTrace();
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
            return;
        }
		
		if (handler != null) {
            handler.sendEmptyMessage(1);
        }
	}
}
