/*
 * Starts the app process: secondary dex loading, a static handle to the Application, and shared
 * services. onCreate runs TAppManager.initApp first, then passes DNS, analytics, image loader,
 * screen metrics and crash reporting to TaskDispatcher.exec as one Runnable. After that it sets up
 * the home screen manager, the start tab index and the special start names on the calling thread.
 */
package com.syvero.phoenix.basic;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import com.syvero.phoenix.BuildConfig;
import com.syvero.phoenix.business.manager.MainManager;
import com.syvero.phoenix.uitls.camera.FilePathConfigs;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tdispatcher.TaskDispatcher;
import com.syvero.tdns.HttpDns;
import com.syvero.tframeview.activity.MainFunctionActivity;
import com.syvero.toon.imageloader.ToonImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.imageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ui.ScreenUtil;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;

/**
 * Application初始化
 */
public class ToonApplication extends Application{

    /**
     * Assigned in onCreate; volatile so that other threads, such as the dispatched task, see the
     * stored instance.
     */
    private static volatile ToonApplication mInstance;
    /**
     * 图片线程数，默认值：5 / 同时下载量
     */
    private static final int THREAD_POOL_MAX = 5;
    /**
     * 图片读写缓存空间：10M
     */
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    /**
     * 读写缓存时对大图的压缩尺寸大小
     */
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;

    /**
     * Returns null until onCreate has set the instance.
     */
    public static ToonApplication getInstance() {
        return mInstance;
    }
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed here, before onCreate, so that classes in secondary dex files can load for
        // everything onCreate uses.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Called first so TAppManager holds this application before its metadata and package-info
        // getters are used below.
        TAppManager.initApp(this);
        TaskDispatcher.exec(new Runnable() {
            @Override
            public void run() {
                // Dns初始化
                String basicDomain = TAppManager.getStringMetaData("dns_basic_domain");
                // An empty or absent dns_basic_domain metadata entry falls back to the
                // one-argument init.
                if (!TextUtils.isEmpty(basicDomain)) {
                    HttpDns.init(ToonApplication.this, basicDomain);
                } else {
                    HttpDns.init(ToonApplication.this);
                }
                // 神策
                SensorsDataUtils.initSensorsData(ToonApplication.this);
                SensorsDataUtils.trackInstallation();
                // ImageLoader 配置
                initImageLoader();

                // 初始化屏幕大小
                ScreenUtil.init(ToonApplication.this);

                initCrashReport();
            }
        });

        // 初始化首页
        MainManager.getInstance().initApplication();
        // 默认首页index
        MainFunctionActivity.DEFAULT_INDEX = 0;
        // The current index is copied from the default just set to 0, so the current index also
        // starts at 0.
        MainFunctionActivity.mCurrentIndex = MainFunctionActivity.DEFAULT_INDEX;

        // The user module's SpecialStartActivitiesUtil and the custom home page module's
        // SpecialStartActivitiesUtil both get the same name, "JZ".
        SpecialStartActivitiesUtil.getInstance().initSpecialName("JZ");
        com.syvero.customhomepage.util.SpecialStartActivitiesUtil.getInstance().initSpecialName("JZ");
    }

        public void initCrashReport() {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            PackageInfo packageInfo = TAppManager.getPackageInfo();
            // Channel, version and package are set only when package info exists; otherwise the
            // strategy keeps its defaults.
            if (packageInfo != null) {
                strategy.setAppChannel(TAppManager.getStringMetaData("UMENG_CHANNEL"));
                strategy.setAppVersion(packageInfo.versionName+"");
                strategy.setAppPackageName(packageInfo.packageName);
            }
            // The debug flag passed to crash reporting follows BuildConfig.DEBUG.
            CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", BuildConfig.DEBUG, strategy);
        }


    public void initImageLoader() {
        File cacheDir = new File(FilePathConfigs.DIR_APP_CACHE);
        int threadPoolSize = THREAD_POOL_MAX;// 同时下载量
        // Sets five loader threads at minimum priority and a frequency-limited memory cache of 10
        // * 1024 * 1024 = 10,485,760 bytes. Images kept in memory are at most 240 by 240, tasks
        // run in FIFO order, and the disk cache in DIR_APP_CACHE has no size limit.
        ToonImageConfig config = new ToonImageConfig.Builder(getApplicationContext())
                .threadPoolSize(threadPoolSize)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX))
                .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE,MAX_IMG_H_FOR_MEMORY_CACHE)
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(cacheDir))
                .build();
        ToonImageLoader.getInstance().init(config);
    }
}
