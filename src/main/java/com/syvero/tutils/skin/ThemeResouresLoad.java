/*
 * Loads a theme APK's resources through an AsyncTask and reports the result to a callback.
 * onPreExecute signals the start, doInBackground builds a Resources object over the archive, and
 * onPostExecute stores it in the public mResources on the main thread and picks success or
 * failure. The package name is written from the background thread during parsing, while mResources
 * is written only after the task completes.
 */
package com.syvero.tutils.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.AsyncTask;

import java.lang.reflect.Method;

/**
 * 主题资源加载类
 */
public class ThemeResouresLoad {

    private Context mContext;

    public Resources mResources;
    public String mPackageName;

    private volatile static ThemeResouresLoad instance = null;

    private ThemeResouresLoad(Context context){
        this.mContext=context;
    }

    /**
     * Keeps only the Context from the first call until clean() drops the instance.
     */
    public static ThemeResouresLoad getInstance(Context context){
        if (instance == null) {
            synchronized (ThemeResouresLoad.class) {
                if (instance == null) {
                    instance = new ThemeResouresLoad(context);
                }
            }
        }
        return instance;
    }

    public static void clean(){
        instance = null;
    }

    /**
     * AsyncTask must be started from the main thread, where onPreExecute calls startLoadSkin
     * before any work begins.
     */
    public void loadSkinAsync(final String dexPath, final loadSkinCallBack callback){

        AsyncTask<String, Void, Resources> asyncTask = new AsyncTask<String, Void, Resources>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                if(callback!=null){
                    callback.startLoadSkin();
                }
            }
            @Override
            protected Resources doInBackground(String... strings) {
                try{

                    // execute passes exactly one path, so this branch is the one taken; any other
                    // length would fall through to null.
                    if (strings.length == 1) {
                        Resources res = null;
                        String dexPath_tmp = strings[0];
                        PackageManager mpm = mContext.getPackageManager();
                        if (mpm != null) {
                            PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath_tmp,
                                    PackageManager.GET_ACTIVITIES);
                            // An archive that can't be parsed yields no package info, which leaves
                            // res null so the current resources are reused.
                            if (mInfo != null) {

                                mPackageName = mInfo.packageName;
                                AssetManager assetManager = AssetManager.class
                                        .newInstance();
                                Method addAssetPath = assetManager.getClass()
                                        .getMethod("addAssetPath",
                                                new Class[]{String.class});
                                // addAssetPath is reached through reflection to point the fresh
                                // AssetManager at the archive.
                                addAssetPath.invoke(assetManager,
                                        new Object[]{dexPath_tmp});

                                Resources superRes = mContext.getResources();
                                res = new Resources(assetManager,
                                        superRes.getDisplayMetrics(),
                                        superRes.getConfiguration());
                            }
                        }
                        // 未能加载新资源时沿用当前资源
                        return res != null ? res : mResources;
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
                // Reached only on an exception; onPostExecute then clears mResources and reports
                // failure.
                return null;
            }

            @Override
            protected void onPostExecute(Resources result) {
                super.onPostExecute(result);
                // Overwritten even with null, so a failed load drops any earlier theme.
                mResources = result;
                if(callback!=null){
                    if(mResources!=null){
                        callback.loadSkinSuccess(mResources);
                    }else{
                        callback.loadSkinFail();
                    }
                }

            }
        };
        asyncTask.execute(dexPath);
    }

    public interface loadSkinCallBack{

        void startLoadSkin();

        void loadSkinSuccess(Resources res);

        void loadSkinFail();
    }

}
