/*
 * Declares the same scan rule list GET endpoint as CustomScanService, returning BaseOutput of
 * ScanKeyBean items through an Observable.
 */
package com.syvero.toonpro.business.service;

import network.output.BaseOutput;
import com.syvero.toonpro.business.scan.output.ScanKeyBean;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface CustomService {

    /**
     * 获取扫码链接规则列表
     */
    @GET("scanQrPay/getRuleList")
    Observable<BaseOutput<List<ScanKeyBean>>> getRuleList();
}
