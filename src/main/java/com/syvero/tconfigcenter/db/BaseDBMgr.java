/*
 * Teardown hook that DBManager calls on every cached manager when it clears its cache.
 */
package com.syvero.tconfigcenter.db;

public interface BaseDBMgr {
	void destroy();
}
