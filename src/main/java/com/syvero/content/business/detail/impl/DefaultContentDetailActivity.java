/*
 * Hosts the detail fragment full screen with no header. The creation hooks first read the content
 * id, then create the fragment, give it all the intent extras as its arguments and put it into the
 * layout's container. Activity results are handed on to every attached fragment.
 */
package com.syvero.content.business.detail.impl;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.content.business.R;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;

/**
 * Screen of a content's detail: the detail view fragment, given the screen's extras (file_url,
 * content_id, identity) as its arguments.
 */
public class DefaultContentDetailActivity extends ContentTitleActivity {

    protected String contentId;
    /**
     * Created lazily by getContentDetailView and reused afterwards, so every call returns the same
     * fragment.
     */
    protected volatile DefaultContentDetailView contentDetailView;

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        // The header is hidden and none is returned, so the fragment's own layout fills the
        // screen.
        if (headerContainer != null) {
            headerContainer.setVisibility(View.GONE);
        }
        return null;
    }

    @Override
    public View onCreateContentView() {
        // Inflated with no parent, so the root layout's own layout params are not applied here.
        return LayoutInflater.from(this).inflate(getRootLayout(), null);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        contentId = getIntent().getStringExtra(DefaultContentDetailView.KEY_CONTENT_ID);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        DefaultContentDetailView detailView = getContentDetailView();
        if (detailView != null) {
            // The arguments are set before the transaction is committed, because a fragment's
            // arguments cannot be set once it is active; the whole extras bundle is passed, not
            // only contentId.
            detailView.setArguments(getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().replace(getFragmentId(), detailView).commit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each attached fragment gets the result directly, so the detail fragment sees results of
        // activities it started through this activity.
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Subclasses can override this to supply their own fragment; returning null skips the
     * transaction in initDataForActivity.
     */
    protected DefaultContentDetailView getContentDetailView() {
        if (contentDetailView == null) {
            contentDetailView = new DefaultContentDetailView();
        }
        return contentDetailView;
    }

    protected int getRootLayout() {
        return R.layout.content_detail_activity;
    }

    /**
     * This id must exist in the layout from getRootLayout, or the replace transaction has no
     * container to use.
     */
    protected int getFragmentId() {
        return R.id.content_detail_view;
    }
}
