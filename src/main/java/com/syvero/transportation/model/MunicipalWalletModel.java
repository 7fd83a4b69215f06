/*
 * Sends every wallet backend call through one lazily created shared instance. Each method builds
 * or forwards a request and returns the Observable from Api.getTransportationService() without
 * subscribing, so presenters choose threads and handle results. getAccountInfo and getListInvoice
 * assemble query maps themselves, reading stored user data at call time. sign produces an MD5
 * signature over a request bean, keyed with the stored user id.
 */
package com.syvero.transportation.model;

import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuCreateSubwayQrCodeOutput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
import com.syvero.transportation.bean.MuGetListInvoiceInput;
import com.syvero.transportation.bean.MuGetListInvoiceOutput;
import com.syvero.transportation.bean.MuGetListInvoiceRecordOutput;
import com.syvero.transportation.bean.MuGetListTransactRecordOutput;
import com.syvero.transportation.bean.MuGetOAuthParamInput;
import com.syvero.transportation.bean.MuGetOAuthParamOutput;
import com.syvero.transportation.bean.MuGetPlatformSignIutput;
import com.syvero.transportation.bean.MuGetPlatformSignOutput;
import com.syvero.transportation.bean.MuGetQureyRiskRegulateOutput;
import com.syvero.transportation.bean.MuGetTransactInfoOutput;
import com.syvero.transportation.bean.MuOpenAccountInput;
import com.syvero.transportation.bean.MuOpenAccountOutput;
import com.syvero.transportation.bean.MuSendInvoiceToMailInput;
import com.syvero.transportation.bean.OpenAccountInput;
import com.syvero.transportation.qrcodescan.utils.JTCXSharedPreferencesUtil;
import com.syvero.transportation.utils.MuWalletUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import network.Api;
import network.output.BaseOutput;

import rx.Observable;

/**
 * 市政钱包Model
 *
 */

public class MunicipalWalletModel {

    private static final String TAG = MunicipalWalletModel.class.getSimpleName();

    /**
     * volatile makes the instance written inside the synchronized block visible to threads that
     * take the unlocked null check in getInstance.
     */
    private static volatile MunicipalWalletModel mInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists. The inner
     * check stops two threads that both saw null from each creating an instance.
     */
    public static MunicipalWalletModel getInstance() {
        if (mInstance == null) {
            synchronized (MunicipalWalletModel.class) {
                if (mInstance == null) {
                    mInstance = new MunicipalWalletModel();
                }
            }
        }

        return mInstance;
    }

    public Observable<BaseOutput<MuGetAccountInfoOutput>> getAccountInfo() {
        // The user id and vcardNo are read from preferences on every call, so once the stored user
        // changes, the next request carries the new values.
        String userId = JTCXSharedPreferencesUtil.getInstance().getUserId();
        Map<String, String> input = new HashMap<>();
        input.put("userId", userId);
        input.put("vcardNo", JTCXSharedPreferencesUtil.getInstance().getToonNo());
        return Api.getTransportationService().getAccountInfo(input);
    }

    /**
     * Forwards the input unchanged. This and the other one-line methods add no validation, caching
     * or error mapping, so each BaseOutput reaches the subscriber as the service returns it.
     */
    public Observable<BaseOutput<MuCreatePayOrderOutput>> createPayOrder(MuCreatePayOrderInput input) {
        return Api.getTransportationService().createPayOrder(input);
    }

    public Observable<BaseOutput<MuOpenAccountOutput>> openAccount(MuOpenAccountInput input) {
        return Api.getTransportationService().openAccount(input);
    }

    public Observable<BaseOutput<MuGetPlatformSignOutput>> getPlatformSign(MuGetPlatformSignIutput input) {
        return Api.getTransportationService().getPlatformSign(input);
    }

    public Observable<BaseOutput<List<MuGetListTransactRecordOutput>>> getListTransactRecord(Map<String, String> input) {
        return Api.getTransportationService().getListTransactRecord(input);
    }

    public Observable<BaseOutput<MuGetTransactInfoOutput>> getTransactInfo(Map<String, String> input) {
        return Api.getTransportationService().getTransactInfo(input);
    }

    public Observable<BaseOutput<MuDrawInvoiceApplyOutput>> drawInvoiceApply(MuDrawInvoiceApplyInput input) {
        return Api.getTransportationService().drawInvoiceApply(input);
    }

    public Observable<BaseOutput<List<MuGetListInvoiceRecordOutput>>> getListInvoiceRecord(Map<String, String> input) {
        return Api.getTransportationService().getListInvoiceRecord(input);
    }

    public Observable<BaseOutput<MuGetOAuthParamOutput>> getRedirecturl(MuGetOAuthParamInput input) {
        return Api.getTransportationService().getRedirecturl(input);
    }

    public Observable<BaseOutput<List<MuGetListInvoiceOutput>>> getListInvoice(MuGetListInvoiceInput input) {
        // Only vcardNo, page and pageSize are copied from the input bean into the query map; any
        // other field it holds is not sent.
        Map<String, String> map = new HashMap<>();
        map.put("vcardNo", input.getVcardNo());
        map.put("page", input.getPage());
        map.put("pageSize", input.getPageSize());
        return Api.getTransportationService().getListInvoice(map);
    }

    public Observable<BaseOutput<String>> sendInvoiceToMail(MuSendInvoiceToMailInput input) {
        return Api.getTransportationService().sendInvoiceToMail(input);
    }

    /**
     * Takes no parameters, so the request carries only what the service method itself adds.
     */
    public Observable<BaseOutput<List<MuGetQureyRiskRegulateOutput>>> qureyRiskRegulate() {
        return Api.getTransportationService().qureyRiskRegulate();
    }

    public Observable<BaseOutput<MuCheckInnerWhiteOutput>> checkInnerWhite(MuCheckInnerWhiteInput input) {
        return Api.getTransportationService().checkInnerWhite(input);
    }

    /**
     * 使用MD5对请求参数生成签名，以用户Id作为key
     *
     * @param input 请求参数对象
     * @return 签名字符串，失败时返回空串
     */
    public String sign(Object input) {
        String result = "";
        try {
            // The bean is flattened to a map first so getSignString can build the text to sign
            // from its entries.
            Map<String, Object> map = MuWalletUtils.javaBean2Map(input);
            String sign = MuWalletUtils.getSignString(map);
            StringBuffer sb = new StringBuffer();
            sb.append(sign);
            // Appending the stored user id as the key ties each signature to the signed-in user.
            // For signed text a=1&b=2 and user id u1, the hashed string is a=1&b=2&key=u1. A null
            // id becomes the literal text null through string concatenation.
            String keyTemp = "&key=" + JTCXSharedPreferencesUtil.getInstance().getUserId();
            sb.append(keyTemp);
            String temp = sb.toString();
            // Assigned only after every earlier step has succeeded, so result is either the full
            // MD5 or still empty.
            result = MuWalletUtils.getMD5Sign(temp);
        } catch (Exception e) {
            // The exception is only printed, so a failed conversion or hash shows up to callers
            // only as the empty return value.
            e.printStackTrace();
        }
        return result;
    }

    public Observable<BaseOutput<MuGetAuthCodeOutput>> getAuthCode(Map<String, String> input) {
        // Takes a map built entirely by the caller, so parameter names and values are not checked
        // here.
        return Api.getTransportationService().getAuthCode(input);
    }

    public Observable<BaseOutput<MuCreateSubwayQrCodeOutput>> getSubwayQrCode(Map<String, String> input) {
        // Like getAuthCode, forwards a caller-built map as is.
        return Api.getTransportationService().getSubwayQrCode(input);
    }

    public Observable<BaseOutput<String>> gotoOpenAccount(OpenAccountInput input) {
        // Uses OpenAccountInput rather than the MuOpenAccountInput taken by openAccount, and
        // returns a plain String payload.
        return Api.getTransportationService().gotoOpenAccount(input);
    }

}
