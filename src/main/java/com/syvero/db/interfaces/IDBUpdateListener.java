/*
 * One callback that receives the opened database with its old and new schema version numbers, so
 * the implementer can alter the tables step by step.
 */
package com.syvero.db.interfaces;

import org.greenrobot.greendao.database.Database;

/**
 * Told when a message database opens at a newer schema version, to move its tables along.
 */
public interface IDBUpdateListener {

    void onUpgrade(Database db, int oldVersion, int newVersion);
}
