/*
 * Contract for SMS-code login. The presenter requests a code by text or voice, checks the entered
 * code with the mobile number and country short code, and handles activity results. Its view is
 * typed to this Presenter. The model maps each network step to an Rx Observable, and loginBySms
 * yields a RegisterOutput.
 */
package com.syvero.tuser.login.contract;

import android.content.Intent;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.base.view.UserCommonDialogView;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterOutput;
import com.syvero.tuser.common.tnp.SendVerifyCodeInput;

import rx.Observable;

public interface UserLoginByCodeContract {

    interface Presenter extends IBasePresenter {

        void checkSMS(String inputContent, String mobile, String countryShort);

        void getMobileAuthCode(String mobileNumberWithCountryNumberString, String countryShort);

        void getVoiceCode(String phoneNumber, String countryShort);

        void dealBackData(int requestCode, int resultCode, Intent data);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Called with a long value that the view uses to refresh the get-code button.
         */
        void updateGetCodeButton(long diff);

        /**
         * Asks the view for a two-button dialog with title, content, left button text and two
         * colour ids; the answer comes back through askCallback.
         */
        void showTwoButton(String title, String content, String leftBtnText, int leftColorId, int rightColorId, UserCommonDialogView.DialogViews_ask askCallback);
    }

    interface Model {

        Observable<RegisterOutput> loginBySms(RegisterCheckSMSInput loginBySMSInput);

        Observable<Object> sendSMSToMobile(SendVerifyCodeInput sendVerifyCodeInput);

        Observable<Object> sendVoiceMsgToMobile(SendVerifyCodeInput sendVoiceMsgInput);
    }
}
