/*
 * Builds every titled content screen from one layout. onCreate finds the header container, the
 * divider and the empty page, and then calls the hooks in a fixed order: initDataFromFront,
 * onCreateHeader, onCreateContentView, setViewListener, initDataForActivity. showContentView
 * switches between the content and the empty page, and showLoadingDialog and dismissLoadingDialog
 * share one lazily created loading dialog.
 */
package com.syvero.content.business.view.base;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.dependencies.widgets.IssLoadingDialog;
import com.syvero.content.business.util.ContentSkinUtil;

/**
 * A content screen with a header from onCreateHeader above a content view from
 * onCreateContentView; its data is read in initDataFromFront before both are built, its listeners
 * set in setViewListener and its data loaded in initDataForActivity after.
 */
public abstract class BaseTitleActivity extends PermissionActivity {

    /**
     * Content state for showContentView. Only CONTENT_TYPE_DATA shows the content; any other value
     * shows the empty page.
     */
    public static final int CONTENT_TYPE_DATA = 1;
    public static final int CONTENT_TYPE_NET_ERROR = 3;

    protected Header mHeader;
    protected View mDivideLine;
    protected View mContentView;
    private View mNoDataView;
    private View mHeaderContainer;
    private Bundle mSavedInstanceState;
    private IssLoadingDialog mLoadingDialog;

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public abstract View onCreateContentView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that hooks called later in onCreate can read it through getSavedInstanceState.
        mSavedInstanceState = savedInstanceState;
        setContentView(R.layout.content_base_title_layout);
        RelativeLayout headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mHeaderContainer = headerContainer;
        // The header background comes from the current skin under the key
        // "navBar_backgroundColor".
        headerContainer.setBackgroundColor(ContentSkinUtil.getColor("navBar_backgroundColor"));
        mDivideLine = findViewById(R.id.main_layout_divider);
        mNoDataView = findViewById(R.id.rl_base_empty);
        // A tap anywhere on the empty page goes to onNetErrorRetryClick.
        mNoDataView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNetErrorRetryClick(v);
            }
        });
        // Runs before the header and content are built, so those builders can use the data it
        // reads. The views are not attached yet, so the hook must not rely on mHeader or
        // mContentView.
        initDataFromFront();
        mHeader = onCreateHeader(headerContainer);
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // Zero height with weight 1 makes the content fill whatever the container has left
            // below the header.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            ((LinearLayout) findViewById(R.id.main_layout_container)).addView(mContentView, lp);
        }
        // Both hooks run after the views exist, so listeners can be attached and data loads can
        // update the views.
        setViewListener();
        initDataForActivity();
    }

    public Header getHeader() {
        return mHeader;
    }

    /**
     * The state the activity was recreated with, null on a first start.
     */
    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    /**
     * Hides or shows the whole header container, not just mHeader.
     */
    public void setHeaderVisibility(int visibility) {
        mHeaderContainer.setVisibility(visibility);
    }

    public void initDataFromFront() {
    }

    public void setViewListener() {
    }

    public void initDataForActivity() {
    }

    /** Shows the content (1) or, for any other state, the empty page in its place. */
    public void showContentView(int type) {
        if (mContentView != null) {
            mContentView.setVisibility(type == CONTENT_TYPE_DATA ? View.VISIBLE : View.GONE);
        }
        if (mNoDataView != null) {
            mNoDataView.setVisibility(type == CONTENT_TYPE_DATA ? View.GONE : View.VISIBLE);
        }
    }

    /** A tap on the empty page, which asks the screen to load again. */
    protected void onNetErrorRetryClick(View view) {
    }

    /**
     * The icon, message and visibility arguments are not used here; the call only switches to the
     * empty page.
     */
    public void showNoDataView(int imageIcon, String message, int icon, int visibility) {
        showContentView(CONTENT_TYPE_NET_ERROR);
    }

    public void dismissNoDataView() {
        showContentView(CONTENT_TYPE_DATA);
    }

    public void showLoadingDialog(boolean cancelable) {
        // Created on first use and reused afterwards, so repeated calls only update cancelable and
        // show the same dialog again.
        if (mLoadingDialog == null) {
            mLoadingDialog = new IssLoadingDialog(this);
        }
        mLoadingDialog.setCancelable(cancelable);
        // Not shown while the activity is finishing.
        if (!isFinishing()) {
            mLoadingDialog.show();
        }
    }

    public void dismissLoadingDialog() {
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
        }
    }
}
