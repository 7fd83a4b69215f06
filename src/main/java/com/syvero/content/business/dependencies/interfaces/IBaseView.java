/*
 * Base view contract that accepts its presenter and exposes its Android Context.
 */
package com.syvero.content.business.dependencies.interfaces;

import android.content.Context;

public interface IBaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
