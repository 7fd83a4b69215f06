/*
 * Retrofit definition of the electronic card picture and icon status calls, with a base address
 * chosen through HttpDns when the interface is initialized.
 */
package com.syvero.toonauth.network;

import android.text.TextUtils;

import com.syvero.tdns.HttpDns;
import com.syvero.toonauth.authentication.bean.AuthSuccessGetPicOutput;
import com.syvero.toonauth.authentication.bean.AuthenticationCardBean;
import com.syvero.toonauth.authentication.bean.TNPQueryECardPicInput;
import com.syvero.toonauth.authentication.bean.TNPQueryECardStatusInput;
import network.output.BaseOutput;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ECardService {

    /**
     * 优先使用HttpDns解析出的地址，解析不到时使用默认域名
     */
    String CARD_SERVICE = "dns-entry.example";
    /**
     * Same rule as CSTAuthService: a null or empty HttpDns result selects the fixed https URL.
     */
    String DOMAIN = TextUtils.isEmpty(HttpDns.firstIp(CARD_SERVICE)) ?
            "https://fallback-host.example/" : HttpDns.firstIp(CARD_SERVICE) + "/";
    String CARD_ENTER_URL = DOMAIN + "m/#!/";

    /**
     * 获取电子卡图片接口
     */
    @POST("cert/getSocialOneCardPic")
    Observable<BaseOutput<AuthSuccessGetPicOutput>> getECardPic(@Body TNPQueryECardPicInput input);


    /**
     * 电子卡状态查询
     */
    @POST("ecard/queryEcardIcons")
    Observable<BaseOutput<AuthenticationCardBean>> queryECardIcons(@Body TNPQueryECardStatusInput input);
}
