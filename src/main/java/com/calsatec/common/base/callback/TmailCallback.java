/*
 * No-op TNPCallback, so subclasses override only what they need. The two-argument onFail drops the
 * message and forwards the code to onFail(int).
 */
package com.calsatec.common.base.callback;

import com.calsatec.common.base.bean.TmailMetaBean;

public class TmailCallback<T> implements TNPCallback<T> {
    @Override
    public void onSuccess(TmailMetaBean metaBean, T data) {

    }

    @Override
    public void onFail(int resultCode) {

    }

    public void onFail(int resultCode, String message) {
        onFail(resultCode);
    }
}
