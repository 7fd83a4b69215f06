/*
 * A nested item binder with two notification paths. The inherited listener goes to the inner list,
 * and the outer listener lets the item report past that list.
 */
package com.syvero.content.business.binder.nested;

import com.syvero.content.business.binder.BaseBinder;

public abstract class ANestedItemBinder<T> extends BaseBinder<T> implements INestedItemBinder<T>{

    private OuterChangedListener<T> mOutBinderListener;

    public ANestedItemBinder(T bean) {
        super(bean);
    }

    @Override
    public void setOutBinderListener(OuterChangedListener<T> listener) {
        mOutBinderListener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mOutBinderListener = null;
    }

    /**
     * Does nothing until setOutBinderListener has been called, and again after onDestroy clears
     * the listener.
     */
    public final void notifyOutBinderChange(int innerPosition) {
        if (mOutBinderListener != null) {
            mOutBinderListener.onContentChanged(this, innerPosition);
        }
    }
}
