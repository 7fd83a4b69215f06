/*
 * Holds one process-wide encrypted greenDAO database together with its master and session.
 * setDatabase must be called first: it opens a writable database with the given password through
 * the helper, then builds a DaoEncryMaster for the class list and a session from that master.
 * getMaster and getSession fill in a missing master or session lazily, newSession replaces the
 * cached session, and close releases the database and helper.
 */
package com.syvero.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.syvero.db.dao.entity.DaoSession;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class EncryDatabase {
    private Context mContext;
    private DaoEncryMaster mDaoMaster;
    private DaoSession mDaoSession;
    private static EncryDatabase mInstance = null;
    private Database mDB;
    private SQLiteDatabase mSDB;
    private DatabaseOpenHelper mHelper;

    public static EncryDatabase getInstance() {
        if (mInstance == null) {
            synchronized (EncryDatabase.class) {
                if (mInstance == null) {
                    mInstance = new EncryDatabase();
                }
            }
        }
        return mInstance;
    }

    public void setDatabase(DatabaseOpenHelper helper, String password, List<Class> classList){
        mHelper = helper;
        try{
            // If opening with the password fails, the master and session are not built below.
            mDB = mHelper.getEncryptedWritableDb (password);
            mSDB = (SQLiteDatabase) mDB.getRawDatabase();
        }catch (Exception e){
            e.printStackTrace();
        }
        if (mDB == null) {
            return;
        }

        mDaoMaster = new DaoEncryMaster(mDB,classList);
        mDaoSession = mDaoMaster.newSession();
    }

    public DaoEncryMaster getMaster() {

        // Built without a class list when setDatabase never produced a master; mDB may still be
        // null at this point.
        if (mDaoMaster == null) {
            mDaoMaster = new DaoEncryMaster(mDB);
        }

        return mDaoMaster;
    }

    public DaoSession getSession() {

        if (mDaoSession == null) {
            // Needs a master: if neither setDatabase nor getMaster created one, this throws a
            // NullPointerException.
            mDaoSession = mDaoMaster.newSession();
        }

        return mDaoSession;
    }

    public DaoSession newSession() {
        mDaoSession = mDaoMaster.newSession();
        return mDaoSession;
    }

    public Database getDatabase(){
        return mDB;
    }
    public SQLiteDatabase getEncryDatabase(){
        return mSDB;
    }
    public void close(){
        // Clears the session and helper but leaves mDB, mSDB and the master set, so getDatabase
        // still returns the closed handle until setDatabase runs again.
        if (mDB != null){
            mDB.close();
        }
        if (mDaoSession != null){
            mDaoSession = null;
        }
        if (mHelper != null){
            mHelper.close();
            mHelper = null;
        }
    }
}
