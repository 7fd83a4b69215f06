package com.syvero.tuser.common.base.view;

import android.content.Context;

/**
 * @param <T> 该界面的Presenter的接口的类型
 */
public interface IBaseView<T> {
    /**
     * 该界面的presenter，每个绑定view与presenter之间都要调用
     */
    void setPresenter(T presenter);

    /**
     * 获取一个上下文对象
     */
    Context getContext();
}
