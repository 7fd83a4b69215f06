/*
 * Hosts the signed-in user's header area. The presenter and the layout operator both come from
 * SpecialStartActivitiesUtil's getCurrentVersionObj. The fragment passes auth info, auth-level
 * upgrades and DPF data from callers on to the operator. bindUI builds the operator once the root
 * view exists and gives it the activity, the view and the presenter, so the operator can call back
 * into that presenter. Each setter does nothing while the operator is null, whether because bindUI
 * has not run yet or because the lookup returned null.
 */
package com.syvero.customhomepage.view;

import android.os.Bundle;
import android.view.View;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.view.mvp.XFragment;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.event.AuthInfoEvent;
import com.syvero.customhomepage.event.AuthStatusLevelEvent;
import com.syvero.customhomepage.listener.HeadFragmentCallback;
import com.syvero.customhomepage.operator.HPAuthLayoutOperator;
import com.syvero.customhomepage.presenter.HPAuthPresenter;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;

public class HPAuthFragment extends XFragment<HPAuthPresenter> {

    protected HPAuthLayoutOperator mAuthLayoutOperator;
    /**
     * Handed out through getCallback. onRefresh goes straight to the presenter, and setStatus
     * reuses setDPFStatus, so it keeps that method's null check on the operator.
     */
    protected HeadFragmentCallback mCallback = new HeadFragmentCallback() {

        @Override
        public void onRefresh() {
            getP().onRefresh();
        }

        @Override
        public void setStatus(int showStatus) {
            setDPFStatus(showStatus);
        }
    };

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        initView(rootView);
    }

    private void initView(View view) {
        mAuthLayoutOperator = SpecialStartActivitiesUtil
                .getInstance().getCurrentVersionObj(HPAuthLayoutOperator.class);
        if (mAuthLayoutOperator != null) {
            // The operator gets the same presenter object that getP() returns here, so both sides
            // of the header act on one presenter.
            mAuthLayoutOperator.init(getActivity(), view, getP());
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        getP().initData();
    }

    public void setUserAnthInfo(AuthInfoEvent data){
        if (mAuthLayoutOperator != null){
            mAuthLayoutOperator.setUserAuthInfo(data);
        }

    }

    public void setUserAnthStatus(AuthStatusLevelEvent data){
        if (mAuthLayoutOperator != null){
            mAuthLayoutOperator.setUserApproveUpgrade(data);
        }
    }


    public void setDPFInfo(UserEcardDetailBean data){
        if (mAuthLayoutOperator != null){
            mAuthLayoutOperator.setDPFInfo(data);
        }

    }

    /**
     * Can run before bindUI when called through mCallback; in that case the operator is still null
     * and the status is dropped.
     */
    public void setDPFStatus(int showStatus){
        if (mAuthLayoutOperator != null){
            mAuthLayoutOperator.setDPFStatus(showStatus);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.hp_fragment_custom_headauthenticated;
    }

    @Override
    public HPAuthPresenter newP() {
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(HPAuthPresenter.class);
    }

    public HeadFragmentCallback getCallback() {
        return mCallback;
    }

}
