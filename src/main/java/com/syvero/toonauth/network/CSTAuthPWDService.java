/*
 * Retrofit definition of the password, SMS code, bank check and photo upload calls on one backend.
 * Each method posts its input object as the request body and returns an rx Observable of a
 * BaseOutput-wrapped result. validSmsCode posts to the same relative path as
 * CSTAuthService.submitBankCertInfo, but against this interface's own base URL and with a
 * different input type.
 */
package com.syvero.toonauth.network;

import com.syvero.toonauth.authentication.bean.PasswordIsLockInput;
import com.syvero.toonauth.authentication.bean.PasswordIsLockOutput;
import com.syvero.toonauth.authentication.bean.RealNamePhotoBean;
import com.syvero.toonauth.authentication.bean.RealNamePhotoInput;
import com.syvero.toonauth.authentication.bean.SavePasswordInput;
import com.syvero.toonauth.authentication.bean.SendSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidPasswordInput;
import com.syvero.toonauth.authentication.bean.ValidPasswordOutput;
import com.syvero.toonauth.authentication.bean.ValidSmsCodeInput;
import com.syvero.toonauth.authentication.bean.ValidSmsOutput;
import network.output.BaseOutput;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * 认证参数设置API
 * <p>
 * 使用Rxjava封装请求
 */
@Deprecated
public interface CSTAuthPWDService {

    /**
     * Base URL that Api passes to ApiFactory; every relative path below resolves against it.
     */
    @Deprecated
    String DOMAIN = "https://password-api.example/";

    /**
     * 发送短信验证码
     */
    @POST("user/common/sendSmsCode")
    Observable<BaseOutput<Object>> sendSmsCode(@Body SendSmsCodeInput sendSmsInput);

    /**
     * 验证是否锁定
     */
    @POST("user/password/passwordIsLocked")
    Observable<BaseOutput<PasswordIsLockOutput>> passwordIsLocked(@Body PasswordIsLockInput passwordIsLockInput);

    /**
     * Posts the password check input and returns a ValidPasswordOutput inside BaseOutput.
     */
    @POST("user/password/validPassword")
    Observable<BaseOutput<ValidPasswordOutput>> validPassword(@Body ValidPasswordInput validPasswordInput);

    /**
     * 验证短信验证码
     */
    @POST("user/common/validSmsCodeAndCertNo")
    Observable<BaseOutput<ValidSmsOutput>> validSmsCodeAndCertNo(@Body ValidSmsCodeInput validSmsCodeInput);


    /**
     * 保存密码
     */
    @POST("user/password/savePassword")
    Observable<BaseOutput<Object>> savePassword(@Body SavePasswordInput savePasswordInput);


    /**
     * 银行卡验证
     */
    @POST("member/app/np/doBankCertificate")
    Observable<BaseOutput<ValidSmsOutput>> validSmsCode(@Body ValidSmsCodeInput validSmsCodeInput);

    /**
     * 上传头像
     */
    @POST("autoAudit/setPersonalizedPhoto")
    Observable<BaseOutput<RealNamePhotoBean>> uploadPhoto(@Body RealNamePhotoInput realNamePhotoInput);
}
