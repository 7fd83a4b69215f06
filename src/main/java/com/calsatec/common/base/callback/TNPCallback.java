/*
 * Result callback that passes response metadata along with the data on success, and only a code on
 * failure.
 */
package com.calsatec.common.base.callback;

import com.calsatec.common.base.bean.TmailMetaBean;

public interface TNPCallback<T> {
    void onSuccess(TmailMetaBean metaBean, T data);

    void onFail(int resultCode);
}
