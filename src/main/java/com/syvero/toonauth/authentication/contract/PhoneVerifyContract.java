/*
 * Handles phone verification by SMS. The presenter sends codes through two send methods, validates
 * a code against a conversation ID, optionally with an ID card, and submits bank info. The view
 * updates the code button and shows errors, dialogs and success.
 */
package com.syvero.toonauth.authentication.contract;

import android.content.Context;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.solbeto.router.operators.CPromise;

public interface PhoneVerifyContract {

    interface Presenter extends IBasePresenter {
        void sendSmsCode(String phone);

        void validSmsCode(String smsCode, String conversationId);

        void submitBankInfo(String phone, String name, int bankSupportVerify);

        void sendSmsToBankCode(String phone);
        void validSmsCodeAndIdCard(String smsCode, String conversationId,String idCard);
    }

    interface View extends IBaseExtraView<Presenter> {
        void updateGetCodeButton(String text, boolean enable, int color);

        void showErrorMsg(String textMsg);

        /**
         * Returns a CPromise, so the caller can react to the dialog's outcome later instead of
         * passing a listener.
         */
        CPromise showOneButtonNoticeDialog(Context mActivity, String mPhone, String buttonText, String s);

        void validSucc(String status);

        void promptIdCardHighAuthed();

    }
}
