/*
 * View contract joining the auth view base with the user module's extra view, adding empty-page
 * show and dismiss.
 */
package base.mvp;

/**
 * A view with a loading dialog (the user module's base layer) and an empty-page view.
 */
public interface IBaseExtraView<T> extends IBaseView<T>, com.syvero.tuser.common.base.view.IBaseExtraView<T> {

    void showNoDataView(int resId, String content, int width, int height);

    void dismissNoDataView();
}
