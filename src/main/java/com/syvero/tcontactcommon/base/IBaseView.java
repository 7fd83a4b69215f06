package com.syvero.tcontactcommon.base;

import android.content.Context;

/**
 * V基类
 */
public interface IBaseView<T> {
    /**
     * 设置Presenter的引用
     */
    void setPresenter(T presenter);

    /**
     * 获得View对应的Context
     */
    Context getContext();
}
