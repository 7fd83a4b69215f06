/*
 * Extends ToonCallback with one extra slot holding an IIncrementCallBack, which callers set and
 * read back through the accessor pair.
 */
package com.syvero.forum.interfaces;

import com.syvero.content.business.listener.ToonCallback;

public class IIncrementModelCallback<T> extends ToonCallback<T> {
    private IIncrementCallBack callBack;

    public IIncrementCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(IIncrementCallBack callBack) {
        this.callBack = callBack;
    }
}
