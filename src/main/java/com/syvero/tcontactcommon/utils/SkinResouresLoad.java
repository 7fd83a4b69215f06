/*
 * Holds one process-wide skin Resources built from an APK archive on disk, and
 * SkinResourcesManager reads its public fields directly. loadSkinAsync runs syncLoadSkin on
 * ThreadPool. On that same worker it then reports loadSkinSuccess with mResources when that is
 * non-null, and loadSkinFail otherwise; startLoadSkin is not called. syncLoadSkin reads the
 * archive's package name and points a new AssetManager at the file through the reflective
 * addAssetPath call. It then wraps that AssetManager in Resources that share the host's display
 * metrics and configuration.
 */
package com.syvero.tcontactcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SkinResouresLoad {
    private Context mContext;
    public Resources mResources;
    public String mPackageName;

    private static volatile SkinResouresLoad instance;

    private SkinResouresLoad(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The context is kept only from the first call; later calls return the existing loader and
     * ignore their argument.
     */
    public static SkinResouresLoad getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinResouresLoad.class) {
                if (instance == null) {
                    instance = new SkinResouresLoad(context);
                }
            }
        }
        return instance;
    }

    /**
     * 清理
     */
    public static void clean() {
        instance = null;
    }

    public void loadSkinAsync(final String dexPath, final LoadSkinCallBack callback) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                // For an empty path nothing is reloaded, so the callback reports the Resources
                // from an earlier load, if any.
                syncLoadSkin(dexPath);
                if (callback != null) {
                    if (mResources != null) {
                        callback.loadSkinSuccess(mResources);
                    } else {
                        callback.loadSkinFail();
                    }
                }
            }
        });
    }

    private void syncLoadSkin(String dexPath) {
        if (!TextUtils.isEmpty(dexPath)) {
            // Cleared first so that any failure below leaves null and the callback reports failure
            // rather than a stale skin. mPackageName is not cleared and changes only when the
            // archive parses.
            mResources = null;
            try {
                // 拿到包的管理者
                PackageManager mpm = mContext.getPackageManager();
                // 获取包的相关信息
                if (mpm != null) {
                    PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES);
                    if (mInfo != null) {
                        mPackageName = mInfo.packageName;
                    }
                    // 通过反射创建AssetManager类
                    AssetManager assetManager = AssetManager.class.newInstance();
                    // 创建添加资源路径的addAssetPath方法
                    Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                    // 执行方法
                    if (addAssetPath != null) {
                        addAssetPath.invoke(assetManager, dexPath);
                    }
                    // 因为资源需要resources对象， 所以你调用资源时候需要这个Resources对象
                    Resources superRes = mContext.getResources();
                    if (superRes != null) {
                        // Reusing the host's metrics and configuration makes the skin resolve the
                        // same density and locale qualifiers as the app.
                        mResources = new Resources(assetManager, superRes.getDisplayMetrics(),
                                superRes.getConfiguration());
                    }

                }
            } catch (Exception e) {
                e.getStackTrace();
            }
        }
    }


    public interface LoadSkinCallBack {
        void startLoadSkin();

        void loadSkinSuccess(Resources resources);

        void loadSkinFail();

    }
}
