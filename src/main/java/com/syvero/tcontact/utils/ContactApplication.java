/*
 * Application subclass that installs MultiDex before anything else. It stores itself in a static
 * field for getInstance and sets up the image loader and shared app utilities in onCreate.
 * getInstance returns null until onCreate has run.
 */
package com.syvero.tcontact.utils;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.syvero.tcontactcommon.utils.AppContextUtils;
import com.syvero.toon.imageloader.ToonImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.tutils.TAppManager;

public class ContactApplication extends Application {
    //图片缓存的最大值
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    //线程最大值
    private static final int THREAD_POOL_MAX = 5;
    //内存缓存对象可以处理的最大宽度
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    //内存缓存对象可以处理的最大高度
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;

    private static ContactApplication mInstance;

    public static ContactApplication getInstance() {
        return mInstance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Must run in attachBaseContext so that classes in secondary dex files can load before
        // onCreate uses them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        initImageLoader();
        AppContextUtils.initApp(this);
        TAppManager.initApp(this);
    }

    /**
     * 初始化ImageLoader属性
     */
    public void initImageLoader() {
        TAppManager.initApp(this);
        ToonImageConfig config = new ToonImageConfig.Builder(getApplicationContext())
                        .threadPoolSize(THREAD_POOL_MAX)
                        .threadPriority(Thread.MIN_PRIORITY)
                        .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX))
                        .build();
        ToonImageLoader.getInstance().init(config);
    }
}
