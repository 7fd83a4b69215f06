/*
 * Holds one encrypted database per user for the process, reached through the holder-created
 * singleton from getInstance. initDB opens a file named from the user id plus the _tcontent.db
 * suffix, and closes the previous file first when the user id changes. openDB builds the helper,
 * opens an encrypted writable database, keeps its raw SQLCipher handle and starts a greenDAO
 * session that is shared through a static field. Feature managers registered with addCache are
 * destroyed when closeDB runs.
 */
package com.syvero.content.business.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.content.business.db.gen.DaoMaster;
import com.syvero.content.business.db.gen.DaoSession;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * @Description T+内容数据库
 */
public class DBManager {

    private static final String DATABASE_FILE_PATH
            = Environment.getExternalStorageDirectory() + "/toon";
    private Context context;
    private String userId;
    private SQLiteDatabase sdb;
    private ToonSQLiteOpenhelper helper;
    /**
     * Static, and replaced on each successful open, so getSession returns whichever session was
     * opened last.
     */
    private static DaoSession session;
    private static int version = 1;
    private Database db; //加密
    private static final String DATABASE_NAME_SUFFIX = "_tcontent.db";
    private Map<String, BaseDBMgr> cache = new HashMap<>();

    public void initDB(Context context, String userId) {
        // A null context or empty id leaves the current database as it is.
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // For the same user id nothing is closed, and openDB below returns the handle that is
        // already open.
        if (!TextUtils.isEmpty(this.userId) && !this.userId.equals(userId)) {
            if (isOpenDB()) {
                closeDB();
            }
        }
        this.context = context;
        this.userId = userId;
        openDB(context, userId);
    }

    public SQLiteDatabase openDB(Context context, String userId) {
        // isOpenDB needs helper, sdb and session all set. Because closeDB clears helper, the next
        // call after a close builds a new helper.
        if (isOpenDB()) {
            return sdb;
        }
        try {
            String name = userId + DATABASE_NAME_SUFFIX;
            this.helper = new ToonSQLiteOpenhelper(context, name, null);
            this.db = helper.getEncryptedWritableDb("");
            this.sdb = (SQLiteDatabase) this.db.getRawDatabase();
            session = new DaoMaster(db).newSession();
        } catch (Exception e) {
            // The error is only printed, and sdb is returned as it stands, which is null if the
            // failure came before it was assigned. Callers should check isOpenDB.
            e.printStackTrace();
        }
        return sdb;
    }

    /**
     * 判断数据库是否已打开
     */
    public boolean isOpenDB() {
        return helper != null && sdb != null && session != null;
    }

    /**
     * 关闭数据库
     */
    public void closeDB() {
        if (DBManager.getInstance() == null) {
            return;
        }
        if (helper != null) {
            helper.close();

            helper = null;
            sdb = null;
            // The manager cache is cleared only when a helper existed to close.
            clearCache();
        }
        if (!TextUtils.isEmpty(userId)) {
            userId = null;
        }

    }

    public String getDBName() {
        // Empty text before the first open and after closeDB.
        return helper != null ? helper.getDatabaseName() : "";
    }


    public void addCache(String tag, BaseDBMgr mgr) {
        cache.put(tag, mgr);
    }

    public void clearCache() {
        // Each registered manager's destroy runs before the map is emptied. A tag added twice
        // keeps only the last manager, so only that one is destroyed.
        for (String tag : cache.keySet()) {
            BaseDBMgr dbMgr = cache.get(tag);
            if (dbMgr != null) {
                dbMgr.destroy();
            }
        }
        cache.clear();
    }

    public DaoSession getSession() {
        return session;
    }

    public SQLiteDatabase getDatabase() {
        if (sdb != null && sdb.isOpen()) {
            return sdb;
        } else {
            // Reopens with the context and user id saved by initDB, so initDB must have run first.
            return openDB(context, userId);
        }
    }

    public static DBManager getInstance() {
        return DBManager.DBManagerHelper.mInstance;
    }

    private static class DBManagerHelper {
        /**
         * Holder idiom: the JVM creates the instance on first use of the holder class, and class
         * initialization runs only once.
         */
        private static final DBManager mInstance = new DBManager();
    }


    private static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {

        public ToonSQLiteOpenhelper(Context context, String name,
                                    android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
            // Passing false means plain CREATE TABLE without IF NOT EXISTS, which fits here
            // because onCreate runs for a new database file.
            DaoMaster.createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
        }

    }

}
