/*
 * Manages one encrypted SQLCipher database per user through a single process-wide instance. initDB
 * records the context and user ID and opens "<userId>_tcardlibrary.db", closing the previous
 * user's database first when the ID changes. openDB builds the open helper, the greenDAO database
 * wrapper, the raw SQLCipher handle and a static DaoSession, and getDatabase goes back through
 * openDB with the stored context and user. Per-table managers registered with addCache are
 * destroyed and forgotten when closeDB releases the helper.
 */
package com.syvero.tcardlibrary.db;

import android.content.Context;
import android.text.TextUtils;

import com.syvero.tcardlibrary.db.entity.DaoMaster;
import com.syvero.tcardlibrary.db.entity.DaoSession;
import com.syvero.tcardlibrary.model.BaseDBMgr;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.sqlcipher.database.SQLiteDatabase;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * DBManager
 */
public class DBManager {


    /**
     * SQLite database
     */
    private Database db;

    /**
     * SQLite database
     */
    private SQLiteDatabase sdb;

    /**
     * SQLite database open helper
     */
    private ToonSQLiteOpenhelper helper;

    /**
     * global session
     */
    private static DaoSession session;

    /**
     * database suffix name
     */
    private static final String DATABASE_NAME_SUFFIX = "_tcardlibrary.db";

    /**
     * user ID
     */
    private String userId;

    /**
     * Kept from initDB so getDatabase can reach openDB without the caller passing the context
     * again.
     */
    private Context context;

    /**
     * database version
     */
    private static int version = 1;

    /**
     * Per-table managers keyed by tag. clearCache destroys each one and empties the map when the
     * database closes. A second addCache with the same tag replaces the earlier entry without
     * destroying it.
     */
    private Map<String, BaseDBMgr> cache = new HashMap<>();


    public static DBManager getInstance() {
        return DBManagerHelper.mInstance;
    }

    /**
     * Holder-class idiom: mInstance is created when getInstance first touches this class, and
     * class initialization runs once, so all callers share one instance.
     */
    private static class DBManagerHelper {

        private static final DBManager mInstance = new DBManager();
    }

    /**
     * A null context or an empty user ID is ignored. Example: after initDB(ctx, "a"), initDB(ctx,
     * "b") closes a_tcardlibrary.db and opens b_tcardlibrary.db. Calling initDB(ctx, "b") again
     * skips the close because the IDs match, and openDB returns the handle that is already open.
     */
    public void initDB(Context context, String userId) {
        if (context == null || TextUtils.isEmpty(userId)) {
            return;
        }
        if (!TextUtils.isEmpty(this.userId) && !this.userId.equals(userId) && isOpenDB()) {
            closeDB();
        }
        this.context = context;
        this.userId = userId;
        openDB(context, userId);
    }

    /**
     * Returns the existing handle when the helper, handle and session are all set. Otherwise it
     * opens userId plus the suffix, which runs onCreate when the file is new, and replaces the
     * static session that every caller of getSession shares.
     */
    public SQLiteDatabase openDB(Context context, String userId) {
        if (isOpenDB()) {
            return sdb;
        }
        String name = userId + DATABASE_NAME_SUFFIX;
        helper = new ToonSQLiteOpenhelper(context, name, null);
        db = helper.getEncryptedWritableDb("");
        // The cast holds because the helper was opened in encrypted mode, whose raw database is
        // the SQLCipher class.
        sdb = (SQLiteDatabase) db.getRawDatabase();
        session = new DaoMaster(db).newSession();
        return sdb;
    }

    public boolean isOpenDB() {
        return helper != null && sdb != null && session != null;
    }

    /**
     * Helper, raw handle and cached managers are released only when a helper exists. userId is
     * reset either way, so the next initDB with any ID skips the user-change check and goes
     * straight to openDB.
     */
    public void closeDB() {
        if (getInstance() != null) {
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

    /**
     * Destroys every registered manager before emptying the map; null entries are skipped.
     */
    public void clearCache() {
        if (cache != null) {
            Set<String> keys = cache.keySet();
            for (String tag : keys) {
                BaseDBMgr dbMgr = cache.get(tag);
                if (dbMgr != null) {
                    dbMgr.destroy();
                }
            }
            cache.clear();
        }
    }

    public DaoSession getSession() {
        return session;
    }

    /**
     * Returns the current handle while it reports open; otherwise it delegates to openDB with the
     * context and user ID stored by initDB.
     */
    public SQLiteDatabase getDatabase() {
        return sdb != null && sdb.isOpen() ? sdb : openDB(context, userId);
    }

    /**
     * Opens at the shared version number. onCreate builds every greenDAO table with plain CREATE
     * TABLE (ifNotExists false). onUpgrade does nothing, so raising the version alone leaves the
     * schema unchanged.
     */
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
