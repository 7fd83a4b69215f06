/*
 * Implementations build one ContentBinder for each bean of type T.
 */
package com.syvero.content.business.binder;

import com.syvero.content.business.interfaces.ContentBinder;

/**
 * 将数据转化为{@link ContentBinder}的工厂
 */

public interface IBinderFactory<T>  {
    ContentBinder<T> createBinder(T bean);
}
