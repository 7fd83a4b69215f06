/*
 * Declares the Retrofit endpoints for ecard data: a list of the user's payment card links and the
 * full detail of one card. Both calls are POSTs that take the person token and app type as
 * headers.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.bean.UserEcardDetailBean;
import com.syvero.customhomepage.bean.UserEcardDetailRequest;

import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

import rx.Observable;

/**
 * The detail call also sends an UserEcardDetailRequest body, which the converter configured in
 * ApiFactory serializes.
 */
public interface HomepageEcardService {

    /**
     * 获得用户支付名片链接列表
     */
    @POST("ecard/queryUserEcardLinkList")
    Observable<BaseOutput<List<UserEcardBean>>> postQueryUserEcardLinkList(@Header("personToken") String token,
                                                                           @Header("toonType") String toonType);

    /**
     * 查询单个个人支付名片全信息
     */
    @POST("api/getHideAndNotDecFullDetailJson")
    Observable<BaseOutput<UserEcardDetailBean>> postUserEcardDetail(@Header("personToken") String token,
                                                                    @Header("toonType") String toonType,
                                                                    @Body UserEcardDetailRequest request);
}
