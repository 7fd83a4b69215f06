/*
 * Manages the real-name authentication password switch. The presenter reads the switch state and
 * checks the login password, then turns the switch on or off with that password. The view answers
 * through dialogs, a toast and a switch background update. The model wraps three remote calls as
 * RxJava Observables: email status, setting the password switch, and checking the login password
 * after login.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.network.input.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.toonauth.network.input.TNPUserGetEmailStatusInput;
import com.syvero.toonauth.network.input.TNPUserSetPasswordInput;
import com.syvero.toonauth.network.output.TNPUserCheckPasswordAfterLoginOutput;
import com.syvero.toonauth.network.output.TNPUserGetEmailStatusOutput;
import com.solbeto.router.operators.CPromise;

import rx.Observable;

public interface PwdManagerContract {
    interface Presenter extends IBasePresenter {

        void updateImage();

        void showSwitchStatus();

        /**
         * Takes the password together with the desired switch state, as the model's remote setter
         * needs a password input.
         */
        void setSwitchStatus(final String password, final boolean b);

        void checkPassword(String pwd);

        void openChangePassword();

        void showErrorDialog();

        String getPhone();

        boolean getLoginPwd();

        boolean getSetPasswordSwitch();

        String getUserId();

        void onResult();
    }

    interface View extends IBaseExtraView<Presenter> {

        void showOneButtonNoticeDialog(String textMsg, String buttonText);

        void showToast(String msg);

        /**
         * Returns a CPromise, so the caller can chain on the user's choice instead of passing a
         * listener.
         */
        CPromise showTwoButtonNoticeDialog(String textMsg, String buttonLeftText
                , String buttonRightText);

        /**
         * 实名认证密码是否设置
         *
         * @param isSuccess 是否代表设置
         */
        void hasRealAuthPassword(boolean isSuccess);

        /**
         * Adds a text input to the two-button dialog and returns a CPromise for the caller to
         * follow the result.
         */
        CPromise showTwoButtonHaveEtDialog(Context mActivity, String mUserPwd, String message, String inputText, String buttonLeftText,
                                           String buttonRightText);

        void updateSwitchBg(boolean success);
    }

    /**
     * 实名认证密码
     */
    interface Model {
        //获取邮箱状态
        Observable<TNPUserGetEmailStatusOutput> getEmailStatus(TNPUserGetEmailStatusInput input);

        //传中心设置实名认证密码
        Observable<Object> setSwitchStatus(TNPUserSetPasswordInput tnpUserSetPasswordInput);

        //校验登录密码
        Observable<TNPUserCheckPasswordAfterLoginOutput> checkPassword(TNPUserCheckPasswordAfterLoginInput input);
    }
}
