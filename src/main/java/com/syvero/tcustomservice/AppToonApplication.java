/*
 * Application for the module; on creation it passes itself to TAppManager.initApp.
 */
package com.syvero.tcustomservice;

import android.app.Application;

import com.syvero.tutils.TAppManager;

/**
 * 客服module运行时的控制类
 */
public class AppToonApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        TAppManager.initApp(this);

    }
}
