/*
 * Contract for registration without a password. The presenter sends SMS or voice codes, checks the
 * entered code against the mobile number and country short code, and handles activity results. The
 * view shows a protocol dialog, get-code button updates and two-button prompts. The model exposes
 * registration, code sending and user agreement fetching as Rx Observables.
 */
package com.syvero.tuser.login.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.tnp.SendVerifyCodeInput;
import com.syvero.tuser.common.tnp.UserProtocolInput;
import com.syvero.tuser.common.tnp.UserProtocolOutput;

import rx.Observable;

public interface UserRegisterContract {

    interface Presenter extends IBasePresenter {

        void checkSMS(String inputContent, String mobile, String countryShort);

        void getMobileAuthCode(String mobileNumberWithCountryNumberString, String countryShort);

        void getVoiceCode(String phoneNumber, String countryShort);

        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

        void showProtocolDialog(String title, String content);

        void updateGetCodeButton(long diff);

        void showTwoButton(String title, String content, String fstText, int colorFst, int colorSecond, UserCommonDialogView.DialogViews_ask callback);
    }

    interface Model {

        /**
         * Registers with a verified SMS code input and yields RegisterOutput, the same input and
         * output types as loginBySms in the code-login contract.
         */
        Observable<RegisterOutput> registerWithoutPwd(RegisterCheckSMSInput registerCheckSMSInput);

        Observable<Object> sendSMSToMobile(SendVerifyCodeInput sendVerifyCodeInput);

        Observable<Object> sendVoiceMsgToMobile(SendVerifyCodeInput sendVoiceMsgInput);

        Observable<UserProtocolOutput> getUserAgreement(UserProtocolInput userProtocolInput);

    }
}
