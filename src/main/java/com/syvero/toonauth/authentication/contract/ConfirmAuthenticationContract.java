/*
 * Sets out how a password change is confirmed with an SMS code. The view supplies the password
 * token, toon ID and both typed passwords, and the presenter checks the code and commits. The
 * model requests a mobile code as an RxJava Observable.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.tuser.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toonauth.network.output.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface ConfirmAuthenticationContract {

    interface Presenter extends IBasePresenter {
        String getTelCode();

        String getMobile();

        void commit();

        void checkAuthCode(String verifyCode, String mTelCode, String mMobile);
    }

    interface Model {
        /**
         * Sends the pre-login code request input and emits the service output.
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        public void showLoseDateNoticeDialog(String textMsg, String buttonText);

        void showToast(String msg);

        public void showOneButtonNoticeDialog(String msg, String buttonText);

        String getPwdToken();

        String getToonId();

        String getNewPassWord();

        String getConfirmPassWord();
    }
}
