/*
 * Keeps one per-user encrypted greenDAO database open for the whole process. create stores the
 * schema version, the table classes and an upgrade listener in static fields, then opens or reuses
 * the shared instance. ToonDevOpenhelper reads those static fields when the file is created or
 * upgraded, so they must be set before open runs. A different non-empty user id closes the current
 * database and opens "<userId>_toon_en.db".
 */
package com.syvero.db.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.db.dao.entity.DaoSession;
import com.syvero.db.interfaces.IDBUpdateListener;
import com.syvero.tutils.TAppManager;
import com.calsatec.common.util.SharedPreferencesUtil;

import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * toon工程加密数据库类
 */
public class ToonEncryDB {

    /**
     * The helper reads this static field, so it uses the value given by the latest create.
     */
    private static int version = 1;
    public static String dbName;
    private static List<Class> abstractDao;
    private static IDBUpdateListener idbUpdateListener;

    public EncryDatabase enDB;
    private ToonDevOpenhelper helper;
    public String userId;
    private static ToonEncryDB instance = null;

    private void open(String userId) {
        dbName = userId + "_toon_en.db";
        helper = new ToonDevOpenhelper(TAppManager.getContext(),
                dbName, null);
        enDB = new EncryDatabase();
        enDB.setDatabase(helper, "", abstractDao);
    }

    /**
     * The version is saved to preferences only when it differs from the static field, which starts
     * at 1 in each process. A first call with version 1 therefore saves nothing, while a call with
     * 2 does.
     */
    public static synchronized ToonEncryDB create(String userId, int version, List<Class> createTables, IDBUpdateListener idbUpdateListener) {
        if (ToonEncryDB.version != version) {
            SharedPreferencesUtil.getInstance().setObject("tmail_encry_db_version", version);
        }
        ToonEncryDB.version = version;
        ToonEncryDB.abstractDao = createTables;
        // A null listener keeps the one registered earlier.
        if (idbUpdateListener != null) {
            ToonEncryDB.idbUpdateListener = idbUpdateListener;
        }
        return create(userId);
    }

    /**
     * An empty or unchanged user id returns the current instance untouched. If an exception
     * occurs, it is logged and whatever instance is set at that point is returned, which may be a
     * new one whose open did not finish.
     */
    static synchronized ToonEncryDB create(String userId) {
        try {
            if (instance == null) {
                instance = new ToonEncryDB();
                instance.userId = userId;
                instance.open(userId);
            } else {
                if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, instance.userId)) {
                    TAppManager.getContext().deleteDatabase("null_toon_en.db");
                    close();
                    instance = new ToonEncryDB();
                    instance.userId = userId;
                    instance.open(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("database", e + "Database create Exception");
        }
        return instance;
    }

    /**
     * Closes the database wrapper before the helper and clears the instance, so the next create
     * opens the file again.
     */
    public static void close() {
        if (instance != null) {
            if (instance.enDB != null) instance.enDB.close();
            if (!TextUtils.isEmpty(instance.userId)) instance.userId = null;
            if (instance.helper != null) instance.helper.close();
            instance.helper = null;
            instance = null;
        }
    }

    public DaoSession getSession() {
        return enDB == null ? null : enDB.getSession();
    }

    public SQLiteDatabase getDatabase() {
        return enDB == null ? null : enDB.getEncryDatabase();
    }


    public boolean contains(Class className) {
        return enDB == null ? false : enDB.getMaster().contains(className);
    }

    static class ToonDevOpenhelper extends DatabaseOpenHelper {

        public ToonDevOpenhelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            // The factory argument is not passed on; the static version is given to the parent
            // helper instead.
            super(context, name, version);
        }

        @Override
        public void onCreate(Database db) {
            DaoEncryMaster.createAllTables(db, abstractDao, true);
            // Running the upgrade from 0 lets the listener apply all of its steps to a freshly
            // created file too.
            onUpgrade(db, 0, version);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            try {
                Log.e("database", "----->update encrydb schema from version: " + oldVersion + "to" + newVersion);
                if (idbUpdateListener != null) {
                    idbUpdateListener.onUpgrade(db, oldVersion, newVersion);
                }
            } catch (Exception e) {
                // Passed on, so the helper's transaction rolls back and the version stays old: the
                // open fails and the next one migrates again.
                e.printStackTrace();
                Log.e("database", e + "----->Could not update encrydb schema from version: " + oldVersion + "to" + newVersion);
                throw e;
            }
        }
    }


}
