/*
 * Contract that each business behavior fulfils: it supplies application and network interceptors,
 * header objects for normal, download and upload requests, and a pre-send hook that decides
 * whether it enqueues a request itself.
 */
package com.syvero.tnetwork.behavior;

import com.syvero.tnetwork.header.HttpHeader;
import com.syvero.tnetwork.ipaddress.BackupManager;
import com.syvero.tnetwork.request.Request;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 根据业务，增加不同的额外操作
 * 包括：1. 拦截器2. 网络请求前的预处理条件，如某业务转发的条件3. 生成header
 */

public interface Behavior {

    /**
     * 生成拦截器
     */
    List<Interceptor> generateInterceptor();

    /**
     * Interceptors meant for the network layer, kept apart from those returned by
     * generateInterceptor.
     */
    List<Interceptor> generateNetworkInterceptor();

    /**
     * 生成实际需要的header
     */
    HttpHeader generateHttpHeader();

    HttpHeader generateDownloadHeader();

    HttpHeader generateUploadHeader();

    /**
     * 根据不同的业务场景，网络请求前的预处理条件
     * 如：tcard业务需要指定rsakey，没有业务其实是不需要任何条件的
     */
    boolean enqueue(Request request, OkHttpClient client);

    /**
     * 添加等待请求的静态变量
     */
    void addWaitEnqueueRequests(BackupManager.RouterPrepareListener listener);
}
