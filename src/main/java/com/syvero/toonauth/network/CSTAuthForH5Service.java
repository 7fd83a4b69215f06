/*
 * Retrofit definition of the form-encoded face comparison call: each argument becomes one form
 * field, and the Float result comes back wrapped in BaseOutput.
 */
package com.syvero.toonauth.network;

import network.output.BaseOutput;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import rx.Observable;

public interface CSTAuthForH5Service {
    /**
     * Fixed base URL that Api reads when it builds this service; the relative path
     * open/auth/checkFace resolves against it.
     */
    String DOMAIN = "https://face-check.example/";
    /**
     * 人脸比对
     */
    @FormUrlEncoded
    @Headers("Content-Type:application/x-www-form-urlencoded; charset=utf-8")
    @POST("open/auth/checkFace")
    Observable<BaseOutput<Float>> checkFaceOnly(@Field("name") String name,
                                            @Field("certNo") String certNo,
                                            @Field("appId") String appId,
                                            @Field("sign") String sign,
                                            @Field("photo") String photo,
                                            @Field("supplierCode") String supplierCode);

}
