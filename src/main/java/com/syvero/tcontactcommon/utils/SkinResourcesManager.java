/*
 * Looks up strings, drawables and colors by resource name in a skin package, falling back to the
 * app's own resources whenever the skin lookup throws. On creation it copies the Resources and
 * package name already held by the SkinResouresLoad singleton. If either is missing, it asks that
 * loader to load the archive path saved under "current_skin_local_path", or an empty path when
 * none is saved or the file no longer exists. The load callback later overwrites both fields from
 * a pool thread, so lookups made before it arrives hit a null mResources, throw, and are served
 * from local resources.
 */
package com.syvero.tcontactcommon.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import java.io.File;

public class SkinResourcesManager {
    private static final String TAG = "SkinResourcesManager";
    private Resources mResources;
    /**
     * Package name handed to getIdentifier on mResources. If it does not name the package the skin
     * was built as, identifiers come back as 0, the get call on 0 throws, and the lookup falls
     * back to local resources.
     */
    private String mPackageName;
    private Context mContext;
    private static volatile SkinResourcesManager instance;

    private SkinResourcesManager(Context context) {
        mContext = context;
        mResources = SkinResouresLoad.getInstance(mContext).mResources;
        mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
        // A load is started only when the loader has no usable Resources or package name, so a
        // skin already loaded for an earlier instance is reused without reading the file again.
        if (mResources == null || TextUtils.isEmpty(mPackageName)) {
            String localFileName = SharedPreferencesUtil.getInstance().getObject("current_skin_local_path", String.class);
            if (!TextUtils.isEmpty(localFileName)) {
                File skinFile = new File(localFileName);
                if (skinFile.exists()) {
                        initSkin(localFileName);
                } else {
                    // An empty path makes the loader skip loading. The callback then reports
                    // whatever Resources the loader already holds, or loadSkinFail when that is
                    // null.
                    initSkin("");
                }
            } else {
                initSkin("");
            }

        }
    }

    /**
     * Every instance is created through here with the context from
     * AppContextUtils.getAppContext(); callers cannot supply their own.
     */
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

    /**
     * Only drops the cached instance. The loader singleton keeps its fields, so the next
     * getInstance copies them back instead of loading again.
     */
    public static void clean() {
        instance = null;
    }

    public void setmPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setmResources(Resources mResources) {
        this.mResources = mResources;
    }

    public String getString(String code){
        String str = "";
        int id;
        try {
            id = mResources.getIdentifier(code, "string",  mPackageName);
            str =  mResources.getString(id);
        } catch (Exception ex) {
            // Reached for a null mResources, for a name the skin lacks (identifier 0) or for any
            // other failure. The local lookup itself returns "" when the app lacks the name too.
            str = getLocalString(code);
        }
        return str;
    }

    private String getLocalString(String code){
        Resources resources = AppContextUtils.getAppContext().getResources();
        String str = "";
        try {
            str = resources.getString(resources.getIdentifier(code, "string", AppContextUtils.getAppContext().getPackageName()));
        }catch (Exception ex){

        }
        return str;
    }

    public Drawable getDrawable(String name){
        Drawable drawable = null;
        try {
            int resId =  mResources.getIdentifier(name, "drawable",  mPackageName);
            drawable = mResources.getDrawable(resId);
        } catch (Exception ex) {
            drawable = getLocalDrawable(name);
        }
        return drawable;
    }

    private Drawable getLocalDrawable(String name){
        Resources resources = AppContextUtils.getAppContext().getResources();
        Drawable drawable = null;
        try {
            drawable = resources.getDrawable(resources.getIdentifier(name, "drawable",AppContextUtils.getAppContext().getPackageName()));
        }catch (Exception ex){

        }
        return drawable;
    }

    public int getColor(String name) {
        int color = 0;
        try {
            int resId =  mResources.getIdentifier(name, "color",  mPackageName);
            color = mResources.getColor(resId);
        } catch (Exception ex) {
            // When both lookups fail, the result is -1 from getLocalColor, which as an ARGB value
            // is opaque white, not the 0 set above.
            color = getLocalColor(name);
        }
        return color;
    }

    private int getLocalColor(String name) {
        Resources resources = AppContextUtils.getAppContext().getResources();
        int color = -1;
        try {
            color = resources.getColor(resources.getIdentifier(name, "color",AppContextUtils.getAppContext().getPackageName()));
        }catch (Exception ex){

        }
        return color;
    }

    /**
     * 初始化资源
     *
     * @param newFileName 文件路径
     */
    private void initSkin(String newFileName) {
        // loadSkinAsync invokes these callbacks on its ThreadPool worker, so both the field writes
        // and the listener call happen off the calling thread.
        SkinResouresLoad.getInstance(mContext).loadSkinAsync(newFileName, new SkinResouresLoad.LoadSkinCallBack() {
            @Override
            public void startLoadSkin() {

            }

            @Override
            public void loadSkinSuccess(Resources res) {
                mPackageName = SkinResouresLoad.getInstance(mContext).mPackageName;
                // A null result keeps the app's own Resources but still takes the package name
                // reported by the loader.
                mResources = (res == null) ? mContext.getResources() : res;
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }

            }

            @Override
            public void loadSkinFail() {
                mPackageName = mContext.getPackageName();
                mResources = mContext.getResources();
                if (onSkinChangeListener != null) {
                    onSkinChangeListener.onSkinChange(mResources, mPackageName);
                }

            }
        });
    }

    public interface OnSkinChangeListener {
        void onSkinChange(Resources newResources, String packageName);
    }

    private OnSkinChangeListener onSkinChangeListener;
}
