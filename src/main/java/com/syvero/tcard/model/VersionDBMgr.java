/*
 * Keeps one version string per name, such as the TYPE_ constants below, in the VersionRecord
 * table. It uses the same singleton lifecycle as the other managers, registering with DBManager
 * and clearing itself in destroy. With no session every method does nothing, and getVersion falls
 * back to "0".
 */
package com.syvero.tcard.model;

import com.syvero.tcard.db.BaseDBMgr;
import com.syvero.tcard.db.DBAccess;
import com.syvero.tcard.db.DBManager;
import com.syvero.tcard.db.entity.DaoSession;
import com.syvero.tcard.db.entity.VersionRecord;
import com.syvero.tcard.db.entity.VersionRecordDao;

/**
 * 保存一些名片的版本
 */
public class VersionDBMgr implements BaseDBMgr {
    /***
     * 名片的版本
     */
    public static final String TYPE_TCARD_TAG="tcard_tag";
    /***
     * toon名片的版本
     */
    public static final String TYPE_TOON_CARD="toon_card";

    /**
     * 名片配置的版本
     */
    public static final String TYPE_VCARD_CONFIG="vcard_config";

    private static volatile VersionDBMgr mInstance = null;
    private DBAccess<VersionRecord, String> mAccess;

    private VersionDBMgr() {
        DaoSession daoSession = DBManager.getInstance().getSession();
        if (daoSession != null) {
            mAccess = new DBAccess<VersionRecord, String>(daoSession.getVersionRecordDao());
        }
    }

    public static VersionDBMgr getInstance() {
        if (mInstance == null) {
            synchronized (VersionDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new VersionDBMgr();

                    DBManager.getInstance().addCache(VersionDBMgr.class.getName(), mInstance);
                }
            }
        }
        return mInstance;
    }

    @Override
    public void destroy() {
        mInstance = null;
        mAccess = null;
    }

    /**
     * 获取以名字为key的版本
     */
    public String getVersion(String name){
        // "0" is returned when the access is missing, when no row has this name, or when the
        // stored version is null, so callers always get a non-null string.
        String version="0";
        if(mAccess!=null) {
            VersionRecord vr=mAccess.queryBuilder()
                    .where(VersionRecordDao.Properties.Name.eq(name))
                    .unique();
            if(vr!=null && vr.getVersion()!=null){
                version=vr.getVersion();
            }
        }
        return version;
    }

    /**
     * 替换以名字为key的版本
     */
    public void replaceVersion(String name,String version){
        if(mAccess!=null){
            // insertOrReplace overwrites a row with the same key rather than adding a second one.
            VersionRecord vr=new VersionRecord(name,version);
            mAccess.insertOrReplace(vr);
        }
    }

    public void deleteVersion(String name){
        if(mAccess!=null){
            // Binds name as a parameter instead of concatenating it into the statement, so its
            // characters are matched literally.
            String sql="delete from version_record where "+
                    VersionRecordDao.Properties.Name.columnName+"=?";
            mAccess.execSQL(sql, name);
        }
    }

}
