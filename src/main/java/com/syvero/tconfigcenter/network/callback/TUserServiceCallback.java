package com.syvero.tconfigcenter.network.callback;

import com.syvero.tconfigcenter.network.response.MetaBean;

/**
 * Callers pass the raw result to success, and the wrapping callbacks turn it into callBackSuccess,
 * onDataFailed or error.
 */
public interface TUserServiceCallback<T> {
    /**
     * @param metaBean It means notify the result when call server interface
     *                 success.
     */
    void callBackSuccess(MetaBean metaBean, Object data);

    /**
     * @param errorCode    the error code.
     * @param errorMessage the error message.
     */
    void error(String errorCode, String errorMessage);

    /**
     * process on data failed
     */
    void onDataFailed(MetaBean metaBean);

    /**
     * @param result It means notify the result when call server interface
     *               success.
     */
    void success(T result);
}
