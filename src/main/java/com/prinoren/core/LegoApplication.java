/*
 * Application subclass that stores itself in a static field during attachBaseContext, tries a
 * MultiDex install by reflection, and forwards each lifecycle callback to a LegoSystemTopics
 * instance. Each override calls super first and only then forwards the callback.
 */
package com.prinoren.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.prinoren.mq.LegoTopicProviders;

import java.lang.reflect.Method;

/**
 *  为了支持系统的事件传递，需要通过自定义Application，实现。
 */
public class LegoApplication extends Application {
    static LegoApplication application;

    /**
     * This is obtained when the class is initialised, so it already exists when attachBaseContext
     * runs.
     */
    private static LegoSystemTopics sLegoSystemTopics = LegoTopicProviders.get(LegoSystemTopics.class);

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The field is set before install and before forwarding, so that code reached from here
        // can already use LegoApplication.application.
        application = this;
        install();
        sLegoSystemTopics.attachBaseContext(this);
    }


    private void install() {
        try {
            // Reflection lets this work whether or not the support multidex library is on the
            // classpath; any failure is silently ignored.
            Class<?> mulitDexClass = Class.forName("android.support.multidex.MultiDex");
            Method methodInstall = mulitDexClass.getDeclaredMethod("install", Context.class);
            methodInstall.invoke(null, this);
        } catch (Exception ignored) {

        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sLegoSystemTopics.onCreate(this);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        sLegoSystemTopics.onLowMemory(this);
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        sLegoSystemTopics.onTrimMemory(this, level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sLegoSystemTopics.onConfigurationChanged(this, newConfig);
    }
}
