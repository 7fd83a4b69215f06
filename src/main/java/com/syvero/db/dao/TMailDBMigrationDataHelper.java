/*
 * Copies tables from an older encrypted database file into the open greenDAO database. migrateData
 * attaches the old file under an alias with setDatabaseAlias. For each given DAO class it reads
 * the static TABLENAME, checks with tabIsExist that the attached file has that table, creates it
 * locally with createTable and copies its rows with insertTableData, then detaches the file with
 * unsetDatabaseAlias. SQLite refuses ATTACH and DETACH inside a transaction, so both helpers
 * commit any open transaction and begin a fresh one afterwards, and migrateData hands its caller
 * an open transaction again at the end.
 */
package com.syvero.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.syvero.tutils.TAppManager;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;

/**
 * 数据迁移
 */
public class TMailDBMigrationDataHelper extends TMailMMigrationHelper {

    private static TMailDBMigrationDataHelper instance = null;

    public static TMailDBMigrationDataHelper getInstance() {
        if (instance == null) {
            instance = new TMailDBMigrationDataHelper();
        }
        return instance;
    }

    /**
     * 根据Context及数据库名获取数据库路径
     */
    public String getDatabasePath(Context context, String dbName) {
        String dbPath = null;
        if (context != null && !TextUtils.isEmpty(dbName) && context.getDatabasePath(dbName) != null) {
            dbPath = context.getDatabasePath(dbName).getPath();
        }
        return dbPath;
    }

    /**
     * 为数据库设置逻辑名
     */
    public void setDatabaseAlias(Database db, String databasename, String databaseAlias, String key) {
        // An empty alias makes the call a no-op. The statement built is ATTACH DATABASE '<path of
        // databasename>' AS <alias> KEY '<key>';.
        if (!TextUtils.isEmpty(databaseAlias)) {
            boolean needBeginTransaction = false;
            // The open transaction is committed, not rolled back, so the caller's earlier writes
            // are kept, and the caller continues in a new transaction.
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
                needBeginTransaction = true;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("ATTACH DATABASE '")
                    .append(getDatabasePath(TAppManager.getContext(), databasename))
                    .append("' AS ").append(databaseAlias);
            sb.append(" KEY '").append(key).append("';");
            db.execSQL(sb.toString());
            if (needBeginTransaction) {
                db.beginTransaction();
            }
        }
    }

    /**
     * 对应setDatabaseAlias
     */
    public void unsetDatabaseAlias(Database db, String databasename, String databaseAlias,
                                   String key) {
        // Only the alias is used here; databasename and key are accepted to mirror
        // setDatabaseAlias.
        if (!TextUtils.isEmpty(databaseAlias)) {
            boolean needBeginTransaction = false;
            if (db.inTransaction()) {
                db.setTransactionSuccessful();
                db.endTransaction();
                needBeginTransaction = true;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("DETACH DATABASE '").append(databaseAlias).append("';");
            db.execSQL(sb.toString());
            if (needBeginTransaction) {
                db.beginTransaction();
            }
        }
    }

    /**
     * 向表中插入数据
     */
    public void insertTableData(Database db, String srcTableName, String tableName) throws Exception {
        // The column list comes from getMigrates for the unqualified table name, and the same list
        // is used on both sides. The source table must therefore have every listed column. With
        // columns _id and name it builds INSERT INTO T(_id,name) SELECT _id,name FROM
        // ToonAlias.T;.
        StringBuilder sb = new StringBuilder();
        sb.append("INSERT INTO ").append(tableName);
        sb.append("(");
        StringBuilder column = new StringBuilder();
        List<Migrate> migrateList = getMigrates(db, tableName);
        Migrate migrate;
        int length = migrateList.size();
        for (int i = 0; i < length; i++) {
            migrate = migrateList.get(i);
            column.append(migrate.getName()).append(",");
        }
        // Removes the trailing comma; with no columns the list stays empty.
        if (length > 0) {
            column.deleteCharAt(column.length() - 1);
        }
        sb.append(column);
        sb.append(")");
        sb.append(" SELECT ").append(column).append(" FROM ");
        sb.append(srcTableName).append(";");
        db.execSQL(sb.toString());
    }

    /**
     * 删除数据库中的某个表
     */
    public void dropTable(Database db, String tableName) {
        StringBuilder sb = new StringBuilder();
        // There is no IF EXISTS, so a missing table makes execSQL fail.
        sb.append("DROP TABLE ");
        sb.append(tableName).append(";");
        db.execSQL(sb.toString());
    }

    /**
     * 创建表
     */
    private void createTable(Database db, String newTableName) throws Exception {
        // Each getMigrates entry becomes "name type". A pk of "1" adds PRIMARY KEY, and an INTEGER
        // column that is not a key gets DEFAULT 0, e.g. (_id INTEGER PRIMARY KEY,count INTEGER
        // DEFAULT 0,name TEXT). An existing table is left as it is.
        StringBuilder createTableStringBuilder = new StringBuilder();
        createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(newTableName)
                .append(" (");
        String splitStr = "";
        List<Migrate> migrateList = getMigrates(db, newTableName);
        Migrate migrate;
        String type;
        int length = migrateList.size();
        for (int i = 0; i < length; i++) {
            migrate = migrateList.get(i);
            type = migrate.getType();
            createTableStringBuilder.append(splitStr).append(migrate.getName())
                    .append(" ").append(type);
            boolean pk = TextUtils.equals("1", migrate.getPk());
            if (TextUtils.equals("INTEGER", type) && !pk) {
                createTableStringBuilder.append(" DEFAULT 0");
            }
            if (pk) {
                createTableStringBuilder.append(" PRIMARY KEY");
            }
            // The separator becomes a comma after the first column, so each later column is
            // prefixed with one.
            if (i == 0) {
                splitStr = ",";
            }
        }
        createTableStringBuilder.append(");");
        db.execSQL(createTableStringBuilder.toString());
    }

    /**
     * 判断表是否存在
     *
     */
    protected boolean tabIsExist(Database db, String alias, String tabName) throws Exception {
        // An empty name returns false without a query. A query error is logged and reported as
        // false rather than thrown.
        boolean result = false;
        if (TextUtils.isEmpty(tabName)) {
            return result;
        }
        Cursor cursor = null;
        try {
            // The alias picks which schema's sqlite_master is searched, e.g.
            // ToonAlias.sqlite_master for the attached file.
            String sql = "select count(*) from " + alias + ".sqlite_master where type ='table' and name = ?";
            cursor = db.rawQuery(sql, new String[]{tabName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            Log.e("database", e + "table Is Exist Exception");
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 旧的加密数据库进行数据迁移
     */
    public void migrateData(Database db, String srcDBName, String srcDBKey, Class<? extends AbstractDao<?, ?>>... daoClass) throws Exception {
        // Locking on db makes concurrent migrations on the same database run one after another.
        synchronized (db) {
            String srcDBAliasName = "ToonAlias";
            setDatabaseAlias(db, srcDBName, srcDBAliasName, srcDBKey);
            boolean needBeginTrasaction = false;
            Exception failure = null;
            try {
                // A transaction left open by setDatabaseAlias is joined, and the flag makes the
                // method reopen one at the end. Otherwise the method begins its own.
                if (db.inTransaction()) {
                    needBeginTrasaction = true;
                } else {
                    db.beginTransaction();
                }
                String tableName;
                String srcTableName;
                for (Class cls : daoClass) {
                    // TABLENAME is read by reflection as a public static field. A class without it
                    // throws, and the exception goes to the catch below.
                    tableName = (String) cls.getField("TABLENAME").get(null);
                    srcTableName = srcDBAliasName + "." + tableName;
                    // Tables the old file lacks are skipped.
                    if (tabIsExist(db, srcDBAliasName, tableName)) {
                        createTable(db, tableName);
                        insertTableData(db, srcTableName, tableName);
                    }
                }
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                failure = e;
            } finally {
                db.endTransaction();
            }
            unsetDatabaseAlias(db, srcDBName, srcDBAliasName, srcDBKey);
            // The caller entered with a transaction and will end one, so a new transaction is
            // begun for it.
            if (needBeginTrasaction && !db.inTransaction()) {
                db.beginTransaction();
            }
            if (failure != null) {
                throw failure;
            }
        }
    }
}
