/*
 * Release hook run when a list item goes away.
 */
package com.syvero.content.business.interfaces;

/**
 * Something bound to a list item that lets go of its listeners and beans when the item goes.
 */
public interface IBindDestroy {
    void onDestroy();
}
