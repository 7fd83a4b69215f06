/*
 * greenDAO session owning the DAOs for the ControlConfig and TabConfig tables. The constructor
 * clones each table's DaoConfig from the map, sets its identity scope to the given type, builds
 * the DAO and registers it under its entity class so the session's generic methods can find it.
 * clear empties both identity scopes.
 */
package com.syvero.tconfigcenter.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig controlConfigDaoConfig;
    private final DaoConfig tabConfigDaoConfig;

    private final ControlConfigDao controlConfigDao;
    private final TabConfigDao tabConfigDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, leaving the config in the shared map
        // unchanged.
        controlConfigDaoConfig = daoConfigMap.get(ControlConfigDao.class).clone();
        controlConfigDaoConfig.initIdentityScope(type);

        tabConfigDaoConfig = daoConfigMap.get(TabConfigDao.class).clone();
        tabConfigDaoConfig.initIdentityScope(type);

        controlConfigDao = new ControlConfigDao(controlConfigDaoConfig, this);
        tabConfigDao = new TabConfigDao(tabConfigDaoConfig, this);

        registerDao(ControlConfig.class, controlConfigDao);
        registerDao(TabConfig.class, tabConfigDao);
    }
    
    public void clear() {
        controlConfigDaoConfig.clearIdentityScope();
        tabConfigDaoConfig.clearIdentityScope();
    }

    public ControlConfigDao getControlConfigDao() {
        return controlConfigDao;
    }

    public TabConfigDao getTabConfigDao() {
        return tabConfigDao;
    }

}
