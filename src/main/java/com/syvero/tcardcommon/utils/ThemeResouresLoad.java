/*
 * Loads the resources of an external APK in the background and publishes them as a Resources
 * object plus the APK's package name on a shared singleton. loadSkinAsync reads the archive's
 * package info and opens an AssetManager on the APK by reflection. It wraps that AssetManager with
 * the host's display metrics and configuration, then reports start, success or failure to a
 * callback on the main thread. mResources and mPackageName are public fields that other classes
 * read directly, so they always reflect the latest load.
 */
package com.syvero.tcardcommon.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.lang.reflect.Method;

public class ThemeResouresLoad {

    private Context mContext;
    /**
     * The Context from the first getInstance call is kept for the singleton's life; contexts
     * passed later are ignored.
     */
    private static volatile ThemeResouresLoad instance;
    public Resources mResources;
    public String mPackageName;

    private ThemeResouresLoad(Context context) {
        this.mContext = context;
    }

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
     * Drops the singleton, so the next getInstance call creates a fresh one with null fields.
     */
    public static void clean() {
        instance = null;
    }

    public void loadSkinAsync(String dexPath, loadSkinCallBack callback) {
        new AsyncTask<String, Void, Resources>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if (callback != null) {
                    callback.startLoadSkin();
                }
            }

            @Override
            protected Resources doInBackground(String... params) {
                try {
                    // Only a single path is handled, which matches execute(dexPath) passing
                    // exactly one argument.
                    if (params.length == 1){
                        String dexPath_tmp = params[0];
                        PackageManager mpm = mContext.getPackageManager();
                        if(mpm!=null){
                            PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath_tmp, PackageManager.GET_ACTIVITIES);
                            if(mInfo != null){
                                // Set on the background thread before the Resources are built, so
                                // the package name can change even when the load later fails.
                                mPackageName = mInfo.packageName;
                                //获取Assetmanager，AssetManager负责打开指定路径的apk
                                AssetManager assetManager = AssetManager.class.newInstance();
                                //addAssetPath方法为隐藏方法，用于加载指定路径的apk，
                                Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", String.class);
                                //传入参数，将  path 路径的apk添加进去
                                addAssetPath.invoke(assetManager, dexPath_tmp);
                                // 此处的mContext.getResources() 是宿主的Reource对象；然后定义皮肤应用的Resources对象；
                                Resources superRes = mContext.getResources();
                                mResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
                            }
                        }
                        // When no package info can be read, this returns whatever mResources
                        // already held, so resources from an earlier load are reported as a
                        // success.
                        return mResources;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Resources result) {
                super.onPostExecute(result);
                // Runs on the main thread and overwrites the field with the result, so a failed
                // load clears mResources to null.
                mResources = result;
                if (callback != null) {
                    if(mResources != null){
                        callback.loadSkinSuccess(mResources);
                    }else{
                        callback.loadSkinFail();
                    }
                }
            }
        }.execute(dexPath);
    }

    /**
     * startLoadSkin runs before the background work. The success or failure method runs afterwards
     * on the main thread.
     */
    public interface loadSkinCallBack {
        void startLoadSkin();
        void loadSkinSuccess(Resources res);
        void loadSkinFail();
    }


}
