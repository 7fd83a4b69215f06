/*
 * Base AppCompatActivity of the content screens. It reports whether the screen draws under the
 * status bar and switches the status-bar placeholder and overlay views in the window's decor view
 * through ImmersedStatusBarUtil.
 */
package com.syvero.content.business.view.base;

import android.support.v7.app.AppCompatActivity;

import com.syvero.content.business.dependencies.util.ImmersedStatusBarUtil;

/**
 * Base of the content screens: the status-bar placeholder and overlay of the immersed layout.
 */
public abstract class RootActivity extends AppCompatActivity {

    /** Whether this screen draws under the status bar; the content screens do not. */
    protected boolean isImmersedStatusBar() {
        // Subclasses override this to return true when they draw under the status bar.
        return false;
    }

    /**
     * Public route to the protected isImmersedStatusBar, for code outside the class hierarchy.
     */
    public boolean isImmersedStatusBarInternal() {
        return isImmersedStatusBar();
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        ImmersedStatusBarUtil.setTopPlaceholderVisibility(getWindow().getDecorView(), visibility);
    }

    public final void setTopOverlayVisibility(int visibility) {
        ImmersedStatusBarUtil.setTopOverlayVisibility(getWindow().getDecorView(), visibility);
    }
}
