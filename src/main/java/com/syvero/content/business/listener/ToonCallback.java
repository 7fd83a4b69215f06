/*
 * No-op TNPCallback base, so subclasses override only the callbacks they need; the two-argument
 * onFail drops the message and forwards just the code.
 */
package com.syvero.content.business.listener;

import com.syvero.content.business.network.PhenixMeta;

public class ToonCallback<T> implements TNPCallback<T> {

    @Override
    public void onSuccess(PhenixMeta meta, T var) {

    }

    @Override
    public void onFail(int code) {

    }

    public void onFail(int code, String msg) {
        onFail(code);
    }
}
