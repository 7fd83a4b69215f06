/*
 * Registers the same DAO classes as its parent; the one-argument constructor makes contains answer
 * from DaoClassList.getEncryList.
 */
package com.syvero.db.dao;

import java.util.List;

import org.greenrobot.greendao.database.Database;

/**
 * Master of the encrypted message database: holds the tables of the encrypted DAO classes.
 */
public class DaoEncryMaster extends DaoBasicMaster {

    public DaoEncryMaster(Database db, List<Class> tables) {
        super(db, tables);
    }

    public DaoEncryMaster(Database db) {
        this(db, DaoClassList.getEncryList());
    }
}
