/*
 * Listens for the auth-info broadcast, rebuilds a UserAuthInfo from its string extras and hands it
 * to the workbench presenter. Any other action is only logged.
 */
package com.syvero.tuser.workbench.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.syvero.tlog.TLog;
import com.syvero.tuser.workbench.bean.UserAuthInfo;
import com.syvero.tuser.workbench.contract.WorkBenchHomeContract;
import com.syvero.tuser.workbench.view.WorkBenchHomeFragment;

public class WorkBenchReceiver extends BroadcastReceiver {
    private WorkBenchHomeContract.Presenter mPresenter;

    /**
     * The fragment argument is not stored; only the presenter is kept.
     */
    public WorkBenchReceiver(WorkBenchHomeContract.Presenter presenter, WorkBenchHomeFragment workBenchHomeFragment) {
        this.mPresenter = presenter;
    }

    public static final String ACTION_AUTH_INFO = "cst.auth.action.auth.info";//用户认证信息

    @Override
    public void onReceive(Context context, Intent intent) {
        switch (intent.getAction()) {
            case ACTION_AUTH_INFO://用户认证信息
                // Each extra is read as a String by its key; a missing key gives null for that
                // field.
                String certificateNo = intent.getExtras().getString("certificateNo");
                String certLevel = intent.getExtras().getString("certLevel");
                String sex = intent.getExtras().getString("sex");
                String toonNo = intent.getExtras().getString("toonNo");
                String certName = intent.getExtras().getString("certName");
                String birthday = intent.getExtras().getString("birthday");
                String certNo = intent.getExtras().getString("certNo");
                String isCert = intent.getExtras().getString("isCert");

                UserAuthInfo userAuthInfo = new UserAuthInfo();
                userAuthInfo.setCertificateNo(certificateNo);
                userAuthInfo.setCertLevel(certLevel);
                userAuthInfo.setSex(sex);
                userAuthInfo.setToonNo(toonNo);
                userAuthInfo.setCertName(certName);
                userAuthInfo.setBirthday(birthday);
                userAuthInfo.setCertNo(certNo);
                userAuthInfo.setIsCert(isCert);
                if (userAuthInfo != null) {
                    TLog.logI("WorkBenchReceiver", "接收到:" + userAuthInfo.toString());
                    // The presenter changes the view only when isCert is "1" or "0", so a
                    // broadcast without a valid isCert has no visible effect.
                    mPresenter.setAuthenticationData(userAuthInfo);
                }
                break;
            default:
                TLog.logI("WorkBenchReceiver", "接收到:" + intent.getAction().toString());
                break;
        }
    }

    public WorkBenchHomeContract.Presenter getmPresenter() {
        return mPresenter;
    }

    /**
     * Replacing the presenter here redirects all later broadcasts; the receiver holds no other
     * state.
     */
    public void setmPresenter(WorkBenchHomeContract.Presenter mPresenter) {
        this.mPresenter = mPresenter;
    }


}
