package com.syvero.tuser.network.callback;

import com.syvero.tuser.network.response.MetaBean;

/**
 * success/error carry transport-level results. callBackSuccess/onDataFailed carry the business
 * outcome parsed from the response metadata.
 */
public interface TUserServiceCallback<T> {

    /**
     * 请求成功，返回数据解析成的结果
     *
     * @param result 数据解析成的结果
     */
    void success(T result);

    /**
     * 请求和解析错误的回调
     *
     * @param errorCode    响应错误码
     * @param errorMessage 错误信息
     */
    void error(String errorCode, String errorMessage);

    /**
     * 业务成功，返回元数据和data
     */
    void callBackSuccess(MetaBean metaBean, Object dataObj);

    /**
     * 业务失败，返回元数据
     */
    void onDataFailed(MetaBean metaBean);

}
