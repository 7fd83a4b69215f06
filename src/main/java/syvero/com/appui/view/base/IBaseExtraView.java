/*
 * Adds loading, no-data and no-network display calls to a view that is bound to presenter T.
 */
package syvero.com.appui.view.base;

public interface IBaseExtraView<T> extends IBaseView<T> {

    void showLoadingDialog(boolean isShow);

    void dismissLoadingDialog();

    void showNoDataView();

    void dismissNoDataView();

    void showNoEetView();

    void dismissNoEetView();
}
