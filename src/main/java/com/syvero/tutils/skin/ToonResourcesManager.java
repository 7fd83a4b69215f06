/*
 * Resolves strings, drawables and colors by name from a theme package loaded by ThemeResouresLoad.
 * It falls back to the host app when no theme is loaded or when the theme lacks the name. A lazily
 * built singleton copies the loader's resources and package name; if either is missing, it starts
 * a load with an empty path, whose callback later replaces both fields and notifies the listener.
 * Each getter swallows exceptions and returns a fixed value: an empty string, null or -1.
 */
package com.syvero.tutils.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syvero.tutils.TAppManager;

/**
 * theme 数据管理类
 */
public class ToonResourcesManager {

    private static final String TAG="ToonResourcesManager";
    private Resources mResources;
    private String mPackageName;
    private Context mContext;
    private OnThemeChangeListener onThemeChangeListener;

    private volatile static ToonResourcesManager instance = null;

    /**
     * A load starts only when the loader has no resources or no package name yet, and the
     * callback, not this constructor, fills the fields.
     */
    private ToonResourcesManager(Context context) {
        this.mContext=context;
        mResources = ThemeResouresLoad.getInstance(mContext).mResources;
        mPackageName = ThemeResouresLoad.getInstance(mContext).mPackageName;
        if(mResources == null || TextUtils.isEmpty(mPackageName)) {
            initTheme("");
        }
    }

    /**
     * The Context matters only on the first call; it is also passed to the loader, which keeps
     * only its own first Context.
     */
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

    public static void clean(){
        instance = null;
    }

    /**
     * There are three paths: with no theme loaded it reads the host app, with a theme that lacks
     * the name (id 0) it also reads the host app, and otherwise it reads the theme's string. A
     * name missing everywhere ends as the empty string.
     */
    public String getString(String code){
        String str = "";
        try {
            if(mResources == null){
                Resources tRes = TAppManager.getContext().getResources();
                str = tRes.getString(tRes.getIdentifier(code, "string", TAppManager.getContext().getPackageName()));
            } else {
                int resId = mResources.getIdentifier(code, "string", mPackageName);
                if (resId != 0) {
                    str = mResources.getString(resId);
                } else {
                    Resources tRes = TAppManager.getContext().getResources();
                    str = tRes.getString(tRes.getIdentifier(code, "string", TAppManager.getContext().getPackageName()));
                }
            }
        } catch (Exception e) {
        }
        return str;
    }

    public Drawable getDrawable(String name) {
        Drawable drawable = null;
        try {
            if(mResources == null){
                Resources tRes = TAppManager.getContext().getResources();
                drawable = tRes.getDrawable(tRes.getIdentifier(name, "drawable", TAppManager.getContext().getPackageName()));
            } else {
                int resId = mResources.getIdentifier(name, "drawable", mPackageName);
                if (resId != 0) {
                    drawable = mResources.getDrawable(resId);
                } else {
                    Resources tRes = TAppManager.getContext().getResources();
                    drawable = tRes.getDrawable(tRes.getIdentifier(name, "drawable", TAppManager.getContext().getPackageName()));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            drawable = null;
        }
        return drawable;
    }

    public int getColor(String name) {
        // Stays -1 when any lookup throws, including a name that the host app lacks too.
        int color = -1;
        try {
            if(mResources == null){
                Resources tRes = TAppManager.getContext().getResources();
                color = tRes.getColor(tRes.getIdentifier(name, "color", TAppManager.getContext().getPackageName()));
            } else {
                // getIdentifier returns 0 for an unknown name rather than throwing, which is why
                // the id is checked before falling back.
                int resId = mResources.getIdentifier(name, "color", mPackageName);
                if (resId != 0) {
                    color = mResources.getColor(resId);
                } else {
                    Resources tRes = TAppManager.getContext().getResources();
                    color = tRes.getColor(tRes.getIdentifier(name, "color", TAppManager.getContext().getPackageName()));
                }
            }
        } catch (Exception e) {
            e.getStackTrace();
            color = -1;
        }
        return color;
    }

    /**
     * The loader calls these from onPostExecute, so the fields and the listener change on the main
     * thread.
     */
    private void initTheme(String theme) {
        ThemeResouresLoad.getInstance(mContext).loadSkinAsync(theme, new ThemeResouresLoad.loadSkinCallBack() {
            @Override
            public void startLoadSkin() {
            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName =  ThemeResouresLoad.getInstance(mContext).mPackageName;
                mResources = res==null? mContext.getResources():res;
                if (onThemeChangeListener != null) {
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
                }
            }

            @Override
            public void loadSkinFail() {
                // On failure both fields point at the host app, so later lookups still succeed for
                // names it defines.
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onThemeChangeListener != null) {
                    onThemeChangeListener.onThemeChange(mResources, mPackageName);
                }
            }
        });
    }

    public interface OnThemeChangeListener {
        void onThemeChange(Resources resources, String packageName);
    }
}
