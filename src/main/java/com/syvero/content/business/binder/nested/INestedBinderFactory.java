/*
 * Narrows createBinder so that presenters get binders they can give an outer listener.
 */
package com.syvero.content.business.binder.nested;

import com.syvero.content.business.binder.IBinderFactory;

public interface INestedBinderFactory<T> extends IBinderFactory<T> {
    INestedItemBinder<T> createBinder(T bean);
}
