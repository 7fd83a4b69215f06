/*
 * Adds empty-state and loading-dialog show and dismiss calls to the base view contract.
 */
package com.syvero.toon.scan.contract;

public interface IBaseExtraView<T> extends IBaseView<T> {

    void showNoDataView(int iconRes, String hint, int txtRes, int isShow);

    void dismissNoDataView();

    void showLoadingDialog(boolean isShow);

    void dismissLoadingDialog();

}
