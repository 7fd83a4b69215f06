/*
 * Extends ContentBinder with a second listener, so an item can report changes beyond its own
 * nested list.
 */
package com.syvero.content.business.binder.nested;

import com.syvero.content.business.interfaces.ContentBinder;

public interface INestedItemBinder<T> extends ContentBinder<T> {

    void setOutBinderListener(OuterChangedListener<T> listener);

    interface OuterChangedListener<T> {
        void onContentChanged(ContentBinder<T> bean, int innerPosition);
    }

}
