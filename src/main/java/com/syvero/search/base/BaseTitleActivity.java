/*
 * Supplies the common lifecycle of the search screens: subclasses return their content view, and
 * the base sets it between the two init hooks. It also owns one loading dialog, created lazily,
 * and a one-second guard against repeated taps.
 */
package com.syvero.search.base;

import android.os.Bundle;
import android.view.View;

import com.syvero.search.widget.IssLoadingDialog;

/**
 * Base of the search screens: the content view from onCreateContentView; initDataFromFront runs
 * before it, initDataForActivity after. Holds the loading dialog and the double-tap guard.
 */
public abstract class BaseTitleActivity extends PermissionActivity {

    private static final int MIN_CLICK_DELAY_TIME = 1000;

    protected View mContentView;
    private IssLoadingDialog loadingDialog;
    private long lastClickTime;

    public abstract View onCreateContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initDataFromFront();
        // Subclasses build the view here, so anything it needs must be prepared in
        // initDataFromFront.
        mContentView = onCreateContentView();
        setContentView(mContentView);
        initDataForActivity();
    }

    public void initDataFromFront() {
    }

    public void initDataForActivity() {
    }

    public void showLoadingDialog(boolean cancelable) {
        if (loadingDialog == null) {
            loadingDialog = new IssLoadingDialog(this);
        }
        // Cancelable is applied on every call, even to a dialog that is already showing.
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** False for a tap within a second of the last one taken. */
    public boolean isRespondEvent() {
        long now = System.currentTimeMillis();
        // Example: a first tap at 5000 ms passes, since lastClickTime starts at 0. A tap at 5600
        // is dropped and does not move the window, so a tap at 6001 passes.
        if (now - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog's window is not left attached to a
        // finished activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
