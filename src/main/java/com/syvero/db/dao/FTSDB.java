/*
 * Manages one shared full-text search database per user through the org.sqlite Android bindings.
 * create makes or swaps the static instance, and open names the file userId_message.db in the
 * app's databases directory and builds a MessageDBHelper. The read and write getters open their
 * handles lazily through that static helper. MessageDBHelper creates both FTS tables on first open
 * and, on a version change, rebuilds only tmail_info.
 */
package com.syvero.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.log.IMLog;

import java.io.File;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteOpenHelper;

/**
 * 全文搜索所使用的SQLite数据库
 */
public class FTSDB {

    private static FTSDB mInstance;
    private static MessageDBHelper mHelper;
    private static final String TAG = FTSDB.class.getSimpleName();
    private SQLiteDatabase mWriteDb;
    private SQLiteDatabase mReadDb;
    /**
     * Passed to every MessageDBHelper; raising it makes the next open call onUpgrade.
     */
    private static int mVersion = 2;

    private String userId;

    private void open(String userId) {
        String dbName = userId + "_message.db";
        Context context = IMContextUtils.getAppContext();
        // Takes the directory from Context.getDatabasePath so the file is created under the app's
        // databases directory.
        String path = context.getDatabasePath(dbName).getParent();
        File dir = new File(path);
        // The helper is given a full path, so the directory must exist before the file can be
        // opened there.
        if (dir.exists() == false) {
            dir.mkdirs();
        }
        mHelper = new MessageDBHelper(IMContextUtils.getAppContext(),
                dir.getPath() + "/" + dbName, null);
    }

    public static FTSDB create(String userId) {
        try {
            synchronized (FTSDB.class) {
                if (mInstance == null) {
                    mInstance = new FTSDB();
                    mInstance.userId = userId;
                    mInstance.open(userId);
                } else if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, mInstance.userId)) {
                    // Reached only for a non-empty userId that differs from the current one. For
                    // example, after create("a"), create("b") closes a's handles and opens
                    // b_message.db, while create("") or create(null) still returns a's instance.
                    FTSDB.close();
                    mInstance = new FTSDB();
                    mInstance.userId = userId;
                    mInstance.open(userId);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            IMLog.log_e(TAG, e + " Database create Exception");
        }
        return mInstance;
    }

    public static void close() {
        if (mInstance != null) {
            if (mInstance.mReadDb != null) {
                mInstance.mReadDb.close();
            }
            if (mInstance.mWriteDb != null) {
                mInstance.mWriteDb.close();
            }
            if (!TextUtils.isEmpty(mInstance.userId)) {
                mInstance.userId = null;
            }
            mInstance = null;
        }

        // The helper is static, so it is closed and cleared even when no instance is left.
        if (mHelper != null){
            mHelper.close();
        }
        mHelper = null;
    }

    public SQLiteDatabase getWriteDatabase() {
        if (mWriteDb == null || !mWriteDb.isOpen()) {
            // Calls create with this instance's userId, which rebuilds the helper only when no
            // instance exists. The handle is then fetched from the shared helper.
            create(userId);
            mWriteDb = mHelper.getWritableDatabase();
        }

        return mWriteDb;
    }

    public SQLiteDatabase getReadDatabase() {
        if (mReadDb == null || !mReadDb.isOpen()) {
            create(userId);
            mReadDb = mHelper.getReadableDatabase();
        }

        return mReadDb;
    }

    public static class MessageDBHelper extends SQLiteOpenHelper {

        public MessageDBHelper(Context context, String name,
                               SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, mVersion);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            FTSDBMigrationHelper.getInstance().createTables(true, db);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // With isSpecify false and one name, only tmail_info is dropped; createTables with IF
            // NOT EXISTS then rebuilds it empty and leaves messages and its rows in place.
            FTSDBMigrationHelper.getInstance().dropTables(false, db, "tmail_info");
            FTSDBMigrationHelper.getInstance().createTables(true, db);
        }
    }
}
