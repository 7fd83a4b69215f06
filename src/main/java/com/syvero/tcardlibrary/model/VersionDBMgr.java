/*
 * Keeps named version strings in the version_record table through a singleton that wraps the
 * session's VersionRecordDao. Unlike the other managers it fails silently: with no session every
 * write is skipped and getVersion answers "0".
 */
package com.syvero.tcardlibrary.model;

import com.syvero.tcardlibrary.db.DBAccess;
import com.syvero.tcardlibrary.db.DBManager;
import com.syvero.tcardlibrary.db.entity.DaoSession;
import com.syvero.tcontact.db.entity.VersionRecord;
import com.syvero.tcardlibrary.db.entity.VersionRecordDao;

public class VersionDBMgr implements BaseDBMgr{


    private static volatile VersionDBMgr mInstance = null;
    private DBAccess<VersionRecord,String> mAccess;

    /**
     * Record name for collection versions, meant to be passed as the name argument below.
     */
    public static final String TYPE_COLLECTION = "collection";

    private VersionDBMgr() {
        DaoSession dbSession = DBManager.getInstance().getSession();
        if (dbSession == null) {
            return;
        }
        VersionRecordDao dao = dbSession.getVersionRecordDao();
        mAccess = new DBAccess<>(dao);
    }

    /**
     * 获取DBMgr单例
     */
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

    public String getVersion(String name) {
        // "0" is the fallback for an unready database, a missing row, or a row whose version is
        // null.
        String version = "0";
        if (mAccess != null) {
            VersionRecord versionRecord = mAccess.queryBuilder()
                    .where(VersionRecordDao.Properties.Name.eq(name))
                    .unique();
            if (versionRecord != null && versionRecord.getVersion() != null) {
                version = versionRecord.getVersion();
            }
        }
        return version;
    }

    /**
     * Inserts or replaces a fresh record built from the pair; the previous version string is not
     * read first.
     */
    public void replaceVersion(String name, String version) {
        if (mAccess != null) {
            VersionRecord versionRecord = new VersionRecord(name, version);
            mAccess.insertOrReplace(versionRecord);
        }
    }

    public void deleteVersion(String name) {
        if (mAccess != null) {
            // Raw SQL delete matched on the name column, with the name bound to the placeholder
            // rather than spliced into the text.
            String sql = "delete from version_record"
                    + " where " + VersionRecordDao.Properties.Name.columnName
                    + "=?";
            mAccess.execSQL(sql, new String[]{name});
        }
    }
}
