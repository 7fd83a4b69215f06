/*
 * Callback a host implements to be told that the item at a given position changed.
 */
package com.syvero.content.business.list.base;

public interface IOuterBinderResponder {
    void notifyOuterBinderChange(int position);
}
