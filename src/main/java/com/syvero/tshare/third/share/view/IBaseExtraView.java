/*
 * Extends the basic view contract with hooks for an empty-data placeholder and a loading dialog.
 */
package com.syvero.tshare.third.share.view;

public interface IBaseExtraView<T> extends IBaseView<T>{
    void showNoDataView(int resId, String label, int offW1, int offH1);

    void dismissNoDataView();

    void showLoadingDialog(boolean isFull);

    void dismissLoadingDialog();
}
