/*
 * Declares the Retrofit endpoints of the transit wallet back end: auth codes and account info,
 * account opening, whitelist checks, payment orders, subway QR codes, transaction records and
 * details, risk rules, invoices, signing and OAuth parameters. Each method returns an RxJava
 * Observable of a BaseOutput wrapper around the typed payload, so callers choose schedulers and
 * unwrap the result themselves. GET calls take their parameters as a query map. POST calls send a
 * request bean as the body through whatever converter the Retrofit instance is built with.
 */
package com.syvero.transportation.service;

import com.syvero.transportation.bean.MuCheckInnerWhiteInput;
import com.syvero.transportation.bean.MuCheckInnerWhiteOutput;
import com.syvero.transportation.bean.MuCreatePayOrderInput;
import com.syvero.transportation.bean.MuCreatePayOrderOutput;
import com.syvero.transportation.bean.MuCreateSubwayQrCodeOutput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyInput;
import com.syvero.transportation.bean.MuDrawInvoiceApplyOutput;
import com.syvero.transportation.bean.MuGetAccountInfoOutput;
import com.syvero.transportation.bean.MuGetAuthCodeOutput;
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

import java.util.List;
import java.util.Map;

import network.output.BaseOutput;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import rx.Observable;

/**
 * Retrofit builds the implementation at run time. With the RxJava call adapter the HTTP request is
 * made when an Observable is subscribed, not when the method is called, and each new subscription
 * makes a new request. Paths carry no leading slash, so they resolve relative to the base URL's
 * path. Most endpoints sit under user/, while getRedirecturl and gotoOpenAccount use useropen/.
 * gotoOpenAccount takes the OpenAccountInput that OpenAccountBroadcast fills with the toon number
 * and returns a bare String payload.
 */
public interface TransportationService {
    /**
     * Base address for this service. It is only a constant on the interface, so requests go there
     * only if the Retrofit builder is given it. Entries of a query map are sent as URL query
     * parameters, and qureyRiskRegulate sends no parameters at all.
     */
    String DOMAIN = "https://api.transit.example/";

    /**
     * 获取易付通授权码
     *
     * @param map
     * @return
     */
    @GET("user/getGetAuthCode")
    Observable<BaseOutput<MuGetAuthCodeOutput>> getAuthCode(@QueryMap Map<String, String> map);

    /**
     * 获取用户账户信息
     *
     * @param map
     * @return
     */
    @GET("user/getAccountInfo")
    Observable<BaseOutput<MuGetAccountInfoOutput>> getAccountInfo(@QueryMap Map<String, String> map);

    /**
     * 给用户开户
     *
     * @param mMuOpenAccountInput 请求对象
     * @return
     */
    @POST("user/openAccount")
    Observable<BaseOutput<MuOpenAccountOutput>> openAccount(@Body MuOpenAccountInput mMuOpenAccountInput);

    /**
     * 核验内部白名单
     *
     * @param mMuCheckInnerWhiteInput 请求对象
     * @return
     */
    @POST("user/checkInnerWhite")
    Observable<BaseOutput<MuCheckInnerWhiteOutput>> checkInnerWhite(@Body MuCheckInnerWhiteInput mMuCheckInnerWhiteInput);

    /**
     * 创建交易订单
     *
     * @param mCreatePayOrderInput 请求对象
     * @return
     */
    @POST("user/createPayOrder")
    Observable<BaseOutput<MuCreatePayOrderOutput>> createPayOrder(@Body MuCreatePayOrderInput mCreatePayOrderInput);

    /**
     * 生成地铁用户二维码
     *
     * @param map
     * @return
     */
    @GET("user/createSubwayQrCode")
    Observable<BaseOutput<MuCreateSubwayQrCodeOutput>> getSubwayQrCode(@QueryMap Map<String, String> map);

    /**
     * 查询用户账户最新交易记录
     *
     * @param map
     * @return
     */
    @GET("user/getListTransactRecord")
    Observable<BaseOutput<List<MuGetListTransactRecordOutput>>> getListTransactRecord(@QueryMap Map<String, String> map);

    /**
     * 查询风控规则
     *
     * @return
     */
    @GET("user/qureyRiskRegulate")
    Observable<BaseOutput<List<MuGetQureyRiskRegulateOutput>>> qureyRiskRegulate();

    /**
     * 查看可开具发票列表
     *
     * @param input
     * @return
     */
    @GET("user/getListInvoice")
    Observable<BaseOutput<List<MuGetListInvoiceOutput>>> getListInvoice(@QueryMap Map<String, String> map);


    /**
     * 开具发票申请
     *
     * @param input
     * @return
     */
    @POST("user/drawInvoiceApply")
    Observable<BaseOutput<MuDrawInvoiceApplyOutput>> drawInvoiceApply(@Body MuDrawInvoiceApplyInput input);

    /**
     * 查询发票记录列表
     *
     * @param map
     * @return
     */
    @GET("user/getListInvoiceRecord")
    Observable<BaseOutput<List<MuGetListInvoiceRecordOutput>>> getListInvoiceRecord(@QueryMap Map<String, String> map);

    /**
     * 发票发送邮箱接口
     *
     * @param input
     * @return
     */
    @POST("user/sendInvoiceToMailbox")
    Observable<BaseOutput<String>> sendInvoiceToMail(@Body MuSendInvoiceToMailInput input);

    /**
     * 获取交易详情
     *
     * @param map
     * @return
     */
    @GET("user/getTransactInfo")
    Observable<BaseOutput<MuGetTransactInfoOutput>> getTransactInfo(@QueryMap Map<String, String> map);

    /**
     * 获取签名
     *
     * @param input
     * @return
     */
    @POST("user/getQrRechargePlatformSign")
    Observable<BaseOutput<MuGetPlatformSignOutput>> getPlatformSign(@Body MuGetPlatformSignIutput input);

    /**
     * 获取授权参数
     *
     * @param input
     * @return
     */
    @POST("useropen/getOAuthParam")
    Observable<BaseOutput<MuGetOAuthParamOutput>> getRedirecturl(@Body MuGetOAuthParamInput input);

    /**
     * 给用户开户(自研)
     *
     * @param mOpenAccountInput 请求对象
     * @return
     */
    @POST("useropen/createUserPayAccount")
    Observable<BaseOutput<String>> gotoOpenAccount(@Body OpenAccountInput mOpenAccountInput );
}
