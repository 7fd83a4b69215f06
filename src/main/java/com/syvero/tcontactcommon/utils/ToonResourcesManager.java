/*
 * Resolves strings, drawables and colors by name from the theme Resources held by
 * ThemeResouresLoad. It falls back to the app's own resources when no theme is loaded or the theme
 * lacks the name. The constructor copies the loader's fields; if either is missing, it starts an
 * asynchronous load with an empty path. The loader's callback then replaces both fields on the
 * main thread and notifies the listener. The fallback is chosen by an identifier of 0 rather than
 * by an exception, and any exception yields the initial value: "", null or -1.
 */
package com.syvero.tcontactcommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

public class ToonResourcesManager {
    private static final String TAG = "ToonResourcesManager";
    private Resources mResources;

    private String mPackageName;
    private Context mContext;
    private static volatile ToonResourcesManager instance;

    private ToonResourcesManager(Context context){
        mContext = context;
        mResources = ThemeResouresLoad.getInstance(mContext).mResources;
        mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
        if(mResources == null || TextUtils.isEmpty(mPackageName)){
            // The empty path names no archive. If the loader cannot parse it, the loader's
            // existing Resources are reported back, or failure switches this manager to the app's
            // own resources.
            initTheme("");
        }
    }

    /**
     * The context is used only when the instance is created, which is on the first call or the
     * first call after clean.
     */
    public static ToonResourcesManager getInstance(Context context){
        if(instance == null){
            synchronized (ToonResourcesManager.class){
                if(instance == null){
                    instance = new ToonResourcesManager(context);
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

    public String getString(String code){
        String str = "";
        try {
            // mResources stays null until the theme callback has run, so early calls read the
            // app's own resources.
            if(mResources == null){
                Resources resources = AppContextUtils.getAppContext().getResources();
                str = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
            }else{
                int id = mResources.getIdentifier(code, "string",  mPackageName);
                // An identifier of 0 means the theme package has no such string, so the app's own
                // package is tried instead.
                if (id != 0) {
                    str = mResources.getString(id);
                }else {
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    str = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
                }
            }
        }catch (Exception ex){

        }
        return str;
    }

    public Drawable getDrawable(String name){
        Drawable drawable = null;
        try {
            if(mResources == null){
                Resources resources = AppContextUtils.getAppContext().getResources();
                drawable = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
            }else{
                int resId = mResources.getIdentifier(name, "drawable",  mPackageName);
                if (resId != 0) {
                    drawable = mResources.getDrawable(resId);
                }else {
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    drawable = resources.getDrawable(resources.getIdentifier(name, "drawable", AppContextUtils.getAppContext().getPackageName()));
                }
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return drawable;
    }

    public int getColor(String name){
        // -1, which is opaque white, is returned when both lookups fail or throw.
        int color = -1;
        try {
            if(mResources == null){
                Resources resources = AppContextUtils.getAppContext().getResources();
                color = resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
            }else{
                int resId =  mResources.getIdentifier(name, "color",  mPackageName);
                if (resId != 0) {
                    color = mResources.getColor(resId);
                }else {
                    Resources resources = AppContextUtils.getAppContext().getResources();
                    color = resources.getColor(resources.getIdentifier(name, "color", AppContextUtils.getAppContext().getPackageName()));
                }
            }
        } catch (Exception ex) {
            ex.getStackTrace();
        }
        return color;
    }

    /**
     * 初始化主题
     *
     * @param newFileName 当前使用主题，为空时使用默认主题
     */
    private void initTheme(String newFileName) {
        // The callbacks arrive through AsyncTask's onPostExecute on the main thread, so the fields
        // and the listener are updated there.
        ThemeResouresLoad.getInstance(mContext).loadSkinAsync(newFileName, new ThemeResouresLoad.loadSkinCallBack() {

            @Override
            public void startLoadSkin() {
                // do nothing
            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
                mResources = (res == null) ? mContext.getResources() : res;
                if (onThemeChangeListener != null)
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
            }

            @Override
            public void loadSkinFail() {
                mPackageName = mContext.getPackageName();
                // After a failed load, mResources and mPackageName point at the app itself, so
                // every lookup reads local resources.
                mResources = mContext.getResources();
                if (onThemeChangeListener != null)
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
            }

        });
    }

    public interface OnThemeChangeListener {
        void onThemeChange(Resources newResources, String packageName);
    }

    private OnThemeChangeListener onThemeChangeListener;

}
