/*
 * Activity base that wires a view to its presenter. During initDataFromFront it takes the
 * presenter from bindPresenter and attaches itself, the content view comes from the subclass's
 * getView, and onDestroy asks the presenter to release the view after the activity's own teardown.
 */
package com.syvero.search.base.view.impl;

import android.view.View;

import com.syvero.search.base.BaseTitleActivity;
import com.syvero.search.base.presenter.MvpPresenter;
import com.syvero.search.base.view.MvpView;

public abstract class MvpBaseActivity<P extends MvpPresenter> extends BaseTitleActivity implements MvpView<P> {

    private P presenter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        presenter = bindPresenter();
        if (presenter != null) {
            presenter.attachView(this);
        }
    }

    @Override
    public View onCreateContentView() {
        return getView();
    }

    public abstract View getView();

    @Override
    public abstract P bindPresenter();

    public P getPresenter() {
        // Throws rather than returning null, so a call made before initDataFromFront, or when
        // bindPresenter returned null, fails at once instead of later.
        if (presenter == null) {
            throw new NullPointerException("presenter未绑定,无法使用");
        }
        return presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.destroyView();
        }
    }
}
