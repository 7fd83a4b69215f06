/*
 * Lazily created singleton that uses Gson to parse the main-screen part of the launcher config
 * from assets into a Bean, once. getBean returns null until initAndParse has succeeded.
 */
package com.syvero.tframeview.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.phoenix.basic.constants.Constants;
import com.syvero.tframeview.bean.Bean;
import com.syvero.tlog.TLog;

import java.io.IOException;

/**
 * 读取assets中的启动配置tlauncher.json里主页的部分：主页初始化和底部tab的页面
 */
public class ConfigManager {

    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * volatile, so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile ConfigManager mInstance;
    private Bean mBean;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (mInstance == null) {
            synchronized (ConfigManager.class) {
                if (mInstance == null) {
                    mInstance = new ConfigManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Parses the config once; later calls, also from other threads, keep the parsed Bean.
     */
    public synchronized void initAndParse(Context context) {
        if (mBean != null) {
            return;
        }
        try {
            mBean = new Gson().fromJson(com.syvero.phoenix.business.manager.ConfigManager.readAsset(context, Constants.DEF_CONFIG_PATH), Bean.class);
        } catch (IOException e) {
            TLog.logE(TAG, "read " + Constants.DEF_CONFIG_PATH + " failed: " + e);
        }
    }

    public Bean getBean() {
        return mBean;
    }
}
