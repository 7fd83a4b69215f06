/*
 * Loads a skin APK from a file path into a separate Resources object, so its strings, drawables
 * and colors can be looked up by name. getInstance keeps one instance bound to the Context given
 * on the first call. loadSkinAsync runs syncLoadSkin on ThreadPool, then reports through
 * LoadSkinCallBack whether mResources ended up non-null. mPackageName and mResources are public
 * and read directly by SkinResourcesManager.
 */
package com.syvero.tcardcommon.utils;

import com.syvero.tcontactcommon.utils.ThreadPool;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import java.lang.reflect.Method;

public class SkinResouresLoad {
    public String mPackageName;
    public Resources mResources;
    private Context mContext;
    private static volatile SkinResouresLoad instance = null;

    public static SkinResouresLoad getInstance(Context context) {

        if (instance == null) {
            synchronized (SkinResouresLoad.class) {
                if (instance == null) {
                    // The Context passed on the first call is kept; arguments on later calls are
                    // ignored until clean.
                    instance = new SkinResouresLoad(context);
                }
            }
        }
        return instance;
    }


    public static void clean() {
        // Discards the instance together with any loaded Resources, so the next getInstance starts
        // empty.
        instance = null;
    }

    private SkinResouresLoad(Context context) {
        mContext = context;
    }

    public void loadSkinAsync(final String dexPath, final LoadSkinCallBack loadSkinCallBack) {
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                SkinResouresLoad.this.syncLoadSkin(dexPath);
                if(loadSkinCallBack!=null){
                    // The outcome is judged from mResources after the load, so an empty path,
                    // which returns early, still reports success if an earlier load left resources
                    // behind.
                    if(mResources!=null){
                        loadSkinCallBack.loadSkinSuccess(mResources);
                    }else{
                        loadSkinCallBack.loadSkinFail();
                    }
                }
            }
        });
    }

    /**
     * 从皮肤包路径加载资源，路径为空时不加载
     *
     * @param dexPath
     */
    private void syncLoadSkin(String dexPath) {
        // An empty path leaves both fields as they were.
        if(TextUtils.isEmpty(dexPath)){
            return;
        }
        // Cleared first, so a failed load reports failure instead of the previous skin.
        mResources = null;
        try {
            PackageManager mpm = mContext.getPackageManager();
            if (mpm == null) {
                return;
            }
            // The package name comes from the archive's manifest; if the archive cannot be read,
            // mInfo is null and mPackageName keeps its earlier value.
            PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath, PackageManager.GET_ACTIVITIES);
            if (mInfo != null) {
                mPackageName = mInfo.packageName;
            }

            AssetManager assetManager = AssetManager.class.newInstance();
            // addAssetPath is not part of the public SDK, so it is reached by reflection to point
            // the new AssetManager at the skin file.
            Method addAssetPath = assetManager.getClass().getMethod("addAssetPath", new Class[]{String.class});
            if (addAssetPath != null) {
                addAssetPath.invoke(assetManager, new Object[]{dexPath});
            }

            Resources superRes = mContext.getResources();
            if (superRes != null) {
                // The app's display metrics and configuration are reused, so skin resources
                // resolve for the same density and locale.
                mResources = new Resources(assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration());
            }
        } catch (Exception e) {
            // Any exception before the Resources object is built leaves mResources null, so the
            // callback reports failure.
            e.getStackTrace();
        }
    }

    /**
     * startLoadSkin is implemented by SkinResourcesManager but is not called by loadSkinAsync.
     */
    public interface LoadSkinCallBack{
        public void startLoadSkin();
        public void loadSkinSuccess(Resources resources);
        public void loadSkinFail();
    }

}
