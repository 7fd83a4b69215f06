/*
 * Process-wide holder of a single encrypted greenDAO database whose file is named after the app
 * type. initDB records the context and type and opens <type>_tconfigcenter.db; openDB builds the
 * open helper, the raw SQLCipher handle and a static DaoSession that ConfigCenterDBManager reads
 * when it is built. Per-table managers register in a cache so closeDB can call destroy on each
 * before the handles are dropped. initDB has to run before getSession returns a session.
 */
package com.syvero.tconfigcenter.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.tconfigcenter.db.entity.DaoMaster;
import com.syvero.tconfigcenter.db.entity.DaoSession;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DBManager {

    private Context context;
    private SQLiteDatabase sdb;
    private Database db;
    private static DaoSession session;
    private ToonSQLiteOpenhelper helper;
    private Map<String, BaseDBMgr> cache = new HashMap<String, BaseDBMgr>();
    /**
     * Schema version passed to the helper; onUpgrade is empty, so raising it leaves existing
     * tables as they are.
     */
    private static int version = 1;
    private String toonType;
    private static final String DATABASE_NAME_SUFFIX = "_tconfigcenter.db";
    private static final String DATABASE_FILE_PATH = Environment.getExternalStorageDirectory() + "/toon";

    /**
     * The JVM initializes mInstance once, on first use of this nested class.
     */
    private static class DBManagerHelper {
        private static final DBManager mInstance = new DBManager();
    }

    private static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {

        public ToonSQLiteOpenhelper(Context context, String name,
                android.database.sqlite.SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
            // false creates the tables without IF NOT EXISTS; onCreate runs only for a new
            // database file.
            DaoMaster.createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
        }
    }

    public void initDB(Context context, String toonType) {
        if (context == null || TextUtils.isEmpty(toonType)) return;
        // A different type closes the current database first; without this, openDB would see it
        // open and return the old file.
        if (!TextUtils.isEmpty(this.toonType) && !this.toonType.equals(toonType)) {
            if (isOpenDB()) {
                closeDB();
            }
        }
        this.context = context;
        this.toonType = toonType;
        openDB(context, toonType);
    }

    public SQLiteDatabase openDB(Context context, String toonType) {
        if (isOpenDB()) {
            return sdb;
        }
        // Example: type "2" gives the file name 2_tconfigcenter.db.
        String dbName =  toonType + DATABASE_NAME_SUFFIX;
        helper = new ToonSQLiteOpenhelper(context, dbName, null);
        db = helper.getEncryptedWritableDb("");
        sdb = (SQLiteDatabase) db.getRawDatabase();
        // Kept in a static field and handed out by getSession.
        session = new DaoMaster(db).newSession();
        return sdb;
    }

    public boolean isOpenDB() {
        // closeDB nulls helper and sdb, so this reports closed afterwards even though session
        // keeps its last value.
        return helper != null && sdb != null && session != null;
    }

    public void closeDB() {
        if (getInstance() != null) {
            if (helper != null) {
                helper.close();
                helper = null;
                sdb = null;
                // Destroyed managers drop their singletons, so the next getInstance builds a new
                // one from the current session.
                clearCache();
            }
            if (!TextUtils.isEmpty(toonType)) {
                toonType = null;
            }
        }
    }

    public String getDBName() {
        return helper != null ? helper.getDatabaseName() : "";
    }

    public void addCache(String key, BaseDBMgr dbOperatable) {
        // An existing key is overwritten without calling destroy on the old manager.
        cache.put(key, dbOperatable);
    }

    public void clearCache() {
        if (cache != null) {
            for (String key : cache.keySet()) {
                BaseDBMgr baseDBManager = cache.get(key);
                if (baseDBManager != null) {
                    baseDBManager.destroy();
                }
            }
            cache.clear();
        }
    }

    public DaoSession getSession() {
        return session;
    }

    public SQLiteDatabase getDatabase() {
        return (sdb != null && sdb.isOpen()) ? sdb : openDB(context, toonType);
    }

    public static DBManager getInstance() {
        return DBManagerHelper.mInstance;
    }

}
