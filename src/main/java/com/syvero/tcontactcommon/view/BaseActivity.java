/*
 * Records in mCurrentResId which skin resource id this screen was last styled with. On resume it
 * restyles through loadStyleWhenThemeChanged only when ThemeConfigUtil reports that the skin has
 * changed.
 */
package com.syvero.tcontactcommon.view;

import com.syvero.tutils.ThemeConfigUtil;

/**
 * Applies the style again whenever the skin has changed since this screen last showed.
 */
public abstract class BaseActivity extends RootActivity {

    private String mCurrentResId;

    @Override
    protected void onResume() {
        super.onResume();
        if (ThemeConfigUtil.isSkinChange(mCurrentResId)) {
            mCurrentResId = ThemeConfigUtil.getCurrentResId();
            loadStyleWhenThemeChanged();
        }
    }
}
