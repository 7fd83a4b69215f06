/*
 * Declares a Retrofit GET for the scan rule list, wrapped in BaseOutput and delivered as an RxJava
 * Observable.
 */
package com.syvero.toonpro.business.scan.service;

import network.output.BaseOutput;
import com.syvero.toonpro.business.scan.output.ScanKeyBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface CustomScanService {

    /**
     * 扫码链接规则列表获取
     */
    @GET("scanQrPay/getRuleList")
    Observable<BaseOutput<List<ScanKeyBean>>> getRuleList();

}
