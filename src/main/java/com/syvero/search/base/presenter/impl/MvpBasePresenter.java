/*
 * Keeps the context fixed for the presenter's whole life while the view comes and goes. attachView
 * stores the view and calls bindModel for a fresh model, and destroyView clears only the view.
 */
package com.syvero.search.base.presenter.impl;

import android.content.Context;

import com.syvero.search.base.model.MvpModel;
import com.syvero.search.base.presenter.MvpPresenter;
import com.syvero.search.base.view.MvpView;

/**
 * Holds the presenter's context, its attached view and the model it binds when attached.
 */
public abstract class MvpBasePresenter<V extends MvpView, M extends MvpModel> implements MvpPresenter<V, M> {

    private final Context context;
    private V view;
    private M model;

    public MvpBasePresenter(Context context) {
        this.context = context;
    }

    @Override
    public void attachView(V view) {
        this.view = view;
        this.model = bindModel();
    }

    @Override
    public void destroyView() {
        view = null;
    }

    public Context getContext() {
        return context;
    }

    public V getView() {
        // Null before attachView and after destroyView, so callers that run late must check it.
        return view;
    }

    public M getModel() {
        return model;
    }
}
