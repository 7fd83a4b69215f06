/*
 * Keeps one process-wide encrypted greenDAO database per user id, opened through SQLCipher in a
 * file named from that id. initDB records the context and user, closing the previous database
 * first when the user changes. openDB then builds the open helper, the raw SQLCipher handle and a
 * DaoSession, and reuses them while isOpenDB holds. closeDB closes the helper and destroys every
 * BaseDBMgr registered with addCache. The session lives in a static field and closeDB does not
 * clear it.
 */
package com.syvero.tcard.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.tcard.db.entity.DaoMaster;
import com.syvero.tcard.db.entity.DaoSession;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

public class DBManager {
    private static final String DATABASE_NAME_SUFFIX = "_tcard.db";
    private static final String DATABASE_FILE_PATH = Environment.getExternalStorageDirectory() + "/toon";
    private static DaoSession session;
    /**
     * Schema version given to the open helper. On a fresh database file, onCreate builds every
     * DaoMaster table.
     */
    private static int version = 1;
    private ToonSQLiteOpenhelper helper;
    private Database db;
    private SQLiteDatabase sdb;
    private Context context;
    private String userId;
    private Map<String, BaseDBMgr> cache = new HashMap<>();

    /**
     * Holder class: the JVM creates the single instance on the first getInstance call, and
     * class-initialisation locking makes that creation thread-safe.
     */
    private static class DBManagerHelper {
        private final static DBManager mInstance = new DBManager();
    }

    public static DBManager getInstance() {
        return DBManagerHelper.mInstance;
    }

    public void initDB(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        // Only a switch to a different user closes the open database. Calling again with the same
        // id keeps the database, and openDB returns the existing handle. Example: after opening
        // for "a", initDB(ctx, "b") closes a_tcard.db and opens b_tcard.db.
        if (!TextUtils.isEmpty(this.userId) && !this.userId.equals(userId)) {
            boolean isDBOpen = isOpenDB();
            if (isDBOpen) {
                closeDB();
            }
        }
        this.context = context;
        this.userId = userId;
        openDB(context, userId);
    }

    public SQLiteDatabase openDB(Context context, String userId) {
        SQLiteDatabase sqLiteDatabase;
        if (isOpenDB()) {
            sqLiteDatabase = sdb;
        } else {
            String DB_NAME = userId + DATABASE_NAME_SUFFIX;
            helper = new ToonSQLiteOpenhelper(context, DB_NAME, null);
            db = helper.getEncryptedWritableDb("");
            // The cast relies on the helper having opened the database through SQLCipher.
            // greenDAO's wrapper stays in db for the DaoMaster.
            sdb = (SQLiteDatabase) db.getRawDatabase();
            DaoMaster mDaoMaster = new DaoMaster(db);
            session = mDaoMaster.newSession();
            sqLiteDatabase = sdb;
        }
        return sqLiteDatabase;
    }

    public boolean isOpenDB() {
        // All three must be set. closeDB nulls helper and sdb, which makes this false even though
        // the static session survives.
        return helper != null && sdb != null && session != null;
    }

    public void closeDB() {
        DBManager manager = getInstance();
        if (manager != null) {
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
        String name = "";
        if (helper != null) {
            name = helper.getDatabaseName();
        }
        return name;
    }

    /**
     * 缓存 base dbmgr
     */
    public void addCache(String cacheName, BaseDBMgr cacheData) {
        // A second manager under the same name replaces the first in the map. The replaced manager
        // is not destroyed here.
        cache.put(cacheName, cacheData);
    }

    /**
     * 清空cache
     */
    public void clearCache() {
        BaseDBMgr cacheData;
        if (null != cache) {
            // Every cached manager is destroyed before the map is emptied, so a later call finds
            // nothing left to destroy.
            for (String s : cache.keySet()) {
                cacheData = cache.get(s);
                if (null != cacheData) {
                    cacheData.destroy();
                }
            }
            cache.clear();
        }
    }

    public DaoSession getSession() {
        return session;
    }

    public SQLiteDatabase getDatabase() {
        // When the handle is missing or closed, this reopens through openDB using the context and
        // user stored by initDB.
        if (sdb != null && sdb.isOpen()) {
            return sdb;
        } else {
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
}
