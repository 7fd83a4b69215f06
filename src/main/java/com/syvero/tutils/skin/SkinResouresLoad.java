/*
 * Builds a Resources object over a skin APK on disk so that its resources can be read by name.
 * loadSkinAsync hands the work to ThreadPool, then reports success if mResources ended up non-null
 * and failure otherwise. The result and the APK's package name stay in public fields that
 * SkinResourcesManager reads directly.
 */
package com.syvero.tutils.skin;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.text.TextUtils;

import com.syvero.tutils.ThreadPool;

import java.lang.reflect.Method;

/**
 * 皮肤资源加载类
 */
public class SkinResouresLoad {

    private Context mContext;

    public Resources mResources;
    public String mPackageName;

    private volatile static SkinResouresLoad instance = null;

    private SkinResouresLoad(Context context){
        this.mContext=context;
    }

    /**
     * Only the Context from the first call is kept; later arguments are ignored until clean()
     * drops the instance.
     */
    public static SkinResouresLoad getInstance(Context context){
        if (instance == null) {
            synchronized (SkinResouresLoad.class) {
                if (instance == null) {
                    instance = new SkinResouresLoad(context);
                }
            }
        }
        return instance;
    }

    public static void clean(){
        instance = null;
    }

    /**
     * The outcome is judged from the shared field after the load, so an empty path reports
     * whatever was loaded before, and the callback runs on the pool's thread.
     */
    public void loadSkinAsync(final String dexPath, final LoadSkinCallBack callback){

        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                syncLoadSkin(dexPath);
                if(callback!=null){
                    if(mResources!=null){
                        callback.loadSkinSuccess(mResources);
                    }else{
                        callback.loadSkinFail();
                    }
                }

            }
        });

    }

    private void syncLoadSkin(final String dexPath){
        // Returns before clearing mResources, which keeps the previous skin when the path is
        // empty.
        if (TextUtils.isEmpty(dexPath))
            return;
        // Cleared first so that any later failure leaves null and the caller reports loadSkinFail.
        mResources = null;
        String dexPath_tmp = dexPath;
        try {

            PackageManager mpm = mContext.getPackageManager();
            if (mpm != null) {
                PackageInfo mInfo = mpm.getPackageArchiveInfo(dexPath_tmp,
                        PackageManager.GET_ACTIVITIES);
                // If the archive can't be parsed, the package name keeps its previous value while
                // the resources are still built.
                if (mInfo != null) {

                    mPackageName = mInfo.packageName;
                }
                AssetManager assetManager = AssetManager.class
                        .newInstance();
                // addAssetPath is reached through reflection to point the new AssetManager at the
                // APK.
                Method addAssetPath = assetManager.getClass()
                        .getMethod("addAssetPath",
                                new Class[]{String.class});
                if (addAssetPath != null) {
                    addAssetPath.invoke(assetManager,
                            new Object[]{dexPath_tmp});
                }

                Resources superRes = mContext.getResources();
                if (superRes != null) {
                    // Using the host's display metrics and configuration makes the skin's
                    // qualified resources resolve for the same screen and locale.
                    mResources = new Resources(assetManager,
                            superRes.getDisplayMetrics(),
                            superRes.getConfiguration());
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
    }


    public interface LoadSkinCallBack{

        void startLoadSkin();

        void loadSkinSuccess(Resources res);

        void loadSkinFail();
    }

}
