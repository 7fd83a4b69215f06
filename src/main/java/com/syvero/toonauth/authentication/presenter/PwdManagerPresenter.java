/*
 * Manages the login-protection password switch for a view, reading its state from the
 * CSTAuthModuleSPUtil preferences singleton on each call. updateImage and onResult redraw the
 * switch from the stored value. showSwitchStatus chooses a path: when the switch is on it asks for
 * the password in a text-entry dialog; when it is off and a login password exists it calls
 * setSwitchStatus with true; otherwise it shows a notice dialog. Entering empty text goes to
 * showErrorDialog, which asks again in the same way.
 */
package com.syvero.toonauth.authentication.presenter;

import android.text.TextUtils;

import base.utils.CSTAuthModuleSPUtil;

import com.syvero.toonauth.R;
import com.syvero.toonauth.authentication.contract.PwdManagerContract;
import com.syvero.toonauth.authentication.utils.RealNameAuthUtil;
import com.syvero.toonauth.network.input.TNPUserCheckPasswordAfterLoginInput;
import com.syvero.toonauth.network.input.TNPUserSetPasswordInput;
import com.solbeto.router.Resolve;
import com.solbeto.router.operators.CPromise;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

public class PwdManagerPresenter implements PwdManagerContract.Presenter {

    /**
     * Public "1"/"0" constants; showSwitchStatus passes one as the switch type, and
     * checkHasRealAuthPwd compares against it.
     */
    public static final String one = "1";
    public static final String zero = "0";
    private static final String functionType = "1";
    private PwdManagerContract.View mView = null;
    /**
     * Holds the switch value last read from preferences; updateImage and showSwitchStatus refresh
     * it.
     */
    private boolean pwdSwitch;
    private CompositeSubscription mSubscription;

    public PwdManagerPresenter(PwdManagerContract.View view) {
        this.mView = view;
        mSubscription = new CompositeSubscription();
    }

    @Override
    public void onDestroyPresenter() {
        // After this, methods that use mView throw, so the view must not call back into the
        // presenter once it is destroyed.
        if (mView != null) {
            mView = null;
        }
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }
    }

    @Override
    public void checkPassword(String pwd) {

        TNPUserCheckPasswordAfterLoginInput tnpUserMobileVerifyCodeCheckInputForm = new TNPUserCheckPasswordAfterLoginInput();
        // The stored mobile number and tele code fill the form, and the typed password goes into
        // its mobile verify-code field.
        tnpUserMobileVerifyCodeCheckInputForm.setMobile(getPhone());
        tnpUserMobileVerifyCodeCheckInputForm.setTeleCode(getTeleCode());
        tnpUserMobileVerifyCodeCheckInputForm.setMobileVerfiyCode(pwd);
    }

    @Override
    public void setSwitchStatus(String switchType, boolean pwdSwitch) {

        final String on = "1";
        final String off = "0";
        String swith = "";
        // Converts the boolean to the string form the input takes: true becomes "1" and false
        // becomes "0".
        if (pwdSwitch) {
            swith = on;
        } else {
            swith = off;
        }

        TNPUserSetPasswordInput tnpUserChangePasswordInputForm = new TNPUserSetPasswordInput();
        tnpUserChangePasswordInputForm.setLoginProtectStatus(swith);
        String userId = getUserId();
        tnpUserChangePasswordInputForm.setUserId(userId);

    }

    @Override
    public boolean getLoginPwd() {
        CSTAuthModuleSPUtil instance = CSTAuthModuleSPUtil.getInstance();
        return instance.getSetLoginPwd();
    }

    @Override
    public void openChangePassword() {

    }

    @Override
    public String getUserId() {
        CSTAuthModuleSPUtil instance = CSTAuthModuleSPUtil.getInstance();
        String personUserId = instance.getUserId();
        return personUserId;
    }

    @Override
    public String getPhone() {
        CSTAuthModuleSPUtil instance = CSTAuthModuleSPUtil.getInstance();
        return instance.getMobile();
    }

    public String getTeleCode() {
        CSTAuthModuleSPUtil instance = CSTAuthModuleSPUtil.getInstance();
        return instance.getTeleCode();
    }

    @Override
    public void updateImage() {
        pwdSwitch = getSetPasswordSwitch();
        // The stored switch value is passed straight to the view: true draws the switch as on.
        if (pwdSwitch) {
            mView.updateSwitchBg(true);
        } else {
            mView.updateSwitchBg(false);
        }
    }

    //查询密码状态
    public void checkHasRealAuthPwd() {
        String passwordFlag = one;
        RealNameAuthUtil.getInstance().readRealNameInfo();

        if (one.equals(passwordFlag)) {
            mView.hasRealAuthPassword(true);
        } else {
            mView.hasRealAuthPassword(false);
        }
    }

    @Override
    public void showSwitchStatus() {
        pwdSwitch = getSetPasswordSwitch();
        // Both flags are read fresh from preferences, so changes made on other screens are seen.
        final boolean isSetPassword = getLoginPwd();
        if (pwdSwitch) {
            //校验密码
            CPromise<Map<String, String>> cPromise = mView.showTwoButtonHaveEtDialog(mView.getContext(), mView.getContext().getString(R.string.check_password), mView.getContext().getString(R.string.close_password_title), mView.getContext().getString(R.string.password), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
            cPromise.call(new Resolve<Map<String, String>>() {
                @Override
                public void call(Map map) {
                    // The dialog result map must hold an Integer under "values", because a missing
                    // value fails when it is unboxed; only values equal to 1 continues.
                    int values = (Integer) map.get("values");
                    String text = (String) map.get("text");
                    if (values == 1) {
                        if (!TextUtils.isEmpty(text)) {
                            checkPassword(text);
                        } else {
                            // Empty input reopens the dialog with an error title instead of
                            // checking the password.
                            showErrorDialog();
                        }
                    }
                }
            });
        } else {
            if (isSetPassword) {
                // The switch is off but a password already exists, so it is turned on without
                // asking for the password.
                setSwitchStatus(one, true);
            } else {
                CPromise<Integer> cPromise = mView.showTwoButtonNoticeDialog(mView.getContext().getString(R.string.open_password_title), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.confirm));
                cPromise.call(new Resolve<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        if (integer == 1) {
                        }
                    }
                });
            }
        }
    }

    @Override
    public boolean getSetPasswordSwitch() {
        CSTAuthModuleSPUtil instance = CSTAuthModuleSPUtil.getInstance();
        return instance.getSetPasswordSwitch();
    }

    @Override
    public void showErrorDialog() {
        // Same dialog and result handling as the switch-on path of showSwitchStatus, but with the
        // error title. Empty input calls this method again, so the prompt repeats until text is
        // entered or the result is not 1.
        CPromise<Map<String, String>> cPromise = mView.showTwoButtonHaveEtDialog(mView.getContext(), mView.getContext().getString(R.string.check_password), mView.getContext().getString(R.string.verify_password_error_title), mView.getContext().getString(R.string.password), mView.getContext().getString(R.string.cancel), mView.getContext().getString(R.string.ok));
        cPromise.call(new Resolve<Map<String, String>>() {
            @Override
            public void call(Map map) {
                int values = (Integer) map.get("values");
                String text = (String) map.get("text");
                if (values == 1) {
                    if (!TextUtils.isEmpty(text)) {
                        checkPassword(text);
                    } else {
                        showErrorDialog();
                    }
                }
            }
        });
    }

    @Override
    public void onResult() {
        // After a returning screen, the switch image is redrawn from the stored value.
        updateImage();
    }
}
