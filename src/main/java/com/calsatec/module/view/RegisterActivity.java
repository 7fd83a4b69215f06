/*
 * Hosts the register flow's first fragment and reports the outcome through a router promise looked
 * up by the NotifyTag extra. registerFinish resolves that promise, clears the tag so a later call
 * finds it no more, and finishes the screen on success. onStop and onDestroy both call it, with
 * the outcome read from the device's own tmail list.
 */
package com.calsatec.module.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.contract.RegisterContract;
import com.calsatec.module.presenter.RegisterPresenter;
import com.calsatec.sdk.chat.DataProvider;
import com.email.t.message.R;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.VPromise;
import com.syvero.tuser.common.base.view.BaseActivity;

import java.util.List;

/**
 * The tmail register screen (action com.calsatec.message.action.REGISTER, opened by
 * MessageModel.OpenRegisterActivity): shows GetTmailFragment, from which the user gets a new tmail
 * or restores one. It answers its opener's promise (extra NotifyTag) once, with whether the user
 * has a tmail on this device: when the user has gone on from it with one, else when it closes.
 */
public class RegisterActivity extends BaseActivity implements RegisterContract.View {

    private RegisterContract.Presenter mPresenter;
    private String mNotifyTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tmail_register);
        mNotifyTag = getIntent().getStringExtra("NotifyTag");
        setPresenter(new RegisterPresenter(this));
        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.fl_register_content, new GetTmailFragment()).commit();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen once a tmail exists counts as success, so the opener hears of it
        // without waiting for destruction.
        if (hasTmail()) {
            registerFinish(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Makes sure an answer is sent when the screen closes without a tmail; after an earlier
        // call mNotifyTag is already null.
        registerFinish(hasTmail());
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.fl_register_content);
        // The current fragment may handle Back itself; the activity goes back only when it is not
        // a BaseTitleFragment or declines.
        if (!(fragment instanceof BaseTitleFragment) || !((BaseTitleFragment) fragment).onBackPress()) {
            super.onBackPressed();
        }
    }

    private boolean hasTmail() {
        // Any non-empty list means a tmail exists here; null counts as none.
        List<?> myTmails = DataProvider.getMyTmailList(1);
        return myTmails != null && !myTmails.isEmpty();
    }

    @Override
    public void setPresenter(RegisterContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public android.content.Context getContext() {
        return this;
    }

    @Override
    public void showProgress(boolean isShow) {
        findViewById(R.id.pb_register).setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void registerFinish(boolean success) {
        VPromise promise = AndroidRouter.findPromiseByTag(mNotifyTag);
        mNotifyTag = null;
        if (promise != null) {
            promise.resolve(success);
        }
        if (success && !isFinishing()) {
            finish();
        }
    }
}
