/*
 * Abstract screen that puts a navigation header and a content view supplied by a subclass into the
 * shared layout that the parent class sets up. onCreate tints or hides the top overlay according
 * to the skin. It then runs initDataFromFront, onCreateHeader and addView, and addView in turn
 * calls setViewListener and initDataForActivity, so intent data is read before any view is filled.
 * onNewIntent repeats the data read and swaps the old content view for a new one. isRespondEvent
 * is a separate click throttle for subclasses.
 */
package com.syvero.toon.scan.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.syvero.toon.scan.R;
import com.syvero.toon.scan.utils.ImmersedStatusBarUtil;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Calendar;

public abstract class BaseStyleTitleActivity extends PermissionActivity {
    private Bundle mSavedInstanceState;
    protected View mContentView;
    public LinearLayout container;
    private NavigationBar headerContainer;
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private long lastClickTime = 0;
    public final static int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // When PermissionActivity.onCreate restarts the app and finishes, nothing else runs here;
        // a restore in a live process builds the screen as a fresh start does.
        super.onCreate(savedInstanceState);
        if (!isFinishing()) {
            // 沉浸式状态栏：默认皮肤隐藏顶部覆盖层，否则使用导航栏背景色
            int color = ThemeConfigUtil.getColor("navBar_backgroundColor");
            Boolean currentColor = ThemeConfigUtil.isDefaultSkin();
            if (currentColor) {
                setTopOverlayVisibility(View.GONE);
            } else {
                setTopOverlayVisibility(View.VISIBLE);
                setTopOverlayColor(color);
            }
            ImmersedStatusBarUtil.setLightStatusBar(this);
            mSavedInstanceState = savedInstanceState;
            options.inJustDecodeBounds = true;
            headerContainer = (NavigationBar) findViewById(R.id.header_container);
            initDataFromFront();
            onCreateHeader(headerContainer);
            addView();
        }
    }


    protected void setTheme() {
    }

    public void initDataFromFront() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            this.setIntent(intent);
            initDataFromFront();
            // container is only assigned once a content view has been added, so this drops just
            // the previous content and keeps the header before addView rebuilds it.
            if (mContentView != null) {
                container.removeView(mContentView);
            }
            addView();
        }
    }

    private void addView() {
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            // Height 0 with weight 1 lets the content take whatever space the container's other
            // children leave.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    0);
            lp.weight = 1;
            container.addView(mContentView, lp);
        }
        // These hooks run even when onCreateContentView returns null, so overrides must cope with
        // views that were never created.
        setViewListener();
        initDataForActivity();
    }

    public abstract android.view.View onCreateContentView();

    public abstract void onCreateHeader(NavigationBar header);

    public void setViewListener() {

    }

    public void initDataForActivity() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Returns true only when more than 1000 ms have passed since the last accepted call, and
     * records that time; rejected calls leave the time unchanged. Example: after a call accepted
     * at 5000, a call at 5800 gives false and one at 6001 gives true; a gap of exactly 1000 gives
     * false.
     */
    public boolean isRespondEvent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        boolean ret;
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            ret = true;
        } else {
            ret = false;
        }

        return ret;
    }
}
