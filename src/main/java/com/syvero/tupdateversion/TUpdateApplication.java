/*
 * Hands the application object to TAppManager and ScreenUtil once, when the process starts.
 */
package com.syvero.tupdateversion;

import android.app.Application;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;

public class TUpdateApplication extends Application {
	
	@Override
	public void onCreate() {
		super.onCreate();
		TAppManager.initApp(this);
		ScreenUtil.init(this);
	}
}
