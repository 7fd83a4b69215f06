/*
 * Router-exposed entry points that decide, from a cached user token, whether to open the QR-code
 * scanner screen or send the user to authorization. They also keep shared-preference caches filled
 * with risk data, account info, the platform sign, the whitelist flag and an authorization URL.
 * Each request goes through MunicipalWalletModel on the io scheduler, success handlers write
 * through JTCXSharedPreferencesUtil, and error callbacks at most log. The stored activity links
 * the calls: openQrcodeScannerActivity or getAccountInfo set it, and authorization,
 * getOnlinePlatformSign and the scanner launch use it. A successful getAccountInfo chains into
 * getPlatformSign.
 */
package com.syvero.transportation.qrcodescan.provider;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.model.MunicipalWalletModel;
import com.syvero.transportation.qrcodescan.utils.ByteUtils;
import com.syvero.transportation.qrcodescan.utils.CheckNetUtil;
import com.syvero.transportation.qrcodescan.utils.FormatUtils;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.toongine.common.utils.NetWorkUtils;
import com.syvero.transportation.qrcodescan.view.QrCodeScannerActivity;
import com.syvero.transportation.utils.MuWalletSPUtil;
import com.syvero.transportation.utils.PlatformSignUtils;
import com.solbeto.annotations.RouterModule;
import com.solbeto.annotations.RouterPath;
import com.solbeto.router.AndroidRouter;
import com.cytavio.sdk.ApiV1;

import java.util.HashMap;
import java.util.List;

import network.common.AbsApiSubscriber;
import network.common.NetError;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@RouterModule(host = "qrcodeScannerProvider", scheme = "toon")
public class QrcodeScannerProvider implements IQrcodeScannerProvider {
    /**
     * Set from the Context passed to openQrcodeScannerActivity or getAccountInfo, each of which
     * casts it and throws ClassCastException for a non-Activity. Later calls use whichever value
     * was stored last.
     */
    private Activity activity;

    @Override
    @RouterPath("/openQrcodeScannerActivity")
    public void openQrcodeScannerActivity(Context context) {
        activity = (Activity) context;
        String personToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken(); // 个人token
        int nowTime = ByteUtils.getCreateTime1970(FormatUtils.getNowDateTime());
        // The stored creation time is divided by 1000 before being narrowed to int, and the
        // subtraction below compares the resulting gap with cacheTimeLength.
        int createTime = Long.valueOf(JTCXSharedPreferencesUtil.getInstance().getUserAuthTokenCreateTime() / 1000).intValue();
        int cacheTimeLength = Long.valueOf(JTCXSharedPreferencesUtil.getInstance().getCacheTimeLength()).intValue();// 个人token缓存时长
        Log.d("跳转二维码界面获取缓存token失效时间", createTime + ":" + cacheTimeLength);

        MuGetAccountInfoOutput accountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();

        // The expiry test comes first: with createTime 1000, cacheTimeLength 7200 and nowTime
        // 9000, the gap of 8000 exceeds 7200 and authorization runs even if account info is
        // cached. A gap exactly equal to the length still counts as valid.
        if (nowTime - createTime > cacheTimeLength) {
            authorization();
        } else if (accountInfoOutput != null && !TextUtils.isEmpty(accountInfoOutput.getUserIdNo())
                && !TextUtils.isEmpty(personToken)) {
            startQrCodeScannerActivity();
        } else if (!TextUtils.isEmpty(personToken)) {
            // This branch is reached only after the first test was false on the same local values,
            // so this test is false too and the screen opens. The branch needs no cached account
            // info, only a non-empty token.
            if (nowTime - createTime > cacheTimeLength) {
                authorization();
            } else {
                startQrCodeScannerActivity();
            }
        } else if (NetWorkUtils.isNetworkAvailable(activity)) {
            // With no token and a network connection, the user goes to authorization; with no
            // token and no network, the method returns with no visible action.
            authorization();
        }
    }

    @RouterPath("/getRiskControl")
    @Override
    public void getRiskControl(Context context) {
        // There is no observeOn, so the callbacks are not moved to the main thread; they only
        // write to preferences.
        MunicipalWalletModel.getInstance().qureyRiskRegulate()
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<List<MuGetQureyRiskRegulateOutput>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(List<MuGetQureyRiskRegulateOutput> muGetQureyRiskRegulateOutputs) {
                        Log.d("首页获取风控信息", String.valueOf(muGetQureyRiskRegulateOutputs));
                        // A null or empty list leaves the previously cached risk data in place
                        // rather than clearing it.
                        if (null != muGetQureyRiskRegulateOutputs && muGetQureyRiskRegulateOutputs.size() > 0) {
                            JTCXSharedPreferencesUtil.getInstance().setMuGetQureyRiskRegulateOutput(muGetQureyRiskRegulateOutputs);
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.d("首页获取风控信息", error.getException().toString());
                    }
                });
    }

    @RouterPath("/saveToonNo")
    @Override
    public void saveToonNo(Context context, String vcardNo) {
        // The context argument is unused; only the vcard number is written, through
        // MuWalletSPUtil.
        MuWalletSPUtil.getInstance().putVcardNo(vcardNo);
    }

    @RouterPath("/getAccountInfo")
    @Override
    public void getAccountInfo(Context context) {
        // The activity is stored even when the token is empty, so getOnlinePlatformSign, reached
        // through the chain below, has an application context.
        activity = (Activity) context;
        String personToken = JTCXSharedPreferencesUtil.getInstance().getUserAuthToken(); // 个人token
        // Without a personal token, no request is made and the cached account info is left
        // unchanged.
        if (!TextUtils.isEmpty(personToken)) {
            MunicipalWalletModel.getInstance().getAccountInfo()
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AbsApiSubscriber<MuGetAccountInfoOutput>() {
                        @Override
                        protected void onSuccess(MuGetAccountInfoOutput muGetAccountInfoOutput) {
                            Log.d("jtcx", String.valueOf(muGetAccountInfoOutput));
                            if (muGetAccountInfoOutput != null) {
                                JTCXSharedPreferencesUtil.getInstance().setMuGetAccountInfoOutput(muGetAccountInfoOutput);
                                // The sign check runs only after the account info is cached,
                                // because getOnlinePlatformSign reads the user id number from that
                                // cache.
                                getPlatformSign();
                            }
                        }

                        @Override
                        protected void onServerError(String msg, int errorCode) {

                        }

                        @Override
                        protected void onNetworkError(NetError error) {
                            Log.e("jtcx", error.getException().toString());
                        }

                        @Override
                        public void onCompleted() {
                        }
                    });
        }
    }

    @Override
    public void getPlatformSign() {
        // The request is skipped while checkPlatformSignTimeHalf() returns true.
        // getOnlinePlatformSign then separately decides whether the SM2 key is regenerated.
        if (!PlatformSignUtils.checkPlatformSignTimeHalf()) {
            getOnlinePlatformSign();
        }
    }

    /**
     * Precondition: activity must already be set by openQrcodeScannerActivity or getAccountInfo,
     * since its application context is taken for the key calls. With no cached user id number, the
     * method does nothing.
     */
    public void getOnlinePlatformSign() {
        MuGetAccountInfoOutput accountInfoOutput = JTCXSharedPreferencesUtil.getInstance().getMuGetAccountInfoOutput();
        String userIdNo = null;
        if (accountInfoOutput != null && !TextUtils.isEmpty(accountInfoOutput.getUserIdNo())) {
            userIdNo = accountInfoOutput.getUserIdNo();
        }
        if (!TextUtils.isEmpty(userIdNo)) {
            MuGetPlatformSignIutput muGetPlatformSignIutput = new MuGetPlatformSignIutput();
            // The key is cleared before it is read only when the cached sign is no longer valid,
            // so a new SM2 key pair is requested for this user in that case and the current key is
            // kept otherwise. The public key is saved only after the server signs it.
            if (!PlatformSignUtils.checkPlatformSignTime()) {
                ApiV1.clearUserSm2Key(activity.getApplicationContext(), userIdNo);
            }
            // The key is kept final so the subscriber below saves exactly the key that was sent
            // with the request.
            final String publicKey = ApiV1.getUserSm2PublicKey(activity.getApplicationContext(), userIdNo);
            muGetPlatformSignIutput.setPublicKey(publicKey);
            muGetPlatformSignIutput.setVcardNo(JTCXSharedPreferencesUtil.getInstance().getToonNo());
            MunicipalWalletModel.getInstance().getPlatformSign(muGetPlatformSignIutput)
                    .subscribeOn(Schedulers.io())
                    .subscribe(new AbsApiSubscriber<MuGetPlatformSignOutput>() {
                        @Override
                        protected void onSuccess(MuGetPlatformSignOutput muGetPlatformSignOutput) {
                            Log.e("jtcx", "首页获取证书信息" + muGetPlatformSignOutput);
                            if (muGetPlatformSignOutput != null) {
                                JTCXSharedPreferencesUtil.getInstance().setMuGetPlatformSignOutput(muGetPlatformSignOutput);
                                JTCXSharedPreferencesUtil.getInstance().putEfuzhouPublicKey(publicKey);
                                int nowTimeSecond = ByteUtils.getCreateTime(FormatUtils.getNowDateTime());
                                // offTime is the end time minus the current time minus one: with
                                // endTime "1700003600" and nowTimeSecond 1700000000, it stores
                                // 3599. Integer.valueOf throws NumberFormatException on a null or
                                // non-numeric end time; by then the sign output and public key are
                                // saved but the offset is not.
                                int offTime = Integer.valueOf(muGetPlatformSignOutput.getEndTime()) - nowTimeSecond - 1;
                                JTCXSharedPreferencesUtil.getInstance().putTimeOffset(offTime);
                            }
                        }

                        @Override
                        protected void onServerError(String msg, int errorCode) {

                        }

                        @Override
                        protected void onNetworkError(NetError error) {

                        }

                        @Override
                        public void onCompleted() {

                        }
                    });
        }
    }



    /**
     * This prefetches the authorization URL into preferences so that authorization() can open it
     * without a request; it uses the same state "3" and person token as the request built there.
     */
    @RouterPath("/loadRedirecturl")
    public void loadRedirecturl(Context context) {
        MuGetOAuthParamInput input = new MuGetOAuthParamInput();
        input.setState("3");
        input.setPersonToken(JTCXSharedPreferencesUtil.getInstance().getPersonToken());
        MunicipalWalletModel.getInstance().getRedirecturl(input)
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<MuGetOAuthParamOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(MuGetOAuthParamOutput muGetOAuthParamOutput) {
                        Log.d("首页获取获取授权url", String.valueOf(muGetOAuthParamOutput));
                        // A null output keeps any earlier cached URL.
                        if (null != muGetOAuthParamOutput) {
                            JTCXSharedPreferencesUtil.getInstance().putRedirecturl(muGetOAuthParamOutput.getReqInfo());
                        }
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {
                        Log.e("jtcx loadRedirecturl : ", error.getException().toString());
                    }
                });
    }

    /**
     * Opens the authorization web app through the router. A cached URL is used only if
     * CheckNetUtil reports a connection, and otherwise nothing happens. With no cached URL, one is
     * requested and opened on arrival.
     */
    private void authorization() {
        String url = JTCXSharedPreferencesUtil.getInstance().getRedirecturl();
        if (!TextUtils.isEmpty(url)) {
            if (CheckNetUtil.getNetStatus(activity)) {
                HashMap<String, Object> paramMap = new HashMap<>();
                paramMap.put("activity", activity);
                paramMap.put("appUrl", url);
                AndroidRouter.open("toon", "tnwebappui", "/openapp", paramMap).call();
            }
        } else {
            MuGetOAuthParamInput input = new MuGetOAuthParamInput();
            input.setState("3");
            input.setPersonToken(JTCXSharedPreferencesUtil.getInstance().getPersonToken());
            MunicipalWalletModel.getInstance().getRedirecturl(input)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AbsApiSubscriber<MuGetOAuthParamOutput>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        protected void onSuccess(MuGetOAuthParamOutput muGetOAuthParamOutput) {
                            Log.d("首页获取授权url失败再次获取", muGetOAuthParamOutput.toString());
                            // The fetched URL is opened but not cached, so each call made while
                            // the cache is empty issues a new request.
                            String url = muGetOAuthParamOutput.getReqInfo();
                            HashMap<String, Object> paramMap = new HashMap<>();
                            paramMap.put("activity", activity);
                            paramMap.put("appUrl", url);
                            AndroidRouter.open("toon", "tnwebappui", "/openapp", paramMap).call();
                        }

                        @Override
                        protected void onServerError(String msg, int errorCode) {

                        }

                        @Override
                        protected void onNetworkError(NetError error) {
                            Log.e("jtcx authorization : ", error.getException().toString());
                        }
                    });
        }
    }

    @RouterPath("/checkInnerWhite")
    @Override
    public void checkInnerWhite() {
        MuCheckInnerWhiteInput muCheckInnerWhiteInput = new MuCheckInnerWhiteInput();
        muCheckInnerWhiteInput.setMobile(JTCXSharedPreferencesUtil.getInstance().getMobile());
        // The sign is computed from the input after the mobile is filled in, and is then set on
        // that same object.
        muCheckInnerWhiteInput.setSign(MunicipalWalletModel.getInstance().sign(muCheckInnerWhiteInput));
        MunicipalWalletModel.getInstance().checkInnerWhite(muCheckInnerWhiteInput)
                .subscribeOn(Schedulers.io())
                .subscribe(new AbsApiSubscriber<MuCheckInnerWhiteOutput>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    protected void onSuccess(MuCheckInnerWhiteOutput muCheckInnerWhiteOutput) {
                        Log.d("首页获取白名单信息:", muCheckInnerWhiteOutput.toString());
                        // The flag is overwritten on each successful response; after a server or
                        // network error, the previous value stays.
                        JTCXSharedPreferencesUtil.getInstance().putWhitePerson(muCheckInnerWhiteOutput.isFlagWhite());
                    }

                    @Override
                    protected void onServerError(String msg, int errorCode) {

                    }

                    @Override
                    protected void onNetworkError(NetError error) {

                    }
                });
    }

    @Override
    @RouterPath("/clearPlatformSignCache")
    public void clearPlatformSignCache() {
        // The cache is cleared only when checkPlatformSignTime() returns false. The log call
        // itself invokes clearMuGetPlatformSignOutput to print its result, so the clear runs there
        // as well as on the next line.
        if (!PlatformSignUtils.checkPlatformSignTime()) {
            Log.e("jtcx", "clearPlatformSignCache" + JTCXSharedPreferencesUtil.getInstance().clearMuGetPlatformSignOutput());
            JTCXSharedPreferencesUtil.getInstance().clearMuGetPlatformSignOutput();
        }
    }

    /**
     * Uses the stored activity as both the Intent context and the starter; its only caller,
     * openQrcodeScannerActivity, sets it first.
     */
    private void startQrCodeScannerActivity() {
        Intent intent = new Intent(activity, QrCodeScannerActivity.class);
        activity.startActivity(intent);
    }
}
