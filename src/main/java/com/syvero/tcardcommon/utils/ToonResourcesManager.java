/*
 * Looks up strings, drawables and colors by resource name, first in the theme Resources from
 * ThemeResouresLoad and then in the app's own resources. At construction the singleton copies
 * ThemeResouresLoad's current resources and package name. If either is missing, it starts an
 * asynchronous load whose callback replaces both and notifies the OnThemeChangeListener when one
 * is set. Until that callback runs, mResources can be null and every lookup goes straight to the
 * app's resources. Each getter swallows exceptions and returns its default: "" for strings, null
 * for drawables and -1 for colors.
 */
package com.syvero.tcardcommon.utils;

import com.syvero.tcontactcommon.utils.AppContextUtils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ToonResourcesManager {
    private Context mContext;
    private Resources mResources;
    private String mPackageName;
    private static final String TAG = "ToonResourcesManager";
    private static volatile ToonResourcesManager instance;
    private OnThemeChangeListener onThemeChangeListener;

    public interface OnThemeChangeListener {
        void onThemeChange(Resources resouces, String packageName);
    }
    private ToonResourcesManager(Context context) {
        mContext = context;
        // A snapshot: later loads in ThemeResouresLoad reach these fields only through the
        // initTheme callbacks.
        mResources = ThemeResouresLoad.getInstance(mContext).mResources;
        mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
        if (mResources == null || TextUtils.isEmpty(mPackageName)) {
            initTheme("");//初始化本地资源
        }
    }

    public static ToonResourcesManager getInstance(Context context) {
        if (instance == null) {
            synchronized (ToonResourcesManager.class) {
                if (instance == null) {
                    instance = new ToonResourcesManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops only this singleton; ThemeResouresLoad keeps its instance and loaded resources.
     */
    public static void clean() {
        instance = null;
    }


    public String getString(String code) {
        String value = "";

        try {
            if (mResources == null) {
                Resources resources = AppContextUtils.getAppContext().getResources();
                // getIdentifier returns 0 for an unknown name, and getString(0) throws
                // Resources.NotFoundException. That exception is caught, so the method returns "".
                value = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));

            } else {
                // Looks in the theme package first. A resId of 0 means the theme APK has no entry
                // with that name, so the lookup falls back to the app package.
                int resId = mResources.getIdentifier(code, "string", mPackageName);
                if (resId != 0) {
                    value = mResources.getString(resId);
                } else {
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    value = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
                }
            }
        } catch (Exception e) {

        }
        return value;
    }

    public Drawable getDrawable(String name) {
        Drawable value = null;
        try {
            if (mResources == null) {
                Resources resources = AppContextUtils.getAppContext().getResources();
                value = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
            } else {
                int resId = mResources.getIdentifier(name, "drawable", mPackageName);
                if (resId != 0) {
                    // Same two-step lookup as getString, for the "drawable" type.
                    value = mResources.getDrawable(resId);
                } else {
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    value = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return value;
    }

    public int getColor(String name) {
        // -1 equals 0xFFFFFFFF, opaque white, and is also what comes back when the lookup fails.
        int value = -1;
        try {
            if (mResources == null) {
                Resources resources = AppContextUtils.getAppContext().getResources();
                value =  resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
            } else {
                // Same two-step lookup as getString, for the "color" type.
                int resId = mResources.getIdentifier(name, "color", mPackageName);
                if (resId != 0) {
                    value = mResources.getColor(resId);
                } else {
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    value =  resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
        }
        return value;
    }

    private void initTheme(String oldThemeResPath) {
        final String myOldPath = oldThemeResPath;
        // The callbacks run on the main thread after the background load and overwrite mResources
        // and mPackageName.
        ThemeResouresLoad.getInstance(mContext).loadSkinAsync(myOldPath, new ThemeResouresLoad.loadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
                // Takes the package name the loader recorded during the load. A null result would
                // fall back to the host's resources.
                mResources = res == null ? mContext.getResources() : res;
                if (onThemeChangeListener != null) {
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
                }

            }

            @Override
            public void loadSkinFail() {
                // On failure, falls back to the host's package and resources. mResources becomes
                // non-null, so later lookups take the mResources branch using the host package.
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onThemeChangeListener != null) {
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
                }
            }
        });
    }

}
