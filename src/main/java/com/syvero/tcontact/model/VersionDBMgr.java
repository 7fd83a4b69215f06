/*
 * Reads, replaces and deletes a version string stored per name, through a lazily created singleton
 * that wraps a String-keyed DBAccess for VersionRecord and registers itself in DBManager's cache.
 * Unlike the other managers, it keeps the session only as a local in the constructor. Without a
 * session, writes and deletes do nothing and getVersion returns "0".
 */
package com.syvero.tcontact.model;

import com.syvero.tcontact.db.BaseDBMgr;
import com.syvero.tcontact.db.DBAccess;
import com.syvero.tcontact.db.DBManager;
import com.syvero.tcontact.db.entity.DaoSession;
import com.syvero.tcontact.db.entity.VersionRecord;
import com.syvero.tcontact.db.entity.VersionRecordDao;

public class VersionDBMgr implements BaseDBMgr{

      private static volatile VersionDBMgr mInstance = null;

    private DBAccess<VersionRecord, String> mAccess;

    private VersionDBMgr() {
        DaoSession session = DBManager.getInstance().getSession();
        if (session != null) {
            mAccess = new DBAccess<>(session.getVersionRecordDao());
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


    public String getVersion(String name) {
        // "0" is returned when there is no session, no row, or a row with a null version, so
        // callers cannot tell a stored "0" from a missing record.
        String result = "0";
        if (mAccess != null) {
            // greenDAO's unique() returns null when nothing matches and throws if more than one
            // row has this name.
            VersionRecord unique = mAccess.queryBuilder().where(VersionRecordDao.Properties.Name.eq(name)).unique();
            if (unique!=null && unique.getVersion()!=null){
                result = unique.getVersion();
            }
        }
        return result;
    }

    public void replaceVersion(String name,String version) {
        if (mAccess != null) {
            VersionRecord record=new VersionRecord(name,version);
            mAccess.insertOrReplace(record);
        }
    }

    public void deleteVersion(String name) {
        if (mAccess != null) {
            // The column name comes from the generated Properties, so only the table name is
            // written literally. name is bound as an argument rather than joined into the SQL
            // text.
            String sql = "delete from version_record where "+VersionRecordDao.Properties.Name.columnName+"=?";
            mAccess.execSQL(sql, new String[] {name});
        }
    }


    

    @Override
    public void destory() {
        // After this, a held instance skips all writes and deletes, and getVersion returns "0"
        // until getInstance builds a new manager.
        mInstance = null;
        mAccess = null;
    }
}
