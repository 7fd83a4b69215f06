/*
 * Sets out a bank-card verification step. The view hands the presenter bank input, either to move
 * the flow on or to open phone verification, and the presenter answers with toasts, one- or
 * two-button dialogs and enabling of controls.
 */
package com.syvero.toonauth.authentication.contract;

import android.app.Activity;

import base.mvp.IBaseExtraView;
import base.mvp.IBasePresenter;

import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.view.dialog.AuthErrorDialog;

public interface AuthenticationBankCardContract {

    interface Presenter extends IBasePresenter {
        void onNext(CheckBankInfoInput checkBankInfoInput, String bankAccountId, String second);
        /**
         * Takes the activity to start from and a request code, as used to match a returned result
         * in Android's activity-result pattern.
         */
        void openVerifyPhone(Activity activity, String bankCardId, String name, String circle, int requestCode, String cardName);
    }

    interface View extends IBaseExtraView<Presenter> {
        void showToast(String message);

        /**
         * The listener receives the click on the dialog's single button.
         */
        void showOneButtonNoticeDialog(String textMsg, String buttonText, AuthErrorDialog.OnDialogClickListener onDialogClickListener);

        void setControlsState(boolean b);

        void showTwoButtonNoticeDialog(String textMsg);
    }
}
