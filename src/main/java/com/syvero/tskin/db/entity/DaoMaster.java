/*
 * Ties the skin schema to greenDAO. createAllTables creates the single DESKTOP_RES table, and the
 * constructor registers DesktopResDao so that its config lands in daoConfigMap. Every new session
 * builds its DAOs from that shared map.
 */
package com.syvero.tskin.db.entity;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the skin db schema (greenDAO generated form): creates its table and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        DesktopResDao.createTable(db, ifNotExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(DesktopResDao.class);
    }

    public DaoSession newSession() {
        // With the Session identity scope, loaded entities are cached per session, so loading the
        // same key twice in one session gives back the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
