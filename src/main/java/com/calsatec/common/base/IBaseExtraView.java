/*
 * Extends the base view with calls that show or hide an empty-data placeholder and a loading
 * dialog.
 */
package com.calsatec.common.base;

public interface IBaseExtraView<T> extends IBaseView<T> {
    void showNoDataView(int isSearch, String strNoData, int visibility, int contentVisibility);
    void dismissNoDataView();

    void showLoadingDialog(boolean isShowCancel);
    void dismissLoadingDialog();
}
