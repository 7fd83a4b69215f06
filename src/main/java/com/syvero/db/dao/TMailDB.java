package com.syvero.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.syvero.db.config.DBConfigs;
import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * 数据库封装类
 * 单例设计模式
 */
public class TMailDB {

    /**
     * Singleton state is static, so the schema version, table list and listener set by the last
     * create call apply to the next open.
     */
    private static TMailDB instance;
    private static DaoSession session;
    private static List<Class> abstractDao;
    private static int version = 1;
    private ToonSQLiteOpenhelper helper;
    private Database db;
    private SQLiteDatabase sdb;
    private static IDBUpdateListener idbUpdateListener;

    private String userId;

    private void open(String userId) {
        String dbName = userId + DBConfigs.DATABASE_NAME_SUFFIX;
        helper = new ToonSQLiteOpenhelper(TAppManager.getContext(), dbName, null);
        // Opened through the encrypted API with an empty password, which gives a plain database.
        db = helper.getWritableDb();//无加密 默认空字符串
        sdb = (SQLiteDatabase) db.getRawDatabase();
        session = new DaoBasicMaster(db, abstractDao).newSession();
    }

    public static synchronized TMailDB create(String userId, int version, List<Class> createTables, IDBUpdateListener listener) {
        // The version is stored only when it changes, so BaseDao reads the same value back on the
        // next connection.
        if (TMailDB.version != version) {
            SharedPreferencesUtil.getInstance().setObject("tmail_db_version", version);
        }
        TMailDB.version = version;
        abstractDao = createTables;
        // A null listener keeps the earlier one instead of clearing it.
        if (listener != null) {
            idbUpdateListener = listener;
        }
        return create(userId);
    }

    static synchronized TMailDB create(String userId) {
        try {
            if (instance == null) {
                instance = new TMailDB();
                instance.userId = userId;
                instance.open(userId);
            } else if (instance.db != null && !TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
                // 删除 userId 为空时创建的数据库
                TAppManager.getContext().deleteDatabase("null" + DBConfigs.DATABASE_NAME_SUFFIX);
                TMailDB.close();
                instance = new TMailDB();
                instance.userId = userId;
                instance.open(userId);
            }
        } catch (Exception e) {
            // Errors are swallowed, so callers may get a null instance.
            IMLog.log_e("database", e, "Database create Exception");
            close();
        }
        return instance;
    }

    public static void close() {
        if (instance != null) {
            if (instance.db != null) {
                instance.db.close();
            }
            if (!TextUtils.isEmpty(instance.userId)) {
                instance.userId = null;
            }
            if(instance.helper != null){
                instance.helper.close();
            }
            instance.helper = null;
            instance = null;
        }
        // session is static and is cleared even when no instance existed.
        session = null;
    }

    public static String getDBName() {
        // Returns an empty string if called after close, since instance is then null.
        return instance != null && instance.helper != null ? instance.helper.getDatabaseName() : "";
    }

    public DaoSession getSession() {
        return session;
    }

    public SQLiteDatabase getDatabase() {
        if (sdb == null || !sdb.isOpen()) {
            IMLog.log_e("database", "database not open!");
            // The handle is taken from the singleton that create returns; if this object is the
            // singleton, it is closed first so that create opens it again.
            String uid = userId;
            if (instance == this) {
                close();
            }
            TMailDB current = create(uid);
            if (current != null && current.db != null) {
                sdb = (SQLiteDatabase) current.db.getRawDatabase();
            }
        }
        return sdb;
    }

    private static class ToonSQLiteOpenhelper extends DatabaseOpenHelper {
        public ToonSQLiteOpenhelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(Database db) {
            DaoBasicMaster.createAllTables(db, abstractDao, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            try {
                if (idbUpdateListener != null) {
                    // Without a listener, an upgrade only bumps the version and changes no tables.
                    // A listener error is logged and passed on, so the helper's transaction rolls
                    // back and the version stays old: the open fails and the next one migrates again.
                    idbUpdateListener.onUpgrade(db, oldVersion, newVersion);
                }
            } catch (Exception e) {
                e.printStackTrace();
                IMLog.log_e("database", e, "----->Could not migrate from schema from schema: " + String.valueOf(oldVersion) + "to" + String.valueOf(newVersion));
                throw e;
            }
        }
    }
}
