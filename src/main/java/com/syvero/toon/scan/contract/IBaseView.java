/*
 * Base view contract: gives the presenter a setter and a Context.
 */
package com.syvero.toon.scan.contract;

import android.content.Context;

public interface IBaseView<T> {

    void setPresenter(T presenter);

    Context getContext();

}
