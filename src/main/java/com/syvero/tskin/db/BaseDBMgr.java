/*
 * Callback DBManager.clearCache runs on each registered manager during closeDB.
 */
package com.syvero.tskin.db;

public interface BaseDBMgr {

	public void destroy();
}
