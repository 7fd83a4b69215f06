/*
 * Builds one DAO per entity type over a single shared Database and registers each one with this
 * session. For each of the seven DAOs, the constructor clones the config found in daoConfigMap,
 * sets up an identity scope of the requested type on the clone, and builds the DAO from that clone
 * and this session. clear() empties all seven identity scopes, and the getters hand back the DAOs
 * made at construction.
 */
package com.syvero.tcontact.db.entity;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {

    /**
     * Configs are kept as fields so clear() can reach their identity scopes after construction.
     */
    private final DaoConfig addressBookInfoDaoConfig;
    private final DaoConfig contactColleagueDepartInfoDaoConfig;
    private final DaoConfig contactColleagueStaffInfoDaoConfig;
    private final DaoConfig contactColleagueTreeIdVersionDaoConfig;
    private final DaoConfig contactColleagueTreeInfoDaoConfig;
    private final DaoConfig orgContactGroupInfoDaoConfig;
    private final DaoConfig versionRecordDaoConfig;

    private final AddressBookInfoDao addressBookInfoDao;
    private final ContactColleagueDepartInfoDao contactColleagueDepartInfoDao;
    private final ContactColleagueStaffInfoDao contactColleagueStaffInfoDao;
    private final ContactColleagueTreeIdVersionDao contactColleagueTreeIdVersionDao;
    private final ContactColleagueTreeInfoDao contactColleagueTreeInfoDao;
    private final OrgContactGroupInfoDao orgContactGroupInfoDao;
    private final VersionRecordDao versionRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>,
            DaoConfig> daoConfigMap) {
        super(db);

        // Cloning gives this session its own config object, so setting up its identity scope
        // leaves the map's entry untouched. A DAO class missing from the map makes get return
        // null, and clone then throws NullPointerException.
        addressBookInfoDaoConfig = daoConfigMap.get(AddressBookInfoDao.class).clone();
        // The identity scope type decides whether loaded entities are cached by key for this
        // session.
        addressBookInfoDaoConfig.initIdentityScope(type);

        contactColleagueDepartInfoDaoConfig = daoConfigMap.get(ContactColleagueDepartInfoDao.class).clone();
        contactColleagueDepartInfoDaoConfig.initIdentityScope(type);

        contactColleagueStaffInfoDaoConfig = daoConfigMap.get(ContactColleagueStaffInfoDao.class).clone();
        contactColleagueStaffInfoDaoConfig.initIdentityScope(type);

        contactColleagueTreeIdVersionDaoConfig = daoConfigMap.get(ContactColleagueTreeIdVersionDao.class).clone();
        contactColleagueTreeIdVersionDaoConfig.initIdentityScope(type);

        contactColleagueTreeInfoDaoConfig = daoConfigMap.get(ContactColleagueTreeInfoDao.class).clone();
        contactColleagueTreeInfoDaoConfig.initIdentityScope(type);

        orgContactGroupInfoDaoConfig = daoConfigMap.get(OrgContactGroupInfoDao.class).clone();
        orgContactGroupInfoDaoConfig.initIdentityScope(type);

        versionRecordDaoConfig = daoConfigMap.get(VersionRecordDao.class).clone();
        versionRecordDaoConfig.initIdentityScope(type);

        // Every config is fully prepared before any DAO is built from it.
        addressBookInfoDao = new AddressBookInfoDao(addressBookInfoDaoConfig, this);
        contactColleagueDepartInfoDao = new ContactColleagueDepartInfoDao(contactColleagueDepartInfoDaoConfig, this);
        contactColleagueStaffInfoDao = new ContactColleagueStaffInfoDao(contactColleagueStaffInfoDaoConfig, this);
        contactColleagueTreeIdVersionDao = new ContactColleagueTreeIdVersionDao(contactColleagueTreeIdVersionDaoConfig, this);
        contactColleagueTreeInfoDao = new ContactColleagueTreeInfoDao(contactColleagueTreeInfoDaoConfig, this);
        orgContactGroupInfoDao = new OrgContactGroupInfoDao(orgContactGroupInfoDaoConfig, this);
        versionRecordDao = new VersionRecordDao(versionRecordDaoConfig, this);

        // Maps each entity class to its DAO, so AbstractDaoSession's generic entity methods can
        // find the DAO from an object's class.
        registerDao(AddressBookInfo.class, addressBookInfoDao);
        registerDao(ContactColleagueDepartInfo.class, contactColleagueDepartInfoDao);
        registerDao(ContactColleagueStaffInfo.class, contactColleagueStaffInfoDao);
        registerDao(ContactColleagueTreeIdVersion.class, contactColleagueTreeIdVersionDao);
        registerDao(ContactColleagueTreeInfo.class, contactColleagueTreeInfoDao);
        registerDao(OrgContactGroupInfo.class, orgContactGroupInfoDao);
        registerDao(VersionRecord.class, versionRecordDao);
    }
    
    /**
     * Empties only the cached entities; table rows stay as they are, and later loads read from the
     * database again.
     */
    public void clear() {
        addressBookInfoDaoConfig.clearIdentityScope();
        contactColleagueDepartInfoDaoConfig.clearIdentityScope();
        contactColleagueStaffInfoDaoConfig.clearIdentityScope();
        contactColleagueTreeIdVersionDaoConfig.clearIdentityScope();
        contactColleagueTreeInfoDaoConfig.clearIdentityScope();
        orgContactGroupInfoDaoConfig.clearIdentityScope();
        versionRecordDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same instance on every call, created in the constructor.
     */
    public AddressBookInfoDao getAddressBookInfoDao() {
        return addressBookInfoDao;
    }

    public ContactColleagueDepartInfoDao getContactColleagueDepartInfoDao() {
        return contactColleagueDepartInfoDao;
    }

    public ContactColleagueStaffInfoDao getContactColleagueStaffInfoDao() {
        return contactColleagueStaffInfoDao;
    }

    public ContactColleagueTreeIdVersionDao getContactColleagueTreeIdVersionDao() {
        return contactColleagueTreeIdVersionDao;
    }

    public ContactColleagueTreeInfoDao getContactColleagueTreeInfoDao() {
        return contactColleagueTreeInfoDao;
    }

    public OrgContactGroupInfoDao getOrgContactGroupInfoDao() {
        return orgContactGroupInfoDao;
    }

    public VersionRecordDao getVersionRecordDao() {
        return versionRecordDao;
    }

}
