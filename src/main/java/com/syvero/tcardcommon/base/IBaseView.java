package com.syvero.tcardcommon.base;

import android.content.Context;

/**
 * IBaseView定义
 */

public interface IBaseView<T>
{
    /**
     * 要求View 返回当前的Context
     */
    Context getContext();

    /**
     * 设置Presenter实例
     * @param presenter 的子类元素
     */
    void setPresenter(T presenter);

}
