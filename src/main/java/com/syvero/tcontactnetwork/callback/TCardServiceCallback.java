/*
 * Callback contract: success gets raw results, while callBackSuccess and onDataFailed get outcomes
 * that carry MetaBean status.
 */
package com.syvero.tcontactnetwork.callback;

import com.syvero.tcontactnetwork.response.MetaBean;

public interface TCardServiceCallback<T> {

    void success(T t);

    void error(int errorcode, String errorMsg);

    void callBackSuccess(MetaBean metaBean, Object object);

    void onDataFailed(MetaBean metaBean);

}
