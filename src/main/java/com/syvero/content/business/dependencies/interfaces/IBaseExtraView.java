/*
 * View contract that adds an empty-data placeholder and a loading dialog to the base view.
 */
package com.syvero.content.business.dependencies.interfaces;

public interface IBaseExtraView<T> extends IBaseView<T>{
    void showNoDataView(int imageIcon, String message, int icon, int visibility);
    void dismissNoDataView();
    void showLoadingDialog(boolean isNetDate);
    void dismissLoadingDialog();
}
