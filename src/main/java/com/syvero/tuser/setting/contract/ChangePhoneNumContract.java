/*
 * Defines the roles for changing the phone number. getCode takes a flag, phone and area code. The
 * Model's send call returns a VerifyTokenOutPut as an RxJava Observable. updatePhone takes the
 * phone, the code and a token. The View shows a code button state and an input hint.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.ChangeMobileInput;
import com.syvero.tuser.common.tnp.VerifyTokenOutPut;
import com.syvero.tuser.common.tnp.sendSMSToMobileInput;

import rx.Observable;

public interface ChangePhoneNumContract {

    interface Presenter extends IBasePresenter {

        void getCode(String flag, String phone, String areaCode);

        /**
         * Declared next to getCode so that a running countdown for the code button can be stopped
         * on request.
         */
        void cancelCountDownTimer();

        void setUpdatePhone(String phone, String code, String areaCode, String flag);

        void updatePhone(String phone, String code, String token);
    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Takes the button text, whether it can be clicked, and an int colour, so repeated calls
         * can show a countdown with the button disabled until it ends.
         */
        void updateGetCodeButton(String text, boolean clickFlag, int textColor);

        void setInputCodeHint(String codePhone);
    }

    interface Model{

        /**
         * 修改手机号码
         * @param changeMobileInput
         * @return
         */
        Observable<Object> changeMobile(ChangeMobileInput changeMobileInput);

        /**
         *  发送验证码时调用(为了验证手机或者邮箱是否存在，并获得token验证)
         * @param sendSMSToMobileInput
         * @return
         */
        Observable<VerifyTokenOutPut> sendSMSToMobile(sendSMSToMobileInput sendSMSToMobileInput);
    }
}
