/*
 * Template for wallet screens. onCreate inflates one fixed layout and then calls the subclass
 * hooks in a fixed order, so later hooks can rely on what earlier ones prepared. Subclasses can
 * also swap the content for the shared empty-state view and back, or show a single loading dialog
 * that the base closes on destroy.
 */
package com.syvero.transportation.common.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.transportation.R;
import com.syvero.transportation.common.ui.view.Header;

import java.util.List;

/**
 * Base screen of the wallet: the header from onCreateHeader above the content view from
 * onCreateContentView; initDataFromFront runs first, initDataForActivity last. Holds the loading
 * dialog and the no-data view that the wallet views show.
 */
public abstract class BaseTitleActivity extends AppCompatActivity {

    /**
     * Null if the subclass's onCreateHeader returns null.
     */
    protected Header mHeader;
    protected View mDivideLine;
    protected View mContentView;
    protected View mNoDataView;
    private ProgressDialog loadingDialog;

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public abstract View onCreateContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls below, which search this layout.
        setContentView(R.layout.muwallet_base_title_layout);
        mDivideLine = findViewById(R.id.muwallet_base_divider);
        mNoDataView = findViewById(R.id.muwallet_base_empty);
        // Runs before the header and content are built, so any data it prepares is available to
        // onCreateHeader and onCreateContentView.
        initDataFromFront();
        mHeader = onCreateHeader((RelativeLayout) findViewById(R.id.muwallet_base_header));
        mContentView = onCreateContentView();
        // Inserted at index 0, so the content sits beneath any views the layout already gives the
        // container; FrameLayout draws later children on top.
        if (mContentView != null) {
            ((FrameLayout) findViewById(R.id.muwallet_base_container)).addView(mContentView, 0);
        }
        // Runs last, once the header and content views exist.
        initDataForActivity();
    }

    public void initDataFromFront() {
    }

    public void initDataForActivity() {
    }

    public void onPermissionDenied(List<String> permission) {
    }

    public void showLoadingDialog(boolean cancelable) {
        // Created once and reused, so repeated calls never stack dialogs. The cancelable setting
        // is updated on every call.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
        }
        loadingDialog.setCancelable(cancelable);
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        // Does nothing if the dialog was never created or is already hidden.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Shows the no-data picture and text in place of the content; a negative or zero id leaves
     * that part out.
     */
    public void showNoDataView(int imgRes, String statusStr, int descRes, int rightBtnVisibility) {
        ImageView image = mNoDataView.findViewById(R.id.muwallet_base_empty_img);
        // Example: imgRes 0 hides the image. The status text is always set, even to null, and
        // descRes is used as a string resource id.
        image.setVisibility(imgRes > 0 ? View.VISIBLE : View.GONE);
        if (imgRes > 0) {
            image.setImageResource(imgRes);
        }
        ((TextView) mNoDataView.findViewById(R.id.muwallet_base_empty_text)).setText(statusStr);
        TextView desc = mNoDataView.findViewById(R.id.muwallet_base_empty_desc);
        desc.setVisibility(descRes > 0 ? View.VISIBLE : View.GONE);
        if (descRes > 0) {
            desc.setText(descRes);
        }
        // The content may be null when onCreateContentView returned none; only the empty view is
        // shown then.
        if (mContentView != null) {
            mContentView.setVisibility(View.GONE);
        }
        mNoDataView.setVisibility(View.VISIBLE);
    }

    public void dismissNoDataView() {
        mNoDataView.setVisibility(View.GONE);
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        // Closes the dialog first so its window is not left attached to a destroyed activity.
        dismissLoadingDialog();
        super.onDestroy();
    }
}
