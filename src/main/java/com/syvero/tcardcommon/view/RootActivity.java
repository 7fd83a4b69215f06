/*
 * Base activity that, on Android 5.0 and later unless a subclass opts out, wraps every content
 * view in an immersive layout. The status bar is made transparent, content is laid out behind it,
 * and two views sized to the status bar height act as a colored placeholder and overlay. All
 * setContentView variants are final and send content into that layout's container when it exists.
 * A static flag detects a saved-state restore in a process where no RootActivity has yet been
 * created normally.
 */
package com.syvero.tcardcommon.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.CallSuper;
import android.support.annotation.ColorInt;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.tcardcommon.R;
import com.syvero.tcontactcommon.utils.ImmersedStatusBarUtil;
import com.syvero.tcontactcommon.utils.ThemeUtil;
import com.syvero.tutils.TAppManager;

public abstract class RootActivity extends AppCompatActivity {

    private ViewGroup mContainer;
    private View mTopPlaceholder;
    private View mTopOverlay;
    private String currentTheme = "@#$#@#";
    private String fontCurrent = "0";

    private static final String PACKAGE_NAME = "com.syvero.phoenix";
    private static final String START_ACTIVITY_NAME = "com.syvero.phoenix.business.activity.WelcomeActivity";
    /**
     * Shared by every RootActivity in the process: 0 until some instance is created outside the
     * restart branch, and 0 again whenever the process starts fresh.
     */
    static int normalFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A state restore in a fresh process restarts the app at the start activity named in
        // meta-data and finishes this one without restoring its saved state.
        if (savedInstanceState != null && normalFlag == 0) {
            // Passing null keeps the framework from restoring saved fragments or views for an
            // activity that is about to finish.
            super.onCreate(null);
            Intent i = new Intent();
            i.setClassName(getPackageName(), TAppManager.getStringMetaData("start_activity_name"));
            // Clearing the task drops the existing back stack so the app starts over from the
            // start activity.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                    | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(i);
            finish();
        } else {
            // Marks the process as started normally, so later restores with saved state are kept.
            normalFlag = 1;
            if (isImmersedStatusBarInternal()) {
                // The immersive layout is set before super.onCreate and before subclasses add
                // their content, which then goes into its container.
                super.setContentView(R.layout.tc_activity_immersed_status_bar);

                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);

                // Lays content out as if the status bar were absent; the placeholder, sized to the
                // status bar, can take up that space and the overlay can color it.
                findViewById(R.id.root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                );
                mContainer = findViewById(R.id.container);
                mTopPlaceholder = findViewById(R.id.top_placeholder);
                mTopOverlay = findViewById(R.id.top_overlay);

                ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(mTopOverlay);
                ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(mTopPlaceholder);
            }
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Overrides must call through so the placeholder keeps the title bar color from ThemeUtil.
     */
    @CallSuper
    protected void loadStyleWhenThemeChanged() {
        setTopPlaceholderColor(ThemeUtil.getTitleBgColor());
    }

    @Override
    public final void setContentView(int layoutResID) {
        // mContainer is null before Android 5.0, when isImmersedStatusBar returns false, or after
        // the restart branch, so the plain activity behaviour applies.
        if (mContainer == null) {
            super.setContentView(layoutResID);
        } else {
            getLayoutInflater().inflate(layoutResID, mContainer);
        }
    }

    @Override
    public final void setContentView(View view) {
        if (mContainer == null) {
            super.setContentView(view);
        } else {
            mContainer.addView(view);
        }
    }

    @Override
    public final void setContentView(View view, ViewGroup.LayoutParams params) {
        if (mContainer == null) {
            super.setContentView(view, params);
        } else {
            mContainer.addView(view, params);
        }
    }

    /**
     * The color and visibility setters do nothing when the immersive layout was not installed.
     */
    public final void setTopPlaceholderColor(@ColorInt int color) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    public final void setTopOverlayVisibility(int visibility) {
        if (mTopOverlay != null) {
            mTopOverlay.setVisibility(visibility);
        }
    }

    /**
     * Subclasses return false to keep the plain window and layout.
     */
    protected boolean isImmersedStatusBar() {
        return true;
    }

    /**
     * Both conditions are needed: the status bar color call used in onCreate exists only from
     * Android 5.0.
     */
    boolean isImmersedStatusBarInternal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                && isImmersedStatusBar();
    }
}
