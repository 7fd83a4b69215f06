/*
 * Ties the four DAOs to one database: the constructor registers each DAO class so its config lands
 * in daoConfigMap, and newSession hands that map to a DaoSession. Tables are created and dropped
 * together in one fixed order.
 */
package com.syvero.tcardlibrary.db.entity;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the card library's db schema (greenDAO generated form): creates and drops its tables
 * and opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster as this schema's version.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, each CREATE skips a table that is already present.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        TCardMappingDao.createTable(db, ifNotExists);
        TCReaderCollectionDao.createTable(db, ifNotExists);
        VCardMappingDao.createTable(db, ifNotExists);
        VersionRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TCardMappingDao.dropTable(db, ifExists);
        TCReaderCollectionDao.dropTable(db, ifExists);
        VCardMappingDao.dropTable(db, ifExists);
        VersionRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Registration must happen in the constructor, before any newSession call reads
        // daoConfigMap.
        registerDaoClass(TCardMappingDao.class);
        registerDaoClass(TCReaderCollectionDao.class);
        registerDaoClass(VCardMappingDao.class);
        registerDaoClass(VersionRecordDao.class);
    }

    public DaoSession newSession() {
        // Session scope caches loaded entities per session, so within one session a key loads as
        // the same object.
        return newSession(IdentityScopeType.Session);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
