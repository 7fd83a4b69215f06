/*
 * Callback interface that takes a route call's value, typed by its T.
 */
package com.solbeto.router;

/**
 * Receives the value of a route: the provider method's return value or what it resolved through
 * its VPromise.
 */
public interface Resolve<T> {
    void call(T t);
}
