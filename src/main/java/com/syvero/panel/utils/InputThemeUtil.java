package com.syvero.panel.utils;

import android.graphics.drawable.Drawable;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * 获取主题通用类
 */
public class InputThemeUtil {

    /**
     * 获取selector
     * @param selectedId   选中状态
     * @param unSelectedId 未选中状态
     * @return Drawable
     */
    public static Drawable getDrawableSelector(String selectedId,String unSelectedId) {
       // Just forwards to ThemeConfigUtil, so theme lookups for the input panel go through a
       // single place.
       return  ThemeConfigUtil.getDrawableSelector(selectedId,unSelectedId);
    }
}
