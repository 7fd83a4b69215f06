/*
 * Loads a process-wide theme Resources from an APK archive in an AsyncTask and reports the result
 * through loadSkinCallBack. onPreExecute calls startLoadSkin on the thread that called
 * loadSkinAsync. doInBackground reads the archive's package name and builds Resources over an
 * AssetManager, adding the file through the reflective addAssetPath call. onPostExecute stores the
 * result in mResources and calls loadSkinSuccess or loadSkinFail on the main thread.
 * ToonResourcesManager reads the public fields directly.
 */
package com.syvero.tcontactcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.lang.reflect.Method;

public class ThemeResouresLoad {
    private Context mContext;
    public Resources mResources;
    public String mPackageName;

    private static volatile ThemeResouresLoad instance;

    private ThemeResouresLoad(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * The context is kept only from the first call; later calls return the existing loader and
     * ignore their argument.
     */
    public static ThemeResouresLoad getInstance(Context context) {
        if (instance == null) {
            synchronized (ThemeResouresLoad.class) {
                if (instance == null) {
                    instance = new ThemeResouresLoad(context);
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

    public void loadSkinAsync(final String dexPath, final loadSkinCallBack callback) {
        new AsyncTask<String, Void, Resources>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(callback != null) {
                    callback.startLoadSkin();
                }
            }

            @Override
            protected Resources doInBackground(String... params) {
                try {
                    // execute passes the single dexPath, so params holds one element here.
                    if (params.length == 1) {
                        /**
                         * 获取皮肤包路径
                         */
                        String dexPath_tmp = params[0];

                        /**
                         * 获取皮肤包中的资源
                         */
                        // 拿到包的管理者
                        PackageManager mpm = mContext.getPackageManager();
                        // 获取包的相关信息
                        if (mpm != null) {
                            PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath_tmp, PackageManager.GET_ACTIVITIES);
                            // When getPackageArchiveInfo returns null, this block is skipped and
                            // the field's previous value is returned, so an earlier theme can be
                            // reported as success again.
                            if (mInfo != null) {
                                mPackageName = mInfo.packageName;
                                // 通过反射创建AssetManager类
                                AssetManager assetManager = AssetManager.class.newInstance();

                                // 创建添加资源路径的addAssetPath方法
                                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                                // 执行方法
                                addAssetPath.invoke(assetManager, dexPath_tmp);
                                // 因为资源需要resources对象， 所以你调用资源时候需要这个Resources对象
                                Resources superRes = mContext.getResources();
                                // The field is written here on the background thread and again in
                                // onPostExecute on the main thread.
                                mResources = new Resources(assetManager, superRes.getDisplayMetrics(),
                                        superRes.getConfiguration());
                            }
                        }

                        return mResources;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // An exception returns null; onPostExecute then clears mResources and reports
                // failure, although mPackageName may already hold the new archive's name.
                return null;
            }

            @Override
            protected void onPostExecute(Resources result) {
                super.onPostExecute(result);
                // Overwriting the field with the result means a failed load discards any
                // previously loaded theme.
                mResources = result;
                if(callback != null) {
                    if(mResources != null) {
                        callback.loadSkinSuccess(mResources);
                    } else {
                        callback.loadSkinFail();
                    }
                }
            }
        }.execute(dexPath);
    }


    public interface loadSkinCallBack {
        void startLoadSkin();

        void loadSkinSuccess(Resources resources);

        void loadSkinFail();

    }

}
