/*
 * Exposes user-module operations as router endpoints under scheme "toon" and host "TUserProvider",
 * so other modules can reach them by path. Getters read the current user's id, tokens, phone, name
 * and avatar from the shared-preferences singleton, either one at a time or bundled into a fresh
 * map. Open methods start the login, settings, feedback and dialer screens from an Activity the
 * caller supplies. Quit and account deletion call SettingModel on the IO scheduler, handle the
 * result on the main thread, and report to an optional VPromise with 1 for success and 0 for
 * failure. PC QR login makes the same kind of call but responds by navigating and finishing the
 * calling Activity.
 */
package com.syvero.tuser.common;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.tuser.R;
import com.syvero.tuser.common.base.view.SpecialStartActivitiesUtil;
import com.syvero.tuser.common.tnp.PcToLoginInput;
import com.syvero.tuser.common.tnp.PcToLoginOutput;
import com.syvero.tuser.common.tnp.TNPUserLoginOutput;
import com.syvero.tuser.common.utils.UserCommonConfigs;
import com.syvero.tuser.common.utils.UserSharedPreferenceUtils;
import com.syvero.tuser.common.utils.errorcode.ErrorCodeUtil;
import com.syvero.tuser.login.util.LoginUtils;
import com.syvero.tuser.login.view.PCToLoginActivity;
import com.syvero.tuser.login.view.UserLoginByPwdActivity;
import com.syvero.tuser.network.exception.RxError;
import com.syvero.tuser.network.header.DefaultHeader;
import com.syvero.tuser.setting.model.SettingModel;
import com.syvero.tuser.setting.mutual.OpenSettingAssist;
import com.syvero.tuser.setting.util.SettingUtils;
import com.syvero.tuser.setting.view.AccountSettingActivity;
import com.syvero.tuser.setting.view.HelpAndFeedBackActivity;
import com.syvero.tuser.setting.view.SettingActivity;
import com.syvero.tutils.JsonConversionUtil;
import com.syvero.tutils.TAppManager;
import com.syvero.tutils.ThreadPool;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.VPromise;

import java.util.HashMap;
import java.util.Map;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterModule(scheme = "toon", host = "TUserProvider")
public class TUserProvider {


    /**
     * Serializes the header map built by DefaultHeader to a JSON string, so callers get the
     * headers as text rather than as a Map.
     */
    @RouterPath("/getRequestHeader")
    public String getRequestHeader() {
        DefaultHeader defaultHeader = new DefaultHeader();
        Map<String, String> map = defaultHeader.buildRequestHeader();
        return new Gson().toJson(map);
    }

    @RouterPath("/saveLoginData")
    public int saveLoginData(String loginData) {
        // A null or empty string returns 0 without parsing. Otherwise the parsed output is handed
        // to LoginUtils and 1 is returned.
        if (TextUtils.isEmpty(loginData)) {
            return 0;
        }
        TNPUserLoginOutput output = JsonConversionUtil.fromJson(loginData, TNPUserLoginOutput.class);
        new LoginUtils().setUserLoginData(output);
        return 1;
    }

    /**
     * 用户退出登录
     */
    @RouterPath("/userQuit_1")
    public void userQuit(VPromise promise) {
        // The flag is cleared before the request starts, so it stays false whether the quit later
        // succeeds or fails.
        UserCommonConfigs.NET_KICK_TO_LOGIN = false;
        // The request runs on the IO scheduler and the callbacks run on the main thread, so the
        // toasts below are shown from the UI thread.
        new SettingModel().userQuit().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        // An RxError with code "-1" gets the common-error text. Any other code, or
                        // any other Throwable, gets the operation-failed text. In every branch the
                        // promise resolves 0.
                        if (error instanceof RxError) {
                            RxError rxError = (RxError) error;
                            if (TextUtils.equals(rxError.errorCode, "-1")) {
                                ToastUtil.showTextViewPrompt(TAppManager.getContext().getResources().getString(R.string.tuser_common_error));
                            } else {
                                ToastUtil.showTextViewPrompt(TAppManager.getContext().getResources().getString(R.string.operator_fail));
                            }
                            if(promise != null) {
                                promise.resolve(0);
                            }
                        } else {
                            ToastUtil.showTextViewPrompt(TAppManager.getContext().getResources().getString(R.string.operator_fail));
                            if(promise != null) {
                                promise.resolve(0);
                            }
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        // Local user data is cleared only after the server reports a successful
                        // quit. On error it is left in place.
                        new SettingUtils().clearUserData();
                        if(promise != null) {
                            promise.resolve(1);
                        }
                    }
                });
    }

    @RouterPath("/deleteAccount")
    public void deleteAccount(VPromise promise) {
        // Follows the same pattern as userQuit but shows no toast and clears no local data. It
        // only resolves 1 on onNext and 0 on onError.
        new SettingModel().deleteAccount().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable error) {
                        if(promise != null) {
                            promise.resolve(0);
                        }
                    }

                    @Override
                    public void onNext(Object data) {
                        if(promise != null) {
                            promise.resolve(1);
                        }
                    }
                });
    }

    @RouterPath("/openSystemSetting")
    public void openSystemSetting(Activity context) {
        SpecialStartActivitiesUtil.getInstance().startActivity(context, SettingActivity.class);
    }

    @RouterPath("/getUserId")
    public String getUserId() {
        return UserSharedPreferenceUtils.getInstance().getUserId();
    }

    @RouterPath("/getUserToken")
    public String getUserToken() {
        return UserSharedPreferenceUtils.getInstance().getToken();
    }

    @RouterPath("/getOldPwd")
    public String getOldPwd() {
        return UserSharedPreferenceUtils.getInstance().getUserOldPwd();
    }

    @RouterPath("/getNewPwd")
    public String getNewPwd() {
        return UserSharedPreferenceUtils.getInstance().getUserNewPwd();
    }

    @RouterPath("/getPhoneNum")
    public String getPhoneNum() {
        return UserSharedPreferenceUtils.getInstance().getMobile();
    }

    /**
     * 打开账号设置
     */
    @RouterPath("/openAccountSetting")
    public void openAccountSetting(Activity context) {
        // Opens the account settings with a plain startActivity, with no extras or flags.
        Intent it = new Intent(context, AccountSettingActivity.class);
        context.startActivity(it);
    }

    @RouterPath("/getUserInfo")
    public Map<String, Object> getUserInfo() {
        // Builds a new map on each call with six keys read from preferences at that moment, so
        // later changes do not alter a map already returned.
        Map<String, Object> map = new HashMap<>();
        map.put("userName", UserSharedPreferenceUtils.getInstance().getUserName());
        map.put("avatar", UserSharedPreferenceUtils.getInstance().getAvatar());
        map.put("userId", UserSharedPreferenceUtils.getInstance().getUserId());
        map.put("phoneNum", UserSharedPreferenceUtils.getInstance().getMobile());
        map.put("personToken", UserSharedPreferenceUtils.getInstance().getPersonToken());
        map.put("userToken", UserSharedPreferenceUtils.getInstance().getToken());
        return map;
    }

    /*
     * 打开登录
     * */
    @RouterPath("/openLogin")
    public void openLogin(Activity context, Bundle bundle) {
        Intent intent = new Intent(context, UserLoginByPwdActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With no bundle, or a "request_code" that is missing or 0, the login screen starts
        // normally. A non-zero code, for example 7, makes it start with
        // startActivityForResult(intent, 7) so the caller receives the result.
        if (bundle == null || bundle.getInt("request_code", 0) == 0) {
            context.startActivity(intent);
        } else {
            context.startActivityForResult(intent, bundle.getInt("request_code", 0));
        }

    }

    /*
       返回个人 userId、userToken、phoneNum
     */
    @RouterPath("/getUserData")
    public Map<String, Object> getUserData() {
        // Returns a smaller set than getUserInfo: only id, token and phone, under the same key
        // names.
        Map<String, Object> data = new HashMap<>();
        data.put("userId", UserSharedPreferenceUtils.getInstance().getUserId());
        data.put("userToken", UserSharedPreferenceUtils.getInstance().getToken());
        data.put("phoneNum", UserSharedPreferenceUtils.getInstance().getMobile());
        return data;
    }

    /**
     * 打开通用设置
     */
    @RouterPath("/openCommonSetting")
    public void openCommonSetting(Activity context) {
        new OpenSettingAssist().openCommonSetting(context);
    }

    /**
     * 打开帮助与反馈界面
     */
    @RouterPath("/openHelpAndFeedBack")
    public void openHelpAndFeedBack(Activity context) {
        new OpenSettingAssist().openHelpAndFeedBack(context);
    }

    /**
     * 打开关于Toon界面
     */
    @RouterPath("/openAboutToon")
    public void openAboutToon(Activity context) {
        new OpenSettingAssist().openAboutToon(context);
    }

    @RouterPath("/openPhoneNum")
    public void openPhoneNum(Activity context, String phone) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        // A null or empty phone gives the URI "tel:" with no number. ACTION_DIAL opens the dialer
        // without placing the call.
        intent.setData(Uri.parse("tel:" + (TextUtils.isEmpty(phone) ? "" : phone)));
        context.startActivity(intent);
    }

    /**
     * 个人反馈界面
     */
    @RouterPath("/openPersonalFeedback")
    public void openPersonalFeedback(Activity context) {
        Intent intent = new Intent(context, HelpAndFeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * PC扫一扫登录二维码打开界面
     *
     */
    @RouterPath("/pcToLogin")
    public void pcToLogin(final Activity context, String scanResult) {
        // Input without the "?key=" marker is ignored silently, and the calling Activity stays
        // open.
        if (TextUtils.isEmpty(scanResult) || !scanResult.contains("?key=")) {
            return;
        }
        // The key is everything after the first "?key=". For "scan?key=ab12", indexOf returns 4,
        // adding the 5-character marker gives 9, and the key is "ab12". Any parameters that follow
        // remain part of the key.
        final String key = scanResult.substring(scanResult.indexOf("?key=") + 5, scanResult.length());

        PcToLoginInput input = new PcToLoginInput();
        input.setKey(key);
        // Tells the server the code has been scanned before the user confirms on the next screen.
        input.setStatus("scaned");
        new SettingModel().changeQrCodeKeyStatus(input).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<PcToLoginOutput>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                if (e instanceof RxError) {
                    RxError rxError = (RxError) e;
                    // An RxError's code is mapped to a user message through ErrorCodeUtil. In both
                    // error branches the calling Activity is finished.
                    ToastUtil.showTextViewPrompt(ErrorCodeUtil.getMessage(rxError.errorCode).userMessage);
                    context.finish();
                } else {
                    ToastUtil.showTextViewPrompt(TAppManager.getContext().getResources().getString(R.string.operator_fail));
                    context.finish();
                }
            }

            @Override
            public void onNext(PcToLoginOutput pcToLoginOutput) {
                // A null output or an empty download URL counts as normal login. The key is passed
                // under "key" to PCToLoginActivity, and the scanning Activity is closed.
                if (pcToLoginOutput == null || TextUtils.isEmpty(pcToLoginOutput.getDownloadUrl())) {
                    Intent intent = new Intent(context, PCToLoginActivity.class);
                    intent.putExtra("key", key);
                    context.startActivity(intent);
                    context.finish();
                } else {
                    // 跳转下载url
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    // FLAG_ACTIVITY_NEW_TASK launches the viewer for the download URL in a
                    // separate task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse(pcToLoginOutput.getDownloadUrl()));
                    context.startActivity(intent);
                    // 跳转下载后结束此页面
                    ThreadPool.execute(new Runnable() {
                        @Override
                        public void run() {
                            // The caller is finished about 500 ms after the viewer starts. The
                            // sleep runs on a pool thread so the main thread is not blocked while
                            // waiting.
                            SystemClock.sleep(500);
                            context.finish();
                        }
                    });
                }
            }
        });
    }
}
