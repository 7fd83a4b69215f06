/*
 * Singleton that keeps the Resources and package name given to init, and maps a resource id to the
 * matching color id found by looking its full name up again.
 */
package com.syvero.tutils.skin;

import android.content.Context;
import android.content.res.Resources;

public class TSkinManager implements ITSkinManager {

    private static volatile TSkinManager mInstance = null;
    /**
     * 将当前资源指向传入的皮肤样式（默认为原INSTANCE的资源），用于后面的换肤功能
     */
    private static Resources mResource;
    /**
     * 初始化时传入的Context的包名，用于后面的换肤
     */
    private String mPackageName;

    public static TSkinManager getInstance() {
        if (mInstance == null) {
            synchronized(TSkinManager.class) {
                if (mInstance == null) {
                    mInstance = new TSkinManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Must run before getColor; mResource is static, so a later init replaces it for every caller.
     */
    @Override
    public void init(Context context) {
        mResource = context.getResources();
        mPackageName = context.getPackageName();
    }

    @Override
    public void loadSkin(String skinPackagePath) {

    }

    /**
     * Returns a resource id, not a color value: 0 before init or when no match exists, while
     * getResourceName throws for an unknown id.
     */
    @Override
    public int getColor(int resId) {

        int trueResId = 0;
        if (mResource != null) {

            String resourceName = mResource.getResourceName(resId);

            //获取到资源的id
            trueResId = mResource.getIdentifier(resourceName, "color", mPackageName);
        }

        return trueResId;
    }
}
