/*
 * Implemented by each generated route table, so CPromise can load it by class name and dispatch a
 * path to it.
 */
package com.solbeto.router.interfaces;

import com.solbeto.router.ParamsWrapper;

/**
 * A generated route table (com.solbeto.router.module.Mirror_*): calls the provider method of a
 * lower-case route path with the wrapped arguments.
 */
public interface IMirror {
    void invoke(String path, ParamsWrapper wrapper) throws Exception;
}
