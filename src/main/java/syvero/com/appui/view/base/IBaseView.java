/*
 * View contract that receives its presenter of type T and exposes a Context.
 */
package syvero.com.appui.view.base;

import android.content.Context;

public interface IBaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
