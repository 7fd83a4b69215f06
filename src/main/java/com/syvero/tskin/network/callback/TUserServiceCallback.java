/*
 * Callback contract for network results: raw success or error, then parsed success or failure
 * carrying a MetaBean.
 */
package com.syvero.tskin.network.callback;

import com.syvero.tskin.network.response.MetaBean;

public interface TUserServiceCallback<T> {

    void success(T body);

    void error(String code, String msg);

    void callBackSuccess(MetaBean metaBean, Object data);

    void onDataFailed(MetaBean metaBean);
}
