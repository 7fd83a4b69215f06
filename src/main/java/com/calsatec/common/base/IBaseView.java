/*
 * Contract a view implements so that a presenter can be attached and a Context obtained.
 */
package com.calsatec.common.base;

import android.content.Context;

/**
 * 基础View
 */
public interface IBaseView<T> {

    void setPresenter(T Presenter);

    Context getContext();
}
