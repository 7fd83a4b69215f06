package com.syvero.tcardcommon.base;

/**
 * 扩展的IBaseView
 */

public interface IBaseExtraView<T> extends IBaseView<T>
{

    /**
     * 显示没有数据页面
     *
     * @param imageResId        没有数据时显示图片
     * @param noDataText        没有数据时显示的文字
     * @param btnText           没有数据时底部的button显示的文字
     * @param textBtnColorResId 底部button显示文字的颜色
     */
    void showNoDataView(int imageResId, String noDataText, int btnText, int textBtnColorResId);

    /**
     * 隐藏没有数据的页面
     */
    void dismissNoDataView();

    /**
     * 显示loading弹窗
     */
    void showLoadingDialog(boolean hide);

    /**
     * 关闭loading弹窗
     */
    void dismissLoadingDialog();

}
