/*
 * Base auth screen that adds one call to colour the immersed status bar's overlay.
 */
package base.view.activity;

import android.support.annotation.ColorInt;

import base.utils.CSTAuthModuleImmersedStatusBarUtil;

/**
 * Base of the auth screens: the user module's base screen (style on skin change, permission
 * requests), with the colour of the immersed status bar's overlay.
 */
public abstract class CSTAuthModuleBaseActivity extends com.syvero.tuser.common.base.view.BaseActivity {

    /**
     * Hands over the window's decor view; color is a packed ARGB int, not a resource id.
     */
    public void setTopOverlayColor(@ColorInt int color) {
        CSTAuthModuleImmersedStatusBarUtil.setTopOverlayColor(getWindow().getDecorView(), color);
    }
}
