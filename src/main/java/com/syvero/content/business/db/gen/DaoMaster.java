/*
 * Builds and opens the content database schema. createAllTables and dropAllTables run each DAO's
 * static table SQL in a fixed order. The constructor registers every DAO class so that greenDAO
 * holds a config for each, and newSession hands those configs to a DaoSession over the same
 * database.
 */
package com.syvero.content.business.db.gen;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the content db schema (greenDAO generated form): creates and drops its tables and
 * opens sessions.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to AbstractDaoMaster as this schema's version; the tables it stands for are the ones
     * createAllTables builds from the DAOs' Properties.
     */
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        FeedDao.createTable(db, ifNotExists);
        CategoryDao.createTable(db, ifNotExists);
        Category_SubDao.createTable(db, ifNotExists);
        GroupInfoDao.createTable(db, ifNotExists);
        MyForumDao.createTable(db, ifNotExists);
        MyGroupDao.createTable(db, ifNotExists);
        ToonCardDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        FeedDao.dropTable(db, ifExists);
        CategoryDao.dropTable(db, ifExists);
        Category_SubDao.dropTable(db, ifExists);
        GroupInfoDao.dropTable(db, ifExists);
        MyForumDao.dropTable(db, ifExists);
        MyGroupDao.dropTable(db, ifExists);
        ToonCardDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO class must be registered here before newSession, because the session is built
        // only from daoConfigMap.
        registerDaoClass(FeedDao.class);
        registerDaoClass(CategoryDao.class);
        registerDaoClass(Category_SubDao.class);
        registerDaoClass(GroupInfoDao.class);
        registerDaoClass(MyForumDao.class);
        registerDaoClass(MyGroupDao.class);
        registerDaoClass(ToonCardDao.class);
    }

    public DaoSession newSession() {
        // The Session identity scope is the default; the overload below lets the caller choose
        // another scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
