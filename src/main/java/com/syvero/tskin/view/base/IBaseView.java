/*
 * Generic over the presenter type, so each view receives its own presenter class without any
 * casts.
 */
package com.syvero.tskin.view.base;

import android.content.Context;

/**
 * Base view that receives its presenter and exposes a Context.
 */
public interface IBaseView<T> {

    void setPresenter(T presenter);

    Context getContext();
}
