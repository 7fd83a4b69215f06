/*
 * Same shape as TNPCallback: metadata and data on success, a result code on failure.
 */
package com.calsatec.common.base.callback;

import com.calsatec.common.base.bean.TmailMetaBean;

public interface TmailModelListener<T> {
    void onSuccess(TmailMetaBean metaBean, T data);

    void onFail(int resultCode);
}
