/*
 * Hands every status-bar change to ImmersedStatusBarUtil with the window's decor view, so the
 * calls work whatever layout the subclass sets. The four setters are final, so subclasses cannot
 * bypass that path.
 */
package com.syvero.tcontactcommon.view;

import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;

import com.syvero.tcontactcommon.utils.ImmersedStatusBarUtil;
import com.syvero.tcontactcommon.utils.ThemeUtil;

/**
 * Base of the contact screens: colours and shows the status-bar placeholder and overlay of the
 * immersed layout, when the screen's content has them.
 */
public abstract class RootActivity extends AppCompatActivity {

    /**
     * Subclasses override this to restyle after a skin change and must call super so the
     * placeholder picks up the title bar colour; BaseActivity calls it on resume.
     */
    @CallSuper
    protected void loadStyleWhenThemeChanged() {
        setTopPlaceholderColor(ThemeUtil.getTitleBgColor());
    }

    public final void setTopPlaceholderColor(@ColorInt int color) {
        ImmersedStatusBarUtil.setTopPlaceholderColor(getWindow().getDecorView(), color);
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        ImmersedStatusBarUtil.setTopOverlayColor(getWindow().getDecorView(), color);
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        ImmersedStatusBarUtil.setTopPlaceholderVisibility(getWindow().getDecorView(), visibility);
    }

    public final void setTopOverlayVisibility(int visibility) {
        ImmersedStatusBarUtil.setTopOverlayVisibility(getWindow().getDecorView(), visibility);
    }
}
