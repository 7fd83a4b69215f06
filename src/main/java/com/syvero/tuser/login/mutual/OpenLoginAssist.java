/*
 * Opens the login-flow screens (set password, register, password login, code login and
 * forgot-password phone entry), each through an explicit Intent that carries the caller's Bundle
 * as extras. Every method reads the int "request_code" from that Bundle: 0 or absent starts the
 * screen with startActivity, and any other value uses startActivityForResult with that value as
 * the request code. The class holds no state, so a fresh instance per call works the same as a
 * shared one.
 */
package com.syvero.tuser.login.mutual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.tuser.login.view.ForgetPwdInputPhoneNumActivity;
import com.syvero.tuser.login.view.SettingPasswordActivity;
import com.syvero.tuser.login.view.UserLoginByCodeActivity;
import com.syvero.tuser.login.view.UserLoginByPwdActivity;
import com.syvero.tuser.login.view.UserRegisterActivity;

public class OpenLoginAssist {

    public void openSetPasswordActivity(Activity activity, Bundle bundle) {
        Intent localIntent = new Intent(activity, SettingPasswordActivity.class);
        if (bundle != null) {
            localIntent.putExtras(bundle);
        }
        // Only this method accepts a null bundle, in which case it skips the extras and starts
        // without a result; the other methods read the bundle directly, so they need a non-null
        // one.
        if (bundle == null || bundle.getInt("request_code", 0) == 0) {
            activity.startActivity(localIntent);
        } else {
            activity.startActivityForResult(localIntent, bundle.getInt("request_code",
                    0));
        }
    }

    public void openRegisterActivity(Activity activity, Bundle bundle) {
        Intent localIntent = new Intent(activity, UserRegisterActivity.class);
        localIntent.putExtras(bundle);
        if (bundle.getInt("request_code", 0) == 0) {
            activity.startActivity(localIntent);
        } else {
            activity.startActivityForResult(localIntent, bundle.getInt("request_code",
                    0));
        }
    }

    /**
     * 切换方式登录
     */
    public void openLoginWithPwd(Context context, Bundle bundle) {
        Intent localIntent = new Intent(context, UserLoginByPwdActivity.class);
        localIntent.putExtras(bundle);
        // The context is cast to Activity only when a result is wanted, so any Context works with
        // request_code 0. For example, SetPasswordPresenter passes an empty Bundle, getInt returns
        // 0, and context.startActivity runs.
        if (bundle.getInt("request_code", 0) != 0) {
            ((Activity)context).startActivityForResult(localIntent, bundle.getInt("request_code",
                    0));
        } else {
            context.startActivity(localIntent);
        }
    }

    /**
     * 短信登录
     */
    public void openLoginByCode(Activity activity, Bundle bundle) {
        Intent localIntent = new Intent(activity, UserLoginByCodeActivity.class);
        localIntent.putExtras(bundle);
        if (bundle.getInt("request_code", 0) == 0) {
            activity.startActivity(localIntent);
        } else {
            activity.startActivityForResult(localIntent, bundle.getInt("request_code",
                    0));
        }
    }

    public void openForgetInputPhoneNum(Activity activity, Bundle bundle) {
        Intent localIntent = new Intent(activity, ForgetPwdInputPhoneNumActivity.class);
        localIntent.putExtras(bundle);
        if (bundle.getInt("request_code", 0) == 0) {
            activity.startActivity(localIntent);
        } else {
            activity.startActivityForResult(localIntent, bundle.getInt("request_code",
                    0));
        }
    }

}
