/*
 * Retrofit endpoint that posts step-count data as a request body and returns an untyped
 * BaseOutput.
 */
package com.syvero.customhomepage.models;

import com.syvero.customhomepage.bean.BaseOutput;
import com.syvero.customhomepage.bean.UploadDataBean;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface StepCounterService {

    /**
     * 上传计步器数据接口
     */
    @POST("step/receive")
    Observable<BaseOutput> uploadStepData(@Body UploadDataBean data);

}
