/*
 * Gives subclasses two styling hooks: loadStyle runs once after super.onCreate, and each onResume
 * asks ThemeConfigUtil whether the skin differs from the remembered id, storing the new id before
 * loadStyleWhenThemeChanged runs.
 */
package com.syvero.tuser.common.base.view;

import android.os.Bundle;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * Base of the user module's screens: applies the style when created and again whenever the
 * skin has changed since this screen last showed.
 */
public class BaseActivity extends BaseSimpleFragmentActivity {

    /**
     * Skin id seen at the last restyle; it stays null until onResume first reports a change.
     */
    private String mCurrentResId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadStyle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ThemeConfigUtil.isSkinChange(mCurrentResId)) {
            mCurrentResId = ThemeConfigUtil.getCurrentResId();
            loadStyleWhenThemeChanged();
        }
    }

    public void loadStyle() {
    }

    protected void loadStyleWhenThemeChanged() {
    }
}
