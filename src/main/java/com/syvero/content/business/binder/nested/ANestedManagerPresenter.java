/*
 * Turns a list of beans into nested item binders through a factory, wires two listeners into each
 * binder, and hands the binders to an inner ContentAdapter. When an item reports through its own
 * listener, that item's adapter row is refreshed, or the item is removed and destroyed when it
 * reports -1. When an item reports through its outer listener, the change goes to the responder,
 * normally the enclosing ANestedManager. Both listeners act only on binders that the adapter still
 * contains. A subclass must call setAdapter before anything reaches the screen.
 */
package com.syvero.content.business.binder.nested;

import com.syvero.content.business.adapter.ContentAdapter;
import com.syvero.content.business.interfaces.ContentBinder;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表中嵌套列表时使用的Presenter
 *
 * @param <T>
 */

public abstract class ANestedManagerPresenter<T> implements INestedManagerContract.INestedManagerPresenter {

    protected static final int DEFAULT_LIST_LENGTH = 10;

    /**
     * mBinderList is the single list of binders, shared with the adapter through setBinders.
     */
    protected final List<INestedItemBinder<T>> mBinderList;
    protected final INestedBinderFactory<T> mBinderFactory;
    protected INestedManagerContract.INestedManagerResponder mNestedBinderResponder;
    protected ContentAdapter<INestedItemBinder<T>> mAdapter;


    public ANestedManagerPresenter(List<T> list, INestedManagerContract.INestedManagerResponder nestedBinderResponder, INestedBinderFactory<T> binderFactory) {
        this(list, nestedBinderResponder, binderFactory, DEFAULT_LIST_LENGTH);
    }

    public ANestedManagerPresenter(List<T> list, INestedManagerContract.INestedManagerResponder nestedBinderResponder, INestedBinderFactory<T> binderFactory, int initListLength) {
        super();
        mNestedBinderResponder = nestedBinderResponder;
        // The factory must be assigned before the call below, since convertBinders returns null
        // without it and no binders would be added.
        mBinderFactory = binderFactory;
        // initListLength is only the initial ArrayList capacity; a negative value makes the
        // ArrayList constructor throw.
        mBinderList = new ArrayList<>(initListLength);
        // Runs before a subclass can call setAdapter, so these binders are only kept in
        // mBinderList here; setAdapter hands them to the adapter.
        setItemBinders(convertBinders(list));
    }

    @Override
    public void onDestroy() {
        mNestedBinderResponder = null;
    }

    @Override
    public ContentAdapter<INestedItemBinder<T>> getAdapter() {
        return mAdapter;
    }

    protected void setAdapter(ContentAdapter<INestedItemBinder<T>> adapterParam) {
        mAdapter = adapterParam;
        // A null adapter is stored but receives nothing, so getAdapter will return null.
        if (mAdapter != null) {
            mAdapter.setBinders(mBinderList);
        }
    }

    /**
     * Returns null if the list or the factory is null. Null beans and beans for which the factory
     * returns null are skipped. For example, [a, null, b] with a factory that returns null for b
     * gives a list holding only the binder for a.
     */
    protected List<INestedItemBinder<T>> convertBinders(List<T> list) {
        if (list == null || mBinderFactory == null) {
            return null;
        }
        List<INestedItemBinder<T>> binderList = new ArrayList<>();
        for (T t : list) {
            if (t == null) {
                continue;
            }
            INestedItemBinder<T> binder = mBinderFactory.createBinder(t);
            if (binder != null) {
                binder.setChangedListener(mItemChangeListener);
                binder.setOutBinderListener(mOutBinderListener);
                binderList.add(binder);
            }
        }
        return binderList;
    }

    private void setItemBinders(List<INestedItemBinder<T>> binders) {
        // Binders are appended to the existing list, also before an adapter is set, and the whole
        // list is handed to the adapter each time there is one.
        if (binders != null) {
            mBinderList.addAll(binders);
            if (mAdapter != null) {
                mAdapter.setBinders(mBinderList);
            }
        }
    }

    /**
     * 从此adapter移除该{@link INestedItemBinder}
     *
     * @param position
     * @return
     */
    private boolean removeBinder(int position) {
        if (mAdapter == null) {
            return false;
        }
        // If a binder was removed, its listeners are detached before it is destroyed, so a late
        // notification from it goes nowhere.
        INestedItemBinder<?> binder = mAdapter.remove(position);
        if (binder != null) {
            binder.setChangedListener(null);
            binder.setOutBinderListener(null);
            binder.onDestroy();
            return true;
        }
        return false;

    }


    /**
     * Forwards only if the binder is still found in the adapter and the responder is set. After
     * onDestroy the responder is null, so nothing is forwarded.
     */
    private final INestedItemBinder.OuterChangedListener<T> mOutBinderListener = new INestedItemBinder.OuterChangedListener<T>(){

        @Override
        public void onContentChanged(ContentBinder<T> bean, int innerPosition) {
            if (mAdapter != null) {
                int pos = mAdapter.indexOf(bean);
                if (pos >= 0 && mNestedBinderResponder != null) {
                    mNestedBinderResponder.notifyNestedManagerChange(innerPosition);
                }
            }
        }
    };

    /**
     * Changes from binders that are no longer in the adapter, or that arrive before an adapter is
     * set, are ignored.
     */
    private final ContentBinder.ChangedListener<T> mItemChangeListener = new ContentBinder.ChangedListener<T>() {
        @Override
        public void onContentChanged(ContentBinder<T> bean, int innerPosition) {
            if (mAdapter != null) {
                int pos = mAdapter.indexOf(bean);
                if (pos >= 0) {
                    switch (innerPosition) {
                        // -1 表示该binder被移除
                        case -1:
                            removeBinder(pos);
                            break;
                        default:
                            mAdapter.notifyItemChanged(pos, innerPosition);
                            break;
                    }
                }
            }
        }
    };
}
