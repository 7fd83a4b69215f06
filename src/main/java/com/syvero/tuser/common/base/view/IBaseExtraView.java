package com.syvero.tuser.common.base.view;

/**
 * @param <T> 该界面的Presenter的接口的类型
 */
public interface IBaseExtraView<T> extends IBaseView<T> {
    /**
     * 显示缓冲进度条
     */
    void showLoadingDialog(boolean cancelable);

    /**
     * 隐藏缓冲进度条
     */
    void dismissLoadingDialog();
}
