/*
 * A single teardown hook; this type does not fix who calls it, or when.
 */
package com.syvero.tskin.view.base;

/**
 * Base presenter: releases what it holds when its screen goes.
 */
public interface IBasePresenter {

    void onDestroyPresenter();
}
