/*
 * Inflates the layout once and keeps the view across view re-creations. bindEvent and initData run
 * in onActivityCreated, after the view exists. The presenter is made lazily by getP and detached
 * in onDestroy.
 */
package com.syvero.customhomepage.base.view.mvp;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * MVP fragment base: inflates getLayoutId(), binds the UI, creates the presenter on first getP()
 * and detaches it when destroyed.
 */
public abstract class XFragment<P extends IPresent> extends Fragment implements IView<P> {

    protected Activity mContext;
    protected View rootView;
    private P p;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            // mContext stays null before attach, or when the context isn't an Activity.
            mContext = (Activity) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With getLayoutId 0 or less, this returns null and the fragment has no view. A kept view
        // returned again may still sit in its previous container, so it is removed first: a view
        // can have only one parent, and adding it again would throw IllegalStateException.
        if (rootView == null && getLayoutId() > 0) {
            // Inflating with a null parent drops the root element's layout_ attributes; bindUI
            // runs only on this first inflation.
            rootView = inflater.inflate(getLayoutId(), null);
            bindUI(rootView);
        } else if (rootView != null && rootView.getParent() instanceof ViewGroup) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Unlike bindUI, these run on every onActivityCreated, so they must cope with being called
        // again on a reused view.
        bindEvent();
        initData(savedInstanceState);
    }

    @Override
    public void bindUI(View rootView) {
    }

    @Override
    public void bindEvent() {
    }

    @SuppressWarnings("unchecked")
    protected P getP() {
        if (p == null) {
            p = newP();
            if (p != null) {
                p.attachV(this);
            }
        }
        return p;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T $(View parent, int id) {
        // Unchecked cast; a wrong T fails with ClassCastException at the assignment.
        return (T) parent.findViewById(id);
    }

    @Override
    public int getOptionsMenuId() {
        return 0;
    }

    @Override
    public boolean useEventBus() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (p != null) {
            p.detachV();
        }
        p = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Subclasses still use mContext in their onDestroy after calling super.
        mContext = null;
    }
}
