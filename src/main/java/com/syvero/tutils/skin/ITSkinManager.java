package com.syvero.tutils.skin;

import android.content.Context;

/**
 * Contract for resolving resources through a loaded skin package instead of the app's own
 * resources.
 */
public interface ITSkinManager {

    /**
     * 初始化
     * @param context
     */
    void init(Context context);

    /**
     * 加载皮肤
     * @param skinPackagePath
     */
    void loadSkin(String skinPackagePath);

    /**
     * 从换肤包内获取资源
     * @param resId
     * @return
     */
    int getColor(int resId);
}
