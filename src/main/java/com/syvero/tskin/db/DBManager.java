/*
 * Process-wide holder of one encrypted SQLCipher database per user, opened through greenDAO.
 * initDB switches users by closing the old database before openDB creates a helper for a file
 * named after the user id and a new DaoSession; isOpenDB decides whether to reopen. Per-table
 * managers register through addCache, and closeDB calls destroy on each of them so they drop the
 * state they built on the old session. getDatabase reopens on demand with the last context and
 * user id.
 */
package com.syvero.tskin.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.tskin.db.entity.DaoMaster;
import com.syvero.tskin.db.entity.DaoSession;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DBManager {

    /**
     * Managers keyed by tag, such as SkinDBMgr under its class name; clearCache empties this after
     * destroying each one.
     */
    private Map<String, BaseDBMgr> cache = new HashMap<String, BaseDBMgr>();
    private static final String DATABASE_FILE_PATH = Environment.getExternalStorageDirectory() + "/toon";
    private static final String DATABASE_NAME_SUFFIX = "_tskin.db";
    /**
     * Static, and closeDB leaves it set, so getSession keeps returning the previous session after
     * a close until openDB replaces it.
     */
    private static DaoSession session;
    private ToonSQLiteOpenhelper helper;
    private Database db;
    private SQLiteDatabase sdb;
    private String userId;
    private static int version = 1;
    private Context context;

    public void initDB(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId))
            return;
        // When a different user's database is open, it is closed first; otherwise openDB would see
        // isOpenDB true and return the old user's database. For the same user, openDB returns the
        // open handle.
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
        if (isOpenDB()) {
            return sdb;
        } else {
            // The file name is the user id plus the suffix: user id u1 opens u1_tskin.db.
            String name = userId + DATABASE_NAME_SUFFIX;
            helper = new ToonSQLiteOpenhelper(context, name, null);
            db = helper.getEncryptedWritableDb("");
            // The encrypted helper's raw handle is a SQLCipher database, hence the cast.
            sdb = (SQLiteDatabase) db.getRawDatabase();
            session = new DaoMaster(db).newSession();
            return sdb;
        }
    }

    /**
     * All three must be set; closeDB nulls helper and sdb, so this is false after a close even
     * though the session remains.
     */
    public boolean isOpenDB() {
        return helper != null && sdb != null && session != null;
    }

    public void closeDB() {
        if (DBManager.getInstance() == null) {
            return;
        } else {
            // clearCache runs only when a helper existed, so managers registered while nothing was
            // open survive this call.
            if (helper != null) {
                helper.close();
                helper = null;
                sdb = null;
                clearCache();
            }
            if (!TextUtils.isEmpty(userId)) {
                userId = null;
            }
        }
    }

    public String getDBName() {
        return helper != null ? helper.getDatabaseName() : "";
    }

    public void addCache(String tag, BaseDBMgr dbMgr) {
        cache.put(tag, dbMgr);
    }

    public void clearCache() {
        if (cache != null) {
            for (String key : cache.keySet()) {
                BaseDBMgr mgr = cache.get(key);
                if (mgr != null) {
                    mgr.destroy();
                }
            }
            cache.clear();
        }
    }

    public DaoSession getSession() {
        if (session == null) {
            return null;
        }
        return session;
    }

    public SQLiteDatabase getDatabase() {
        if (this.sdb != null && this.sdb.isOpen()) {
            return this.sdb;
        } else {
            // Reopens with the last context and user id; after closeDB userId is null and nothing
            // is opened.
            if (TextUtils.isEmpty(userId)) {
                return null;
            }
            return openDB(context, userId);
        }
    }

    private static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {

        public ToonSQLiteOpenhelper(Context context, String name,
                android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
            DaoMaster.createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
        }
    }

    public static DBManager getInstance() {
        return DBManagerHelper.mInstance;
    }

    /**
     * The JVM initialises this holder on the first getInstance call, so mInstance is built lazily
     * and only once.
     */
    private static class DBManagerHelper {
        private static final DBManager mInstance = new DBManager();
    }
}
