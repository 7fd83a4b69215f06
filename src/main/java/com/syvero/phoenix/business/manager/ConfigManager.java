/*
 * Loads the start-up configuration from assets once per process and hands the parsed Bean to
 * callers. getInstance creates the single instance with double-checked locking. initAndParse reads
 * the asset as UTF-8 text through readAsset and parses it with Gson. getBean then returns the
 * result, or null before a successful parse.
 */
package com.syvero.phoenix.business.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.syvero.phoenix.basic.constants.Constants;
import com.syvero.phoenix.business.bean.Bean;
import com.syvero.tlog.TLog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取assets中的启动配置tlauncher.json：Application初始化、登录初始化和注销的类与方法
 */
public class ConfigManager {

    private static final String TAG = ConfigManager.class.getSimpleName();
    /**
     * volatile, so a thread that sees a non-null instance also sees it fully constructed.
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
     * Parses the config once; later calls keep the parsed Bean.
     */
    public synchronized void initAndParse(Context context) {
        if (mBean != null) {
            return;
        }
        try {
            mBean = new Gson().fromJson(readAsset(context, Constants.DEF_CONFIG_PATH), Bean.class);
        } catch (IOException e) {
            // On a read failure mBean stays null, so the next initAndParse call tries again.
            TLog.logE(TAG, "read " + Constants.DEF_CONFIG_PATH + " failed: " + e);
        }
    }

    public Bean getBean() {
        return mBean;
    }

    /**
     * The whole asset as UTF-8 text.
     */
    public static String readAsset(Context context, String name) throws IOException {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. A 10000-byte asset
            // arrives in chunks of at most 4096 bytes and is joined in out.
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            // Closed in finally, so a failed read or decode still releases the asset stream.
            in.close();
        }
    }
}
