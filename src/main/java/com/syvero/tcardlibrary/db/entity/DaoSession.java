/*
 * Holds one database session with four DAOs that share the given Database. The constructor copies
 * each DAO's DaoConfig from the supplied map, gives the copy an identity scope of the requested
 * type, builds the DAO on that copy, and registers it under its entity class so that session-level
 * calls can find it. clear() empties those scopes but leaves the rows in the database untouched.
 */
package com.syvero.tcardlibrary.db.entity;

import com.syvero.tcontact.db.entity.VersionRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    private final DaoConfig tCardMappingDaoConfig;
    private final DaoConfig tCReaderCollectionDaoConfig;
    private final DaoConfig vCardMappingDaoConfig;
    private final DaoConfig versionRecordDaoConfig;

    private final TCardMappingDao tCardMappingDao;
    private final TCReaderCollectionDao tCReaderCollectionDao;
    private final VCardMappingDao vCardMappingDao;
    private final VersionRecordDao versionRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope apart from other sessions built from the
        // same map. If the map has no entry for a DAO class, get returns null and clone throws
        // NullPointerException.
        tCardMappingDaoConfig = daoConfigMap.get(TCardMappingDao.class).clone();
        tCardMappingDaoConfig.initIdentityScope(type);

        tCReaderCollectionDaoConfig = daoConfigMap.get(TCReaderCollectionDao.class).clone();
        tCReaderCollectionDaoConfig.initIdentityScope(type);

        vCardMappingDaoConfig = daoConfigMap.get(VCardMappingDao.class).clone();
        vCardMappingDaoConfig.initIdentityScope(type);

        versionRecordDaoConfig = daoConfigMap.get(VersionRecordDao.class).clone();
        versionRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every config has its scope, because each DAO takes its
        // config, including the scope, when it is constructed.
        tCardMappingDao = new TCardMappingDao(tCardMappingDaoConfig, this);
        tCReaderCollectionDao = new TCReaderCollectionDao(tCReaderCollectionDaoConfig, this);
        vCardMappingDao = new VCardMappingDao(vCardMappingDaoConfig, this);
        versionRecordDao = new VersionRecordDao(versionRecordDaoConfig, this);

        registerDao(TCardMapping.class, tCardMappingDao);
        registerDao(TCReaderCollection.class, tCReaderCollectionDao);
        registerDao(VCardMapping.class, vCardMappingDao);
        registerDao(VersionRecord.class, versionRecordDao);
    }
    
    /**
     * Drops the cached entities from all four scopes, so the next load through any of these DAOs
     * reads from the database again. Entities already handed out keep their current values.
     */
    public void clear() {
        tCardMappingDaoConfig.clearIdentityScope();
        tCReaderCollectionDaoConfig.clearIdentityScope();
        vCardMappingDaoConfig.clearIdentityScope();
        versionRecordDaoConfig.clearIdentityScope();
    }

    public TCardMappingDao getTCardMappingDao() {
        return tCardMappingDao;
    }

    public TCReaderCollectionDao getTCReaderCollectionDao() {
        return tCReaderCollectionDao;
    }

    public VCardMappingDao getVCardMappingDao() {
        return vCardMappingDao;
    }

    public VersionRecordDao getVersionRecordDao() {
        return versionRecordDao;
    }

}
