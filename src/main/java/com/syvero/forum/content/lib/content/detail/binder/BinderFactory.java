/*
 * Contract for building a ContentBinder from a template bean of type T.
 */
package com.syvero.forum.content.lib.content.detail.binder;

import com.syvero.content.business.interfaces.ContentBinder;

public interface BinderFactory<T> {
    ContentBinder<T> createBinder(T channelTemplateBean);
}
