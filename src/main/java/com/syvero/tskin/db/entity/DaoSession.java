/*
 * greenDAO session for the DesktopRes table. The constructor clones the DesktopResDao config from
 * the supplied map, so this session gets its own identity scope. It then builds the DAO on that
 * config and registers it for the entity, so generic session calls reach it.
 */
package com.syvero.tskin.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DesktopResDao desktopResDao;

    private final DaoConfig desktopResDaoConfig;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        desktopResDaoConfig = daoConfigMap.get(DesktopResDao.class).clone();
        desktopResDaoConfig.initIdentityScope(type);

        desktopResDao = new DesktopResDao(desktopResDaoConfig, this);

        registerDao(DesktopRes.class, desktopResDao);
    }
    
    /**
     * Empties the cached entity instances in that scope; rows in the database are untouched.
     */
    public void clear() {
        desktopResDaoConfig.clearIdentityScope();
    }

    public DesktopResDao getDesktopResDao() {
        return desktopResDao;
    }

}
