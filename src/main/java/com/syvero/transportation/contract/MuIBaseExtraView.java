/*
 * Adds loading-dialog and empty-state controls to IBaseView. One showNoDataView overload takes
 * resource ids and a click listener; the other takes a status string and a button visibility
 * value.
 */
package com.syvero.transportation.contract;

import android.view.View;

import com.syvero.transportation.base.IBaseView;

public interface MuIBaseExtraView<T> extends IBaseView<T> {

    void showLoadingDialog(boolean isShow);

    void dismissLoadingDialog();

    void showNoDataView(int imgRes, int textRes, int descRes, int rightBtnRes, View.OnClickListener listener);

    void dismissNoDataView();

    void showNoDataView(int imgRes, String statusStr, int descRes, int rightBtnVisibility);

}
