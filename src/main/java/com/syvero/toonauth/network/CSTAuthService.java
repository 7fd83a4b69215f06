/*
 * Retrofit definition of the authentication gateway calls: SDK list, user lookup, ID card and face
 * certification, audit info and status, and bank card SMS, certification and three-field check.
 * Each method except getSdkList posts its input object as the request body. Every method returns
 * an rx Observable of a BaseOutput-wrapped result. Api builds a single proxy from DOMAIN and
 * reuses it.
 */
package com.syvero.toonauth.network;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;
import com.syvero.toonauth.authentication.bean.AutoCheckCardInput;
import com.syvero.toonauth.authentication.bean.AutoFaceCheckInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoInput;
import com.syvero.toonauth.authentication.bean.CheckBankInfoOutput;
import com.syvero.toonauth.authentication.bean.CheckCardOutput;
import com.syvero.toonauth.authentication.bean.FaceCheckOutput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoInput;
import com.syvero.toonauth.authentication.bean.QueryByToonNoOutput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeToBankMobileInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoInput;
import com.syvero.toonauth.authentication.bean.SubmitBankCertInfoOutput;
import com.syvero.toonauth.authentication.bean.TNPGetAuditInfoInput;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditInfo;
import com.syvero.toonauth.authentication.bean.TNPUserNewAuditStatus;
import network.output.BaseOutput;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 认证参数设置API
 * <p>
 * 使用Rxjava封装请求
 */
public interface CSTAuthService {
    /**
     * Host name looked up through HttpDns to choose the base address.
     */
    String AUTH_SERVICE = "auth-gateway.example";
    String DOMAIN = TextUtils.isEmpty(HttpDns.firstIp(AUTH_SERVICE)) ?
            "https://auth-gateway.example/" : HttpDns.firstIp(AUTH_SERVICE) + "/";

    /**
     * 获取检查SDK的列表，用于客户端调用
     */
    @POST("member/app/np/getSdkList")
    Observable<BaseOutput<List<String>>> getSdkList();

    /**
     * 根据ToonNo 查询用户详细信息,
     */
    @POST("user/toonCard/queryByToonNo")
    Observable<BaseOutput<QueryByToonNoOutput>> queryByToonNo(@Body QueryByToonNoInput queryByToonNoInput);

    /**
     * 证件信息校验，用于人脸识别
     */
    @POST("member/app/np/checkCardInfo")
    Observable<BaseOutput<CheckCardOutput>> checkCardForFace(@Body AutoCheckCardInput checkCardInput);

    /**
     * 身份证件认证
     */
    @POST("member/app/np/doIDCertificate")
    Observable<BaseOutput<CheckCardOutput>> checkCard(@Body AutoCheckCardInput checkCardInput);

    /**
     * 人脸识别
     */

    @POST("member/app/np/doFaceCertificate")
    Observable<BaseOutput<FaceCheckOutput>> faceCheck(@Body AutoFaceCheckInput faceCheckInput);

    /**
     * 获取审核信息
     */
    @POST("member/app/np/getUserCertInfo")
    Observable<BaseOutput<TNPUserNewAuditInfo>> newQueryUserAuditInfo(@Body TNPGetAuditInfoInput input);

    /**
     * 获取审核状态
     */
    @POST("member/app/np/getUserCertStatus")
    Observable<BaseOutput<TNPUserNewAuditStatus>> newQueryUserAuditStatus(@Body TNPGetAuditInfoInput input);


    /**
     * 发送短信验证码
     */
    @POST("member/app/np/sendSmsCodeToBankMobile")
    Observable<BaseOutput<SubmitBankCertInfoOutput>> sendSmsCodeToBankMobile(@Body SendSmsCodeToBankMobileInput sendSmsCodeToBankMobileInput);


    /**
     * 银行卡验证
     */
    @POST("member/app/np/doBankCertificate")
    Observable<BaseOutput<SubmitBankCertInfoOutput>> submitBankCertInfo(@Body SubmitBankCertInfoInput submitBankCertInfoInput);

    /**
     * 检验银行卡三要素
     */
    @POST("member/app/np/checkBankInfo")
    Observable<BaseOutput<CheckBankInfoOutput>> checkBankInfo(@Body CheckBankInfoInput checkBankInfoInput);

}
