/*
 * Keeps one encrypted greenDAO database per user id in a single shared instance. initDB stores the
 * context and user, closes the old database when the user changes, then opens the new one. openDB
 * builds the helper, raw SQLCipher database and DaoSession together, and isOpenDB needs all three.
 * Registered BaseDBMgr objects are destroyed and dropped when the database closes.
 */
package com.syvero.tcontact.db;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.syvero.tcontact.db.entity.DaoMaster;
import com.syvero.tcontact.db.entity.DaoSession;

import java.util.HashMap;
import java.util.Map;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * @des 数据库Manager类,主要的类是DaoMaster和DaoSession，主要的table缓存，为释放资源，传递Context初始化
 */
public class DBManager {
    /**
     * Added to the user id to name the file, so user "42" gets "42_tcontact.db".
     */
    private static final String DATABASE_NAME_SUFFIX = "_tcontact.db";
    /**
     * Static, so getSession returns it from any caller; closeDB does not clear it.
     */
    private static DaoSession session;
    /**
     * Passed to the helper as the schema version for onCreate and onUpgrade.
     */
    private static int version = 1;
    private final static String DATABASE_FILE_PATH = Environment.getExternalStorageDirectory() + "/toon";
    /**
     * Holder class, so the instance is built the first time getInstance runs.
     */
    private static class DBManagerHelper {
        private static final DBManager mInstance = new DBManager();
    }
    private Context context;
    private Map<String, BaseDBMgr> cache = new HashMap<>();
    private String userId;
    private ToonSQLiteOpenhelper helper;
    private Database db;
    private SQLiteDatabase sdb;
    /**
     * Returns without doing anything if the context is null or the user id is empty.
     */
    public void initDB(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        //如果切换账户，先释放缓存和关闭数据库
        if (!TextUtils.isEmpty(this.userId) && !userId.equals(this.userId) && isOpenDB()) {
            closeDB();
        }

        this.context = context;
        this.userId = userId;
        openDB(context, userId);
    }
    /**
     * If a database is already open it is returned as is, even for a different userId; only initDB
     * closes it first.
     */
    public SQLiteDatabase openDB(Context context, String userId) {
        if (isOpenDB()) {
            return sdb;
        }
        String dataBaseName = userId + DATABASE_NAME_SUFFIX;
        helper = new ToonSQLiteOpenhelper(context, dataBaseName, null);
        db = helper.getEncryptedWritableDb("");
        // The cast works because the encrypted helper gives a SQLCipher database as the raw
        // handle.
        sdb = (SQLiteDatabase) db.getRawDatabase();
        session = new DaoMaster(db).newSession();
        return sdb;
    }
    /**
     * All three must be set; closeDB clears helper and sdb, so this returns false afterwards and
     * the next openDB builds everything again.
     */
    public boolean isOpenDB() {
        return helper != null && sdb != null && session != null;
    }
    /**
     * Caches are cleared only when a helper existed; userId is reset either way, so initDB treats
     * the next user as new.
     */
    public void closeDB() {
        DBManager instance = DBManager.getInstance();
        if (instance == null)
            return;

        if (helper != null) {
            helper.close();
            helper = null;
            sdb = null;
            //释放缓存
            clearCache();
        }

        //切换账户清除缓存
        if (!TextUtils.isEmpty(userId)) {
            userId = null;
        }
    }
    /**
     * Returns "" when no helper is open.
     */
    public String getDBName() {
        return helper != null ? helper.getDatabaseName() : "";
    }
    /**
     * A second add with the same tag replaces the earlier object, and clearCache will not destroy
     * the replaced one.
     */
    public void addCache(String tag, BaseDBMgr obj) {
        cache.put(tag, obj);
    }
    /**
     * Calls destory on each cached object before emptying the map.
     */
    public void clearCache() {
        for (String key : cache.keySet()) {
            BaseDBMgr instance = cache.get(key);
            instance.destory();
        }

        cache.clear();
    }
    public DaoSession getSession() {
        return session;
    }
    /**
     * Reopens with the context and userId last stored by initDB if the handle is missing or
     * closed.
     */
    public SQLiteDatabase getDatabase() {
        if (sdb == null || !sdb.isOpen()) {
            return openDB(context, userId);
        }
        return sdb;
    }
    /**
     * Passes the static version; onCreate builds all DAO tables in the new file.
     */
    private static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {
        ToonSQLiteOpenhelper(Context context, String dbName, android.database.sqlite.SQLiteDatabase.CursorFactory name) {
            super(context, dbName, name, version);
        }
        @Override
        public void onCreate(Database db) {
            // false means plain CREATE TABLE, which works here because onCreate only runs on a new
            // file.
            DaoMaster.createAllTables(db, false);
        }
        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
        }
    }
    public static DBManager getInstance() {
        return DBManagerHelper.mInstance;
    }
}
