/*
 * Opens the two per-user databases and hands out the session or raw SQLite handle for a DAO class.
 * connectionToonDB reads the user id and both schema versions from shared preferences. It creates
 * TMailDB with the unencrypted table list and ToonEncryDB with the encrypted one, then calls the
 * subclass hook initAccess once both report an open database. getSession and getDatabase send a
 * class to ToonEncryDB when it reports containing that class and to TMailDB otherwise, so
 * connectionToonDB must run first.
 */
package com.syvero.db.dao;

import android.database.sqlite.SQLiteDatabase;

import com.syvero.db.config.DBConfigs;
import com.syvero.db.dao.entity.CommonDefaultEmojiDao;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.dao.entity.EmojiDetailDao;
import com.syvero.db.dao.entity.EmojiGroupDao;
import com.syvero.db.dao.entity.VersionRecordDao;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseDao implements DBConfigs {

    private TMailDB toonDB;
    private ToonEncryDB toonEncryDB;

    public void connectionToonDB() {
        String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
        Integer version = SharedPreferencesUtil.getInstance().getObject("tmail_db_version", Integer.class);
        Integer encryVersion = SharedPreferencesUtil.getInstance().getObject("tmail_encry_db_version", Integer.class);
        // A missing preference (null Integer) falls back to version 1 for either database.
        int _version = 1;
        if (version != null) {
            _version = version;
        }
        int _encryVersion = 1;
        if (encryVersion != null) {
            _encryVersion = encryVersion;
        }
        toonDB = TMailDB.create(tuid, _version, getUnEncryptDBList(), null);// 基础表
        toonEncryDB = ToonEncryDB.create(tuid, _encryVersion, getEncryptDBList(), null);// 加密表
        // If either create call returns null or an unopened database, initAccess is skipped and
        // subclasses are never told the connection is ready.
        if (toonDB != null && toonDB.getDatabase() != null && toonEncryDB != null && toonEncryDB.getDatabase() != null) {
            // TMailDB、ToonEncryDB 都已就绪
            initAccess();
        }
    }

    public DaoSession getSession(Class daoClass) {
        DaoSession session = null;
        try {
            // Before connectionToonDB runs, toonEncryDB is null; the resulting exception is caught
            // and logged, and null is returned.
            if (toonEncryDB.contains(daoClass)) {// 属于加密表
                session = toonEncryDB.getSession();
            } else {// 属于基本表
                session = toonDB.getSession();
            }
        } catch (Exception e) {
            IMLog.log_e("database", e, "");
        }
        return session;
    }

    public SQLiteDatabase getDatabase(Class daoClass) {
        SQLiteDatabase db = null;
        try {
            if (toonEncryDB.contains(daoClass)) {// 属于加密表
                db = toonEncryDB.getDatabase();
            } else {// 属于基本表
                db = toonDB.getDatabase();
            }
        } catch (Exception e) {
            IMLog.log_e("database", e, "");
        }
        return db;
    }

    /**
     * 非加密数据库列表
     */
    private List<Class> getUnEncryptDBList() {
        List<Class> tables = new ArrayList<>();
        tables.add(VersionRecordDao.class);
        tables.add(EmojiGroupDao.class);
        tables.add(EmojiDetailDao.class);
        tables.add(CommonDefaultEmojiDao.class);
        return tables;
    }

    /**
     * 加密数据库列表
     */
    private List<Class> getEncryptDBList() {
        List<Class> tables = new ArrayList<>();
        return tables;
    }

    public abstract void initAccess();
}
