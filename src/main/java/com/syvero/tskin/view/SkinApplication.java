/*
 * Application subclass that, in onCreate, publishes itself as the process-wide instance and then
 * initializes TAppManager and ScreenUtil with itself.
 */
package com.syvero.tskin.view;

import android.app.Application;
import android.content.Context;

import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;

public class SkinApplication extends Application {

	public static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
	public static final String QQ_APP_KEY = "YOUR_QQ_APP_KEY";
	public static final String WX_APP_ID = "YOUR_WX_APP_ID";
	public static final String WX_APP_KEY = "YOUR_WX_APP_KEY";
	public static final String WB_APP_ID = "YOUR_WB_APP_ID";
	public static final String WB_APP_KEY = "YOUR_WB_APP_KEY";

	// 单例模式中获取唯一的 - 实例
	private static volatile SkinApplication mInstance = null;
	private final static int THREAD_POOL_MAX = 5;
	private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
	private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;
	private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;

	/**
	 * 获取当前app的实例
	 *
	 * @return
	 */
	public static SkinApplication getInstance() {
		// Returns null until onCreate has assigned the instance.
		return mInstance;
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
	}

	/**
	 * 重写父类 - app的 onCreate
	 */
	@Override
	public void onCreate() {
		super.onCreate();
		// 初始化 app的实例
		mInstance = this;
		// Runs after mInstance is set, so code reached from these initializers can already use
		// getInstance.
		TAppManager.initApp(SkinApplication.this);
		ScreenUtil.init(this);
	}
}
