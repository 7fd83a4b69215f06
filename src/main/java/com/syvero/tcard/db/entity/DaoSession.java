/*
 * Builds one data-access object for each of eight entity tables from a shared map of
 * configurations. It registers each one under its entity class so the session's generic calls can
 * find it by type. Each configuration is cloned before its identity scope is set up, so this
 * session's cache of loaded objects is separate from the map's entries. clear() empties every
 * cache, and the getters return the same DAO instances for the life of the session.
 */
package com.syvero.tcard.db.entity;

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

    /**
     * The configurations are kept after construction so clear() can reach each identity scope.
     */
    private final DaoConfig accountCardDaoConfig;
    private final DaoConfig tagVCardDaoConfig;
    private final DaoConfig tagVCardInfoDaoConfig;
    private final DaoConfig tCardInfoDaoConfig;
    private final DaoConfig tCardTagDaoConfig;
    private final DaoConfig toonCardDaoConfig;
    private final DaoConfig vcardConfigDaoConfig;
    private final DaoConfig versionRecordDaoConfig;

    private final AccountCardDao accountCardDao;
    private final TagVCardDao tagVCardDao;
    private final TagVCardInfoDao tagVCardInfoDao;
    private final TCardInfoDao tCardInfoDao;
    private final TCardTagDao tCardTagDao;
    private final ToonCardDao toonCardDao;
    private final VcardConfigDao vcardConfigDao;
    private final VersionRecordDao versionRecordDao;

    /**
     * The map must hold an entry for all eight DAO classes; a missing one makes get return null
     * and the clone call throw a NullPointerException.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone is taken before initIdentityScope, so the scope type chosen for this session
        // is set on its own copy.
        accountCardDaoConfig = daoConfigMap.get(AccountCardDao.class).clone();
        accountCardDaoConfig.initIdentityScope(type);

        tagVCardDaoConfig = daoConfigMap.get(TagVCardDao.class).clone();
        tagVCardDaoConfig.initIdentityScope(type);

        tagVCardInfoDaoConfig = daoConfigMap.get(TagVCardInfoDao.class).clone();
        tagVCardInfoDaoConfig.initIdentityScope(type);

        tCardInfoDaoConfig = daoConfigMap.get(TCardInfoDao.class).clone();
        tCardInfoDaoConfig.initIdentityScope(type);

        tCardTagDaoConfig = daoConfigMap.get(TCardTagDao.class).clone();
        tCardTagDaoConfig.initIdentityScope(type);

        toonCardDaoConfig = daoConfigMap.get(ToonCardDao.class).clone();
        toonCardDaoConfig.initIdentityScope(type);

        vcardConfigDaoConfig = daoConfigMap.get(VcardConfigDao.class).clone();
        vcardConfigDaoConfig.initIdentityScope(type);

        versionRecordDaoConfig = daoConfigMap.get(VersionRecordDao.class).clone();
        versionRecordDaoConfig.initIdentityScope(type);

        // The DAOs are built only after every configuration is ready, and each receives this
        // session.
        accountCardDao = new AccountCardDao(accountCardDaoConfig, this);
        tagVCardDao = new TagVCardDao(tagVCardDaoConfig, this);
        tagVCardInfoDao = new TagVCardInfoDao(tagVCardInfoDaoConfig, this);
        tCardInfoDao = new TCardInfoDao(tCardInfoDaoConfig, this);
        tCardTagDao = new TCardTagDao(tCardTagDaoConfig, this);
        toonCardDao = new ToonCardDao(toonCardDaoConfig, this);
        vcardConfigDao = new VcardConfigDao(vcardConfigDaoConfig, this);
        versionRecordDao = new VersionRecordDao(versionRecordDaoConfig, this);

        // Registering maps each entity class to its DAO, which is how the base session finds the
        // right DAO for an entity passed to it.
        registerDao(AccountCard.class, accountCardDao);
        registerDao(TagVCard.class, tagVCardDao);
        registerDao(TagVCardInfo.class, tagVCardInfoDao);
        registerDao(TCardInfo.class, tCardInfoDao);
        registerDao(TCardTag.class, tCardTagDao);
        registerDao(ToonCard.class, toonCardDao);
        registerDao(VcardConfig.class, vcardConfigDao);
        registerDao(VersionRecord.class, versionRecordDao);
    }
    
    /**
     * Only empties the in-memory caches of loaded entities; database rows are untouched, and later
     * loads read them again from the database.
     */
    public void clear() {
        accountCardDaoConfig.clearIdentityScope();
        tagVCardDaoConfig.clearIdentityScope();
        tagVCardInfoDaoConfig.clearIdentityScope();
        tCardInfoDaoConfig.clearIdentityScope();
        tCardTagDaoConfig.clearIdentityScope();
        toonCardDaoConfig.clearIdentityScope();
        vcardConfigDaoConfig.clearIdentityScope();
        versionRecordDaoConfig.clearIdentityScope();
    }

    public AccountCardDao getAccountCardDao() {
        return accountCardDao;
    }

    public TagVCardDao getTagVCardDao() {
        return tagVCardDao;
    }

    public TagVCardInfoDao getTagVCardInfoDao() {
        return tagVCardInfoDao;
    }

    public TCardInfoDao getTCardInfoDao() {
        return tCardInfoDao;
    }

    public TCardTagDao getTCardTagDao() {
        return tCardTagDao;
    }

    public ToonCardDao getToonCardDao() {
        return toonCardDao;
    }

    public VcardConfigDao getVcardConfigDao() {
        return vcardConfigDao;
    }

    public VersionRecordDao getVersionRecordDao() {
        return versionRecordDao;
    }

}
