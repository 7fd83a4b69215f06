/*
 * Looks up strings, drawables and colors by resource name, first in a skin's Resources and
 * package, and falls back to the application's own resources. A lazily created singleton is built
 * on the application context. The constructor reuses any Resources already loaded by
 * SkinResouresLoad; if none are loaded, it reads the saved skin path "current_skin_local_path"
 * from SharedPreferencesUtil and starts an asynchronous load. The load callback sets mResources
 * and mPackageName and notifies onSkinChangeListener. Until the callback runs, lookups through the
 * null mResources throw and are answered from local resources. clean drops the singleton so the
 * next getInstance rebuilds it.
 */
package com.syvero.tcardcommon.utils;

import com.syvero.tcontactcommon.utils.AppContextUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

public class SkinResourcesManager {
    private final static String TAG = "SkinResourcesManager";
    private volatile static SkinResourcesManager instance = null;

    private Resources mResources;
    private String mPackageName;
    private Context mContext;

    private OnSkinChangeListener onSkinChangeListener;

    public interface OnSkinChangeListener {
        void onSkinChange(Resources resources, String packageName);
    }

    private SkinResourcesManager(Context context) {
        mContext = context;
        // Reuses a skin loaded by an earlier instance, for example after clean, so a new load
        // starts only when nothing is loaded yet.
        mResources = SkinResouresLoad.getInstance(mContext).mResources;
        mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;

        if (mResources == null || TextUtils.isEmpty(mPackageName)) {
            // The path is read with getObject, so it must have been saved through setObject as a
            // serialized String.
            String themePath = SharedPreferencesUtil.getInstance().getObject("current_skin_local_path",String.class);
            if(!TextUtils.isEmpty(themePath)){
                File fs = new File(themePath);
                if(fs.exists()){
                    // Only an existing file is passed on; a missing file or an empty path falls
                    // through to initSkin(""), which loads nothing.
                    initSkin(themePath);
                }else{
                    //文件不存在，调用系统
                    initSkin("");
                }
            }else{
                //为空，调用系统
                initSkin("");
            }
        }

    }

    private SkinResourcesManager() {
        this(AppContextUtils.getAppContext());
    }

    public static SkinResourcesManager getInstance() {
        if (instance == null) {
            synchronized (SkinResourcesManager.class) {
                if (instance == null) {
                    instance = new SkinResourcesManager();
                }
            }
        }
        return instance;
    }

    public static void clean() {
        instance = null;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }


    public void setmResources(Resources mResources) {
        this.mResources = mResources;
    }

    public String getString(String code) {
        try {
            // getIdentifier returns 0 for an unknown name and getString(0) throws, so both that
            // and a null mResources end in the local fallback.
            int resId = mResources.getIdentifier(code, "string", mPackageName);
            return mResources.getString(resId);
        } catch (Exception e) {
            return getLocalString(code);
        }

    }

    private String getLocalString(String code) {
        Resources res = AppContextUtils.getAppContext().getResources();
        String str = "";
        try {
            // Gives "" when the name is not found in the app's own package either.
            int resId = res.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName());
            str = res.getString(resId);
        } catch (Exception e) {
        }
        return str;
    }

    public Drawable getDrawable(String name) {
        try {
            int resId = mResources.getIdentifier(name, "drawable", mPackageName);
            return mResources.getDrawable(resId);
        } catch (Exception e) {
            return getLocalDrawable(name);
        }

    }

    private Drawable getLocalDrawable(String name) {
        Resources res = AppContextUtils.getAppContext().getResources();
        Drawable drawable = null;
        try {
            // Gives null when the name is not found locally.
            int resId = res.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName());
            drawable = res.getDrawable(resId);
        } catch (Exception e) {
        }
        return drawable;
    }

    public int getColor(String name) {
        try {
            int resId = mResources.getIdentifier(name, "color", mPackageName);
            return mResources.getColor(resId);
        } catch (Exception e) {
            return getLocalColor(name);
        }

    }

    private int getLocalColor(String name) {
        Resources res = AppContextUtils.getAppContext().getResources();
        // -1 is returned when the color is not found, which as an ARGB value is opaque white.
        int color = -1;
        try {
            int resId = res.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName());
            color = res.getColor(resId);
        } catch (Exception e) {
        }
        return color;
    }

    private void initSkin(String pathStr) {
        // The callback methods run on a ThreadPool worker thread, so the fields change and the
        // listener is called off the caller's thread.
        SkinResouresLoad.getInstance(mContext).loadSkinAsync(pathStr, new SkinResouresLoad.LoadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
                mResources = res == null ? mContext.getResources() : res;
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }
            }

            @Override
            public void loadSkinFail() {
                // On failure both fields are reset to the app's own package and resources, so
                // later lookups use the built-in values.
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }
            }
        });
    }

}
