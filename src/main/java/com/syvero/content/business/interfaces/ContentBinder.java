/*
 * One bindable item of a content list: its bean, its layout, whether it was removed, and a
 * listener told when its item changes.
 */
package com.syvero.content.business.interfaces;

import com.syvero.content.business.binder.IBindView;

/**
 * One item of a content list: its bean, the layout it binds into and whether it was removed.
 */
public interface ContentBinder<T> extends IBindView {

    int getLayoutResId();

    T getItemBean();

    boolean isRemoved();

    /**
     * The binder reports changes, including its own removal, through this listener.
     */
    void setChangedListener(ChangedListener<T> listener);

    /**
     * Told when a binder's item changed; innerPosition -1 means the binder was removed.
     */
    interface ChangedListener<T> {
        void onContentChanged(ContentBinder<T> binder, int innerPosition);
    }
}
