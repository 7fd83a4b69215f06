package com.syvero.tcontactcommon.base;

/**
 * 附加的显示View（加载中，无数据提示）
 *
 */
public interface IBaseExtraView<T> extends IBaseView<T>{
    /**
     * 显示无数据View
     */
    void showNoDataView(int resId, String obj, int resId2, int iconResId);

    /**
     * 隐藏无数据View
     */
    void dismissNoDataView();

    /**
     * 显示加载中
     */
    void showLoadingDialog(boolean cancellable);

    /**
     * 隐藏加载中
     */
    void dismissLoadingDialog();
}
