/*
 * Sets out a password change guarded by SMS verification. The presenter requests and checks codes,
 * runs a get-code countdown that can be cancelled, checks the old login password, opens
 * forgotten-password for a toon ID and commits. The view supplies the typed code, toon ID and old
 * password.
 */
package com.syvero.toonauth.authentication.contract;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.tuser.common.tnp.TNPUserSendVCodeBeforeLoginInput;
import com.syvero.toonauth.network.output.TNPUserSendVCodeBeforeLoginOutput;

import rx.Observable;

public interface ModifyAuthenticationContract {

    interface Presenter extends IBasePresenter {
        void getAuthCode(String verifyCode, String mTelCode, String mMobile);

        void checkAuthCode(String verifyCode, String mTelCode, String mMobile);

        void commit();

        void cancelCountDownTimer();

        String getTelCode();

        String getMobile();

        void openForgetPassword(String toonId);
        /**
         * 验证原登录密码
         */
        void checkOldPwd();
    }

    interface Model {
        /**
         * Same model signature as the confirm contract: pre-login code input in, service output
         * emitted as an Observable.
         */
        Observable<TNPUserSendVCodeBeforeLoginOutput> getMobileAuthCode(TNPUserSendVCodeBeforeLoginInput tnpUserSendVCodeBeforeLoginInput);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showOneButtonNoticeDialog(String message, String buttonText);

        /**
         * Lets the presenter set the button's text, clickability and colour, for example while a
         * countdown runs.
         */
        void updateGetCodeButton(String text, boolean clickable, int color);

        String getAuthCodeText();

        String getToonId();

        String getOldPassWord();
    }
}
