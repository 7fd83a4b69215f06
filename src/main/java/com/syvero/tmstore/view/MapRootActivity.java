/*
 * Base for the map pages. It opts out of the immersed layout and colours the status bar from the
 * theme.
 */
package com.syvero.tmstore.view;

import android.support.v7.app.AppCompatActivity;

import com.syvero.tmstore.utils.MapImmersedStatusBarUtil;

/**
 * 地图页面的根 Activity：不使用沉浸式布局，换肤时状态栏随主题着色
 */
public abstract class MapRootActivity extends AppCompatActivity {

    public boolean isImmersedStatusBarInternal() {
        return false;
    }

    /**
     * Delegates to the static that MapImmersedStatusBarUtil inherits from ImmersedStatusBarUtil.
     */
    public void loadStyle() {
        MapImmersedStatusBarUtil.setStatusBarColorWithTheme(this);
    }
}
