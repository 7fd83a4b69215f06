/*
 * Owns the my cards database schema at version 1. It can create or drop all eight tables in one
 * call, registers each DAO so their configs exist, and opens sessions that share the database and
 * those configs. Tables should be created before a session's DAOs are used.
 */
package com.syvero.tcard.db.entity;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the my cards' db schema (greenDAO generated form): creates and drops its tables
 * and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the base class as the schema version of the database this master opens.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each CREATE gets IF NOT EXISTS, so this can run again over existing
     * tables without failing.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AccountCardDao.createTable(db, ifNotExists);
        TagVCardDao.createTable(db, ifNotExists);
        TagVCardInfoDao.createTable(db, ifNotExists);
        TCardInfoDao.createTable(db, ifNotExists);
        TCardTagDao.createTable(db, ifNotExists);
        ToonCardDao.createTable(db, ifNotExists);
        VcardConfigDao.createTable(db, ifNotExists);
        VersionRecordDao.createTable(db, ifNotExists);
    }

    /**
     * With ifExists false, DROP fails on the first missing table, and the tables after it in the
     * list are not dropped.
     */
    public static void dropAllTables(Database db, boolean ifExists) {
        AccountCardDao.dropTable(db, ifExists);
        TagVCardDao.dropTable(db, ifExists);
        TagVCardInfoDao.dropTable(db, ifExists);
        TCardInfoDao.dropTable(db, ifExists);
        TCardTagDao.dropTable(db, ifExists);
        ToonCardDao.dropTable(db, ifExists);
        VcardConfigDao.dropTable(db, ifExists);
        VersionRecordDao.dropTable(db, ifExists);
    }

    /**
     * Each registerDaoClass builds a config for one DAO; a DAO left out of this list gets no
     * config and so no instance in any session.
     */
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AccountCardDao.class);
        registerDaoClass(TagVCardDao.class);
        registerDaoClass(TagVCardInfoDao.class);
        registerDaoClass(TCardInfoDao.class);
        registerDaoClass(TCardTagDao.class);
        registerDaoClass(ToonCardDao.class);
        registerDaoClass(VcardConfigDao.class);
        registerDaoClass(VersionRecordDao.class);
    }

    public DaoSession newSession() {
        // A session-scoped identity scope means that loading the same key twice within one session
        // can return the same object.
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
