/*
 * Sets up the contact database schema with greenDAO. The static methods create or drop all seven
 * tables on a given Database, and the constructor registers the same seven DAO classes so the
 * sessions it opens can hand them out. A DAO added to the schema needs a line in all three lists.
 */
package com.syvero.tcontact.db.entity;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the contact db schema (greenDAO generated form): creates and drops its tables and
 * opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the base class as the version of this schema.
     */
    public static final int SCHEMA_VERSION = 1;

    /**
     * With ifNotExists true, a table is created only when missing, so the call also runs on an
     * existing database; with false, an existing table makes execSQL fail.
     */
    public static void createAllTables(Database db, boolean ifNotExists) {
        AddressBookInfoDao.createTable(db, ifNotExists);
        ContactColleagueDepartInfoDao.createTable(db, ifNotExists);
        ContactColleagueStaffInfoDao.createTable(db, ifNotExists);
        ContactColleagueTreeIdVersionDao.createTable(db, ifNotExists);
        ContactColleagueTreeInfoDao.createTable(db, ifNotExists);
        OrgContactGroupInfoDao.createTable(db, ifNotExists);
        VersionRecordDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        AddressBookInfoDao.dropTable(db, ifExists);
        ContactColleagueDepartInfoDao.dropTable(db, ifExists);
        ContactColleagueStaffInfoDao.dropTable(db, ifExists);
        ContactColleagueTreeIdVersionDao.dropTable(db, ifExists);
        ContactColleagueTreeInfoDao.dropTable(db, ifExists);
        OrgContactGroupInfoDao.dropTable(db, ifExists);
        VersionRecordDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(AddressBookInfoDao.class);
        registerDaoClass(ContactColleagueDepartInfoDao.class);
        registerDaoClass(ContactColleagueStaffInfoDao.class);
        registerDaoClass(ContactColleagueTreeIdVersionDao.class);
        registerDaoClass(ContactColleagueTreeInfoDao.class);
        registerDaoClass(OrgContactGroupInfoDao.class);
        registerDaoClass(VersionRecordDao.class);
    }

    /**
     * The session identity scope keeps one instance per key for the session's life, so two loads
     * of one row give the same object.
     */
    public DaoSession newSession() {
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
