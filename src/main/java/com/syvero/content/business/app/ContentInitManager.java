/*
 * Groups protected start-up steps for the application. They register the context with
 * AppContextUtils, configure the image loader singleton with memory and disk caches, and store the
 * app version, device ID and a newly generated RSA private key in shared preferences. Each step
 * that takes a context does nothing when it is null, returning false where the step reports
 * success.
 */
package com.syvero.content.business.app;

import android.content.Context;

import com.syvero.content.business.config.CommonFilePathConfig;
import com.syvero.content.business.login.bean.UserBean;
import com.syvero.content.business.tnetwork.utils.SharedPreferencesUtil;
import com.syvero.tnetwork.utils.SysUtil;
import com.syvero.security.CryptoTool;
import com.syvero.toon.imageloader.ToonImageConfig;
import com.syvero.toon.imageloader.ToonImageLoader;
import com.syvero.toon.imageloader.ToonUnlimitedDiskCache;
import com.syvero.toon.imageloader.ToonUsingFreqLimitedMemoryCache;
import com.syvero.tutils.TSystemUtil;

import java.io.File;

@SuppressWarnings({"unused", "WeakerAccess"})
public class ContentInitManager {
    // imageLoader 缓存常量
    private static final int THREAD_POOL_MAX = 5;
    // 10 * 1024 * 1024 = 10,485,760 bytes for the frequency-limited memory cache.
    private static final int MEMORY_CACHE_SIZE_MAX = 10 * 1024 * 1024;
    private static final int MAX_IMG_W_FOR_MEMORY_CACHE = 240;
    private static final int MAX_IMG_H_FOR_MEMORY_CACHE = 240;

    /**
     * 初始化Application.
     *
     * @param application application
     * @return 是否成功
     */
    protected boolean initApplication(Context application) {
        // With no context nothing is registered, and the caller gets false.
        if (application == null) {
            return false;
        }
        AppContextUtils.initApp(application);
        return true;
    }

    /**
     * 初始化图片加载功能(Image Loader组件)
     *
     * @param application application
     * @return 是否成功
     */
    protected boolean initImageLoader(Context application) {
        if (application == null) {
            return false;
        }
        // imageLoader
        File cacheDir = new File(CommonFilePathConfig.DIR_APP_CACHE);
        // Five loader threads run at the lowest thread priority and take tasks in FIFO order. The
        // disk cache has no size limit and lives under DIR_APP_CACHE.
        ToonImageConfig config = new ToonImageConfig.Builder(application)
                .threadPoolSize(THREAD_POOL_MAX)
                .threadPriority(Thread.MIN_PRIORITY)
                .memoryCache(new ToonUsingFreqLimitedMemoryCache(MEMORY_CACHE_SIZE_MAX))
                .memoryCacheExtraOptions(MAX_IMG_W_FOR_MEMORY_CACHE, MAX_IMG_H_FOR_MEMORY_CACHE)
                .tasksProcessingOrder(ToonImageConfig.TQueueProcessingType.FIFO)
                .diskCache(new ToonUnlimitedDiskCache(cacheDir))
                .build();
        ToonImageLoader.getInstance().init(config);
        return true;
    }

    /**
     * 保存登录用户信息
     *
     * @param loginUser loginUser
     */
    @SuppressWarnings("EmptyMethod")
    protected void saveLoginUser(UserBean loginUser) {

    }

    protected void saveOtherInfo(Context mContext) {
        if (mContext == null) {
            return;
        }
        // Save APP verion
        SharedPreferencesUtil.getInstance().putAppVersion(SysUtil
                .getVersion(mContext));
        // Save deviceId
        SharedPreferencesUtil.getInstance().putDeviceId(TSystemUtil
                .getDeviceId(mContext));

        // A new key pair is generated on every call, so each call overwrites the previously stored
        // private key. Element 0 is taken as the private key, and the initial value is kept when
        // the result is null or has no elements.
        String[] rsaKey = CryptoTool.genRSAKeys();
        String privateKey = "";
        if (rsaKey != null && rsaKey.length > 0) {
            privateKey = rsaKey[0];
        }
        //保存应用本身RSA密钥对中私钥
        SharedPreferencesUtil.getInstance().putPrivateKey(privateKey);
    }

    protected void emptyChache() {

    }
}
