/*
 * Defines the roles for sending and checking verification codes by SMS or email. The Presenter has
 * a plain method and a ToChangePwd variant for each send and check. The View shows a code button
 * state and a one button notice dialog. The Model has two families of requests, one taking
 * SendCodeInput and RegisterCheckSMSInput, the other taking ForgetPwdSendCodeInput and
 * ForgetPwdCheckCodeInput.
 */
package com.syvero.tuser.setting.contract;

import com.syvero.tuser.common.base.view.IBaseExtraView;
import com.syvero.tuser.common.base.view.IBasePresenter;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeInput;
import com.syvero.tuser.common.tnp.ForgetPwdCheckCodeOutput;
import com.syvero.tuser.common.tnp.ForgetPwdSendCodeInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSInput;
import com.syvero.tuser.common.tnp.RegisterCheckSMSOutput;
import com.syvero.tuser.common.tnp.SendCodeInput;

import rx.Observable;

public interface VerifyCodeContract {

    interface Presenter extends IBasePresenter {

        void getMobileAuthCode(String phoneString);

        void getMobileAuthCodeToChangePwd(String showPhone);

        void getEmailCode(String phoneString);

        void getEmailCodeToChangePwd(String showEmail);

        void cancelCountDownTimer();

        /**
         * checkEMSCode takes only the code, while the other three check methods also take the
         * phone or email.
         */
        void checkEMSCode(String code);

        void checkEMSCodeToChangePwd(String emailNumString, String code);

        void checkSMSCode(String phoneNumString, String code);

        void checkSMSCodeToChangePwd(String phoneNumString, String code);

    }

    interface View extends IBaseExtraView<Presenter> {

        /**
         * Takes the text, whether the button can be clicked, and an int colour, so a countdown can
         * be drawn by repeated calls until cancelCountDownTimer stops it.
         */
        void updateGetCodeButton(String text, boolean clickFlag, int textColor);

        void updateEditTextContext();

        /**
         * 显示单按钮通知弹窗
         * @param title
         * @param content
         */
        void showOneButtonNoticeDialog(String title, String content);
    }

    /**
     * The two check calls of each family return different types: the ByChangePhone ones return
     * RegisterCheckSMSOutput, and the ByVerifyToken ones return ForgetPwdCheckCodeOutput.
     */
    interface Model{

        /**
         * 通过手机号发送短信验证码
         * @param sendCodeInput
         * @return
         */
        Observable<Object> sendSMS(SendCodeInput sendCodeInput);

        /**
         * 通过邮箱发送邮件验证码
         * @param sendCodeInput
         * @return
         */
        Observable<Object> sendEMS(SendCodeInput sendCodeInput);

        /**
         * 修改手机、邮箱、通过手机收到的验证码，不发送验证码，只是验证
         * @param registerCheckSMSInput
         * @return
         */
        Observable<RegisterCheckSMSOutput> checkSMSByChangePhone(RegisterCheckSMSInput registerCheckSMSInput);

        /**
         * 更改手机时，邮箱验证。邮箱、邮箱收到的验证码，不发送验证码，只做验证
         * @param registerCheckSMSInput
         * @return
         */
        Observable<RegisterCheckSMSOutput> checkEMSByChangePhone(RegisterCheckSMSInput registerCheckSMSInput);


        /**
         * 发送邮件验证码
         * @param sendSMSInput
         * @return
         */
        Observable<Object> sendEMSByVerifyToken(ForgetPwdSendCodeInput sendSMSInput);

        /**
         * 发送手机验证码
         * @param sendSMSInput
         * @return
         */
        Observable<Object> sendSMSByVerifyToken(ForgetPwdSendCodeInput sendSMSInput);

        /**
         * 重置密码下手机验证
         * @param checkCodeInput
         * @return
         */
        Observable<ForgetPwdCheckCodeOutput>checkSMSByVerifyToken(ForgetPwdCheckCodeInput checkCodeInput);

        /**
         * 重置密码下邮箱验证
         * @param checkCodeInput
         * @return
         */
        Observable<ForgetPwdCheckCodeOutput> checkEMSByVerifyToken(ForgetPwdCheckCodeInput checkCodeInput);

    }

}
