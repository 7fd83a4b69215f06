package com.syvero.transportation.base;

/**
 * View that adds a loading dialog and an empty-state view to the basic view contract. T is the
 * presenter type it is paired with.
 */
public interface IBaseExtraView<T> extends IBaseView<T> {

    /**
     * When dismissAble is true, the dialog may be closed by the user.
     */
    void showLoadingDialog(boolean dismissAble);

    void dismissLoadingDialog();

    /**
     * 无数据动画
     * @param resId ：无数据显示图resId
     * @param str ：无数据显示文字
     * @param btnId ：无数据传入加载动画txt "重新加载" btn 图
     * @param infoId ：无数据传入加载动画txt "点击重新加载..." 提示语
     */
    void showNoDataView(int resId, String str, int btnId, int infoId);

    /**
     * 移除无数据视图
     */
    void dismissNoDataView();
}
