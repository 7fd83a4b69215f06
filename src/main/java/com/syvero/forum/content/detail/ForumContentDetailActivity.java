/*
 * A forum-specific detail screen built on DefaultContentDetailActivity. initDataFromFront reads
 * the content id and copies it into the trendsId and rssId extras before the base initialization
 * runs. The detail view is created lazily on first request and kept in forumDetailView. The top,
 * essential and permission getters re-read the view whenever it is a ForumContentDetailView;
 * otherwise they fall back to the values last cached in fields. Activity results are handed on to
 * the view's presenter.
 */
package com.syvero.forum.content.detail;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.syvero.forum.content.lib.content.detail.impl.AContentDetailView;
import com.syvero.forum.content.lib.content.detail.impl.DefaultContentDetailActivity;

public class ForumContentDetailActivity extends DefaultContentDetailActivity {
    protected String mContentId;
    protected AContentDetailView forumDetailView;
    public static final String KEY_CONTENT_ID = "contentId";
    public static final String KEY_ESSENTIAL_STATUS = "EssentialStatus";
    public static final String KEY_TOP_STATUS = "topStatus";
    public static final String ACTION_CONTENT_DETAIL_BROADCAST = "ACTION_FORUM_CONTENT_DETAIL_BROADCAST";
    /**
     * Cached status values, refreshed on each getter call or getContentDetailIntent call. Until
     * the first refresh they hold the defaults false, false and null.
     */
    protected boolean isTop;
    protected boolean isEssential;
    protected String permission;

    @Override
    public void initDataFromFront() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                mContentId = bundle.getString(KEY_CONTENT_ID);
                // If the content id is missing or empty, super.initDataFromFront is never called,
                // so the base initialization is skipped entirely.
                if (!TextUtils.isEmpty(mContentId)) {
                    // The extras are added to the activity's own Intent before super runs, so any
                    // later getIntent() read, including one in super, finds the content id under
                    // both trendsId and rssId.
                    intent.putExtra("trendsId", mContentId);
                    intent.putExtra("rssId", mContentId);
                    super.initDataFromFront();
                }
            }
        }
    }

    @Override
    public Intent getContentDetailIntent() {
        Intent intent = super.getContentDetailIntent();
        if (intent != null) {
            intent.putExtra(KEY_CONTENT_ID, mContentId);
            if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
                ForumContentDetailView forumContentDetailView = (ForumContentDetailView) getContentDetailView();
                // Reading the view here also refreshes the cached isTop, isEssential and
                // permission fields as a side effect.
                isTop = forumContentDetailView.isTopStatus();
                isEssential = forumContentDetailView.isEssentialStatus();
                permission = forumContentDetailView.getPermission();
                intent.putExtra("visit_feedId", forumContentDetailView.getMyFeedId());
                intent.putExtra(KEY_TOP_STATUS, forumContentDetailView.isTopStatus());
                intent.putExtra(KEY_ESSENTIAL_STATUS, forumContentDetailView.isEssentialStatus());
            }
        }
        return intent;
    }

    @Override
    public String getContentDetailBroadcastAction() {
        return ACTION_CONTENT_DETAIL_BROADCAST;
    }

    @Override
    protected AContentDetailView getContentDetailView() {
        // Base-class fields are captured at the first call. Values set on mFeedId, mRssId,
        // mMediaIndex or scrollToTab after that never reach the view.
        if (forumDetailView == null) {
            forumDetailView = ForumContentDetailView.newInstance(mFeedId, mContentId, mRssId, mMediaIndex, scrollToTab);
        }
        return forumDetailView;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // forumDetailView is read directly rather than through getContentDetailView, so a result
        // that arrives before the view exists is dropped and does not create the view.
        if (forumDetailView != null && forumDetailView.getPresenter() != null) {
            forumDetailView.getPresenter().onAcitivtyResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String[] getQueryCollectionStatusObject() {
        // Pairs the base-class mTrendsId with the fixed string "12".
        String[] queryCollectionStatusObject = {mTrendsId, "12"};
        return queryCollectionStatusObject;
    }

    @Override
    protected boolean getIsTopStatus() {
        // When the view is not a ForumContentDetailView, the last cached isTop is returned
        // unchanged.
        if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
                isTop = ((ForumContentDetailView) getContentDetailView()).isTopStatus();
        }
        return isTop;
    }

    @Override
    protected boolean getIsEssentialStatus() {
        if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            isEssential = ((ForumContentDetailView) getContentDetailView()).isEssentialStatus();
        }
        return isEssential;
    }

    @Override
    protected String getIsHasTopAndEssential() {
        return "1";
    }

    @Override
    protected String getPermission() {
        if (getContentDetailView() != null && getContentDetailView() instanceof ForumContentDetailView) {
            permission = ((ForumContentDetailView) getContentDetailView()).getPermission();
        }
        return permission;
    }

}
