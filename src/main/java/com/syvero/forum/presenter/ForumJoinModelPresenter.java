/*
 * Keeps the join mode chosen on the screen. When next is pressed, it returns that mode to the
 * calling activity as a RESULT_OK result and closes the screen. The view is dropped on destroy, so
 * later presses do nothing.
 */
package com.syvero.forum.presenter;

import android.app.Activity;
import android.content.Intent;

import com.syvero.forum.contract.ForumJoinModeContract;

/**
 * Presenter of the join mode screen: holds the chosen mode ("0" open, "1" apply, "2" privacy) and
 * hands it back to the caller as the "enrollType" extra.
 */
public class ForumJoinModelPresenter implements ForumJoinModeContract.Presenter {
    private ForumJoinModeContract.View mView;
    private String mJoinMode;

    public ForumJoinModelPresenter(ForumJoinModeContract.View view, String joinMode) {
        mView = view;
        mJoinMode = joinMode;
    }

    @Override
    public void onNextPressed() {
        if (mView == null) {
            return;
        }
        // The view's context must be an Activity, because both the result and finish go through
        // it.
        Activity activity = (Activity) mView.getContext();
        Intent intent = new Intent();
        intent.putExtra("enrollType", mJoinMode);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    @Override
    public void setJoinMode(String joinMode) {
        mJoinMode = joinMode;
    }

    @Override
    public String getJoinMode() {
        return mJoinMode;
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
    }
}
