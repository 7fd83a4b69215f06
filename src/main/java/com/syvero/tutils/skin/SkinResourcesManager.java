/*
 * Serves strings, drawables and colors by resource name from a loaded skin package, and falls back
 * to the host app's own resources whenever the skin can't supply one. A lazily built singleton
 * takes its Resources and package name from SkinResouresLoad. If that loader has none yet, it
 * restores the skin path saved in SPUtils and asks the loader to load it asynchronously. When the
 * load ends, the callback replaces both fields, records the mode in ThemeConfigUtil and notifies
 * the listener. The getters read those fields without locking, so until the callback arrives they
 * may still be null.
 */
package com.syvero.tutils.skin;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.syvero.tutils.SPUtils;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThemeConfigUtil;

import java.io.File;

/**
 * 皮肤资源管理类
 */
public class SkinResourcesManager {

    private static final String TAG="SkinResourcesManager";
    private Resources mResources;
    private String mPackageName;
    private Context mContext;
    private OnSkinChangeListener  onSkinChangeListener;

    private volatile static SkinResourcesManager instance = null;

    /**
     * Copies whatever the loader already holds and starts a load only when either field is
     * missing; a saved path to a deleted file is treated like no path, so the loader just reports
     * its current state.
     */
    private SkinResourcesManager(Context context) {
        this.mContext=context;
        mResources = SkinResouresLoad.getInstance(mContext).mResources;
        mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
        if(mResources == null || TextUtils.isEmpty(mPackageName)) {
            String local=SPUtils.getInstance().getString("current_skin_local_path");
            if(!TextUtils.isEmpty(local)) {
                File temp = new File(local);
                if (temp.exists()) {
                    initSkin(local);
                } else {
                    initSkin("");
                }
            }else{
                initSkin("");
            }
        }

    }
    private SkinResourcesManager() {
        this(TAppManager.getContext());
    }
    /**
     * Double-checked locking on the volatile field builds one instance from the app Context; after
     * clean() the next call builds a fresh one and reruns the constructor's load check.
     */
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

    public static void clean(){
        instance = null;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setmResources(Resources mResources) {
        this.mResources = mResources;
    }

    /**
     * A null mResources and an unknown name (id 0) both throw here, and either exception sends the
     * lookup to the host app instead.
     */
    public String getString(String code){

        try {
            int resId = mResources.getIdentifier(code, "string", mPackageName);

            return mResources.getString(resId);
        } catch (Exception e) {
            return getLocalString(code);
        }

    }

    /**
     * Returns an empty string when the host app has no string of that name either.
     */
    private String getLocalString(String code){
        Resources tres = TAppManager.getContext().getResources();
        String str = "";
        try {
            str = tres.getString(tres.getIdentifier(code, "string", TAppManager.getContext().getPackageName()));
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
        Drawable drawable = null;
        Resources tres = TAppManager.getContext().getResources();
        try {
            drawable = tres.getDrawable(tres.getIdentifier(name, "drawable", TAppManager.getContext().getPackageName()));
        } catch (Exception e) {
        }
        return drawable;
    }

    /**
     * On fallback, a defColor equal to ThemeConfigUtil.DEFCOLOR means look the same name up in the
     * host app; any other value is read as a host color resource id, so it must be a valid id or
     * the exception leaves this method.
     */
    public int getColor(String name, int defColor) {
        try{
            int resId = mResources.getIdentifier(name, "color", mPackageName);
            return mResources.getColor(resId);
        }catch(Exception e){
            return defColor==ThemeConfigUtil.DEFCOLOR?getLocalColor(name):TAppManager.getContext().getResources().getColor(defColor);
        }
    }

    private int getLocalColor(String name) {
        // Stays -1 when the host app has no color of that name.
        int color = -1;
        Resources tres = TAppManager.getContext().getResources();
        try {
            color = tres.getColor(tres.getIdentifier(name, "color", TAppManager.getContext().getPackageName()));
        } catch (Exception e) {
        }
        return color;
    }

    /**
     * The callback runs inside the task given to ThreadPool, so the fields and the listener are
     * updated on that pool's thread, not on the caller's.
     */
    private void initSkin(String theme) {
        SkinResouresLoad.getInstance(mContext).loadSkinAsync(theme, new SkinResouresLoad.LoadSkinCallBack() {
            @Override
            public void startLoadSkin() {
            }

            @Override
            public void loadSkinSuccess(Resources res) {

                //防止R为null
                if(res==null){
                    // A null result means the host app's resources will be used, so the mode is
                    // recorded as default colors.
                    ThemeConfigUtil.setSkinCurrentResId("defColor");
                }else{
                    ThemeConfigUtil.setSkinCurrentResId("otherColor");
                }

                mPackageName =  SkinResouresLoad.getInstance(mContext).mPackageName;
                mResources = res==null? mContext.getResources():res;
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }
            }

            @Override
            public void loadSkinFail() {
                ThemeConfigUtil.setSkinCurrentResId("defColor");
                // On failure both fields point at the host app, so later lookups resolve directly
                // against its own resources.
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }
            }
        });
    }

    /**
     * Receives the resources and package in effect after each load attempt, whether it succeeded
     * or failed.
     */
    public interface OnSkinChangeListener {
        void onSkinChange(Resources resources, String packageName);
    }
}
