/*
 * View contract that receives its presenter of type T and exposes an Android Context.
 */
package com.syvero.transportation.base;

import android.content.Context;

public interface IBaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
