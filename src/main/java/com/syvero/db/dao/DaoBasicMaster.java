/*
 * Registers every DAO class from DaoClassList's basic and encrypted lists with the greenDAO master
 * at schema version 1, so its sessions can reach all of them. It also keeps a separate list of
 * table classes, which only contains consults. createAllTables is a static helper that creates
 * tables by reflection for whatever class list it is given.
 */
package com.syvero.db.dao;

import com.syvero.db.dao.entity.DaoSession;
import com.calsatec.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of the plain message database: its sessions know every DAO of the schema (DaoClassList),
 * while the database holds the tables of the given DAO classes.
 */
public class DaoBasicMaster extends AbstractDaoMaster {

    public static final int SCHEMA_VERSION = 1;

    private final List<Class> tables;

    /**
     * Creates the table of each DAO class through its generated createTable.
     */
    public static void createAllTables(Database db, List<Class> daoClasses, boolean ifNotExists) {
        for (Class daoClass : daoClasses) {
            try {
                // Calls the static createTable(Database, boolean) that each DAO declares; invoke
                // takes a null target because the method is static. A class without the method, or
                // a failing statement, is logged, and the loop goes on with the next class.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, ifNotExists);
            } catch (Exception e) {
                IMLog.log_e("database", e, "create table of " + daoClass.getSimpleName() + " failed");
            }
        }
    }

    @SuppressWarnings("unchecked")
    public DaoBasicMaster(Database db, List<Class> tables) {
        super(db, SCHEMA_VERSION);
        // A null list becomes empty, so contains then returns false for every class; a non-null
        // list is kept by reference.
        this.tables = tables == null ? new ArrayList<Class>() : tables;
        // Copies the list into a new one so that addAll below does not change the list that
        // getBasicList returned.
        List<Class> all = new ArrayList<Class>(DaoClassList.getBasicList());
        all.addAll(DaoClassList.getEncryList());
        // Registration covers both lists whatever tables holds, so a session can hand out a DAO
        // whose class is not in tables; only contains checks tables.
        for (Class daoClass : all) {
            registerDaoClass((Class<? extends AbstractDao<?, ?>>) daoClass);
        }
    }

    public boolean contains(Class daoClass) {
        return tables.contains(daoClass);
    }

    public DaoSession newSession() {
        // Defaults to a session-scoped identity cache; the overload below lets the caller choose
        // the scope.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
}
