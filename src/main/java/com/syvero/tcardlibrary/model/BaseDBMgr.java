/*
 * Common teardown hook that each table manager singleton implements to drop its cached state.
 */
package com.syvero.tcardlibrary.model;

public interface BaseDBMgr {
    void destroy();
}
