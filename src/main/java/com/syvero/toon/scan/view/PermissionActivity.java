/*
 * Base activity that sends a screen restored in a fresh process back to the app's start screen,
 * applies a theme and an edge-to-edge status bar layout, and routes runtime permission requests
 * through PermissionsMgr. onCreate picks one of two paths from the saved state and the static
 * normalFlag. Only the normal path creates the top placeholder and overlay views that the color
 * and visibility setters act on. Permission outcomes reach subclasses through the
 * onPermissionGranted and onPermissionDenied hooks.
 */
package com.syvero.toon.scan.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.syvero.toon.scan.R;
import com.syvero.tutils.permissions.PermissionsMgr;
import com.syvero.tutils.permissions.PermissionsResultAction;
import com.syvero.toon.scan.utils.ImmersedStatusBarUtil;
import com.syvero.tutils.TAppManager;

import java.util.Arrays;
import java.util.List;

/**
 * Description :
 *沉浸式应该加在这个类中
 */

public class PermissionActivity extends AppCompatActivity {
    private final String TAG = getClass().getSimpleName();
    /**
     * Static, so it is 0 only in a newly started process; the first normal onCreate sets it to 1
     * for the rest of the process's life. Saved state seen while it is still 0 means the system
     * rebuilt this screen in a new process.
     */
    static int normalFlag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if(savedInstanceState != null && normalFlag == 0){
            // super.onCreate must still run; passing null keeps it from restoring saved state for
            // a screen that finishes right away.
            super.onCreate(null);
            Intent intent = new Intent(); //重启主界面
            // The start screen's class name comes from the start_activity_name meta-data, and the
            // flags clear the old task so the app begins again from that screen.
            intent.setClassName(this.getPackageName(), TAppManager.getStringMetaData("start_activity_name"));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            this.startActivity(intent);
            finish();
        } else {
            normalFlag = 1;

            // The theme is set before super.onCreate and before the layout is inflated so that it
            // applies to both; a subclass returning -1 keeps the theme declared elsewhere.
            if (getCustomTheme() != -1) {
                setTheme(getCustomTheme());
            }
            if (isImmersedStatusBarInternal()) {
                ImmersedStatusBarUtil.setContentView(this, R.layout.scan_activity_base_layout);
                Window window = getWindow();
                // setStatusBarColor needs API 21, which isImmersedStatusBarInternal checks first.
                // Clearing the translucent flag, drawing bar backgrounds in a transparent color
                // and setting the fullscreen layout flags on the root let the layout draw under
                // the status bar. The two views sized to the status bar's height then fill that
                // strip.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                findViewById(R.id.tscan_root).setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                mTopPlaceholder = findViewById(R.id.tscan_top_placeholder);
                mTopOverlay = findViewById(R.id.tscan_top_overlay);
                ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(mTopOverlay);
                ImmersedStatusBarUtil.setViewHeightByStatusBarHeight(mTopPlaceholder);
            }

            super.onCreate(savedInstanceState);
        }
    }


    @StyleRes
    protected int getCustomTheme() {
        return R.style.ThemeLeftAndRightAnimation;
    }

    /**
     * 当允许所有权限申请时回调
     *
     * @param permission 需要申请的权限数组
     */
    public void onPermissionGranted(List<String> permission) {

    }

    /**
     * 当拒绝部分权限申请时回调（授权其中部分权限时，也会回调该方法）
     *
     * @param denied 被拒绝的权限数组
     */
    public void onPermissionDenied(List<String> denied) {

    }

    /**
     * 判断传入的权限数组是否拥有
     *
     * @param permissions 权限数组
     * @return
     */
    public boolean hasPermission(String... permissions) {
        return PermissionsMgr.getInstance().hasAllPermissions(this, permissions);
    }

    /**
     * 请求调用权限
     *
     * @param permissions
     */
    public void requestPermissions(String... permissions) {
        // When all the permissions are already held the system is not asked, and
        // onPermissionGranted gets the full request list at once; otherwise the manager's action
        // forwards the outcome to the same hooks.
        if (!PermissionsMgr.getInstance().hasAllPermissions(this, permissions)) {
            PermissionsMgr.getInstance().requestPermissionsIfNecessaryForResult(this, permissions,
                    new PermissionsResultAction() {
                        @Override
                        public void onGranted(List<String> permission) {
                            PermissionActivity.this.onPermissionGranted(permission);
                        }

                        @Override
                        public void onDenied(List<String> denied) {
                            PermissionActivity.this.onPermissionDenied(denied);
                        }
                    });
        } else {
            PermissionActivity.this.onPermissionGranted(Arrays.asList(permissions));
        }
    }

    /**
     * 权限申请回调
     *
     * @param requestCode
     * @param permissions
     * @param grantResults
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // requestCode is ignored; every result is passed to PermissionsMgr together with its grant
        // codes.
        PermissionsMgr.getInstance().notifyPermissionsChange(permissions, grantResults);
    }

    private View mTopPlaceholder;
    private View mTopOverlay;

    /**
     * @return 是否沉浸式状态栏，默认true
     */
    protected boolean isImmersedStatusBar() {
        return true;
    }

    /**
     * 判断当前是否支持沉浸式状态栏
     */
    boolean isImmersedStatusBarInternal() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && isImmersedStatusBar();
    }

    /**
     * 设置顶部占位颜色 {@link #setTopPlaceholderVisibility(int)}
     *
     * @param color 占位颜色值
     */
    public final void setTopPlaceholderColor(@ColorInt int color) {
        // Both views stay null unless the immersive branch of onCreate ran, so on older devices,
        // or when isImmersedStatusBar returns false, these setters do nothing.
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setBackgroundColor(color);
        }
    }

    /**
     * 设置顶部占位颜色 {@link #setTopOverlayVisibility(int)}
     *
     * @param color 占位颜色值
     */
    public final void setTopOverlayColor(@ColorInt int color) {
        if (mTopOverlay != null) {
            mTopOverlay.setBackgroundColor(color);
        }
    }

    /**
     * 控制顶部占位空间显隐（空间默认颜色透明）
     * 1、Normal模式：透明 & 可见
     * 2、Immersed模式：白色 & 隐藏（如需做半透明控制，使用 {@link #setTopPlaceholderColor(int) ()}）
     *
     * @param visibility View.VISIBLE/INVISIBEL/GONE
     */
    public final void setTopPlaceholderVisibility(int visibility) {
        if (mTopPlaceholder != null) {
            mTopPlaceholder.setVisibility(visibility);
        }
    }

    /**
     * 控制顶部覆盖空间显隐（空间默认颜色透明）
     * 1、Normal模式：InnerNavigationBar高度  透明 & 可见
     * 2、Immersed模式：InnerNavigationBar高度 状态栏高度  白色 & 隐藏（如需做半透明控制，使用 {@link #setTopOverlayColor(int) ()} ）
     *
     * @param visibility View.VISIBLE/INVISIBEL/GONE
     */
    public final void setTopOverlayVisibility(int visibility) {
        if (mTopOverlay != null) {
            mTopOverlay.setVisibility(visibility);
        }
    }

}
