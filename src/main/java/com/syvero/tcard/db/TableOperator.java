package com.syvero.tcard.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.tcard.db.entity.DaoMaster;
import com.syvero.tcontact.db.ColumnProperty;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

public class TableOperator {

    private static TableOperator instance;

    /**
     * Created on the first call. The class has no other fields, so every instance behaves the
     * same.
     */
    public static TableOperator getInstance() {
        if (instance == null) {
            instance = new TableOperator();
        }
        return instance;
    }

    /**
     * Drops every user table, including leftover _TEMP tables that getTables removes while
     * listing. It then recreates only the tables DaoMaster knows, using plain CREATE TABLE because
     * ifNotExists is false. All rows are lost, and tables outside DaoMaster stay dropped.
     */
    public void cleanTableData(Database sdb) throws Exception {
        try {
            List<String> tables = getTables(sdb);
            for (int i = 0; i < tables.size(); i++) {
                String table = tables.get(i).trim();
                String sql = "drop table " + table;
                sdb.execSQL(sql);
            }
            DaoMaster.createAllTables(sdb, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }

    }

    /**
     * Order matters: the copies must exist before dropAllTables runs, and the tables must be
     * recreated before restoreData inserts into them. Every user table is copied, but only tables
     * of the DAO classes passed here get their rows back. The copies of all other DaoMaster tables
     * are dropped at the end of restoreData, so those tables come back empty.
     */
    public void migrate(Database sdb, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        saveTempData(false, sdb, daoClasses);
        DaoMaster.dropAllTables(sdb, true);
        DaoMaster.createAllTables(sdb, false);
        restoreData(false, sdb, daoClasses);
    }

    public void migrateSpecify(Database sdb, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        // An open transaction is committed and ended first, because generateTempTables and
        // restoreData begin and end their own transaction per table. A new transaction is begun
        // afterwards, so the database is in a transaction again on return, as it was on entry.
        boolean isTransaction = false;
        if (sdb.inTransaction()) {
            sdb.setTransactionSuccessful();
            sdb.endTransaction();
            isTransaction = true;
        }
        saveTempData(true, sdb, daoClasses);
        // Unlike migrate, only these DAOs' tables are dropped and recreated. Other tables and
        // their rows are left alone.
        createTables(sdb, daoClasses);
        restoreData(true, sdb, daoClasses);
        if (isTransaction && !sdb.inTransaction()) {
            sdb.beginTransaction();
        }
    }

    /**
     * A null array does nothing. Null, empty or absent names are skipped through tabIsExist. No
     * data is saved before a table is dropped.
     */
    public void dropSpecify(Database sdb, String... tables) throws Exception {
        if (tables != null) {
            for (String table : tables) {
                if (tabIsExist(sdb, table)) {
                    String sql = "drop table " + table;
                    sdb.execSQL(sql);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void saveTempData(boolean isSpecify, Database sdb, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        try {
            // In full mode the table list comes from sqlite_master and daoClasses is ignored.
            // Leftover _TEMP tables are dropped while listing, so each copy starts fresh.
            if (!isSpecify) {
                List<String> tables = getTables(sdb);
                if (tables == null || tables.size() == 0) {
                    return;
                }
                int tableSize = tables.size();
                for (int i = 0; i < tableSize; i++) {
                    String tableName = tables.get(i);
                    generateTempTables(sdb, tableName);
                }
            } else {
                if (daoClasses.length > 0) {
                    for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                        // In specify mode each table name is taken from the DAO's DaoConfig, the
                        // name greenDAO gives that entity's table.
                        DaoConfig daoConfig = new DaoConfig(sdb, daoClass);
                        String tableName = daoConfig.tablename;
                        generateTempTables(sdb, tableName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    private void generateTempTables(Database sdb, String tempTableName) throws Exception {
        // A table that does not exist is skipped without error.
        if (tabIsExist(sdb, tempTableName)) {
            String tempTableNameTemp = tempTableName;
            // If the name already ends in _TEMP, that twin is emptied and refilled from the base
            // table, whose name is the given one minus the five-character suffix. Otherwise the
            // twin name is the given one plus _TEMP. Example: "USER" copies into "USER_TEMP",
            // while "USER_TEMP" empties itself and copies from "USER".
            if (tempTableName.endsWith("_TEMP")) {
                sdb.execSQL("delete from " + tempTableName);
                tempTableName = tempTableName.substring(0, tempTableName.length() - 5);
            } else {
                tempTableNameTemp = tempTableName.concat("_TEMP");
            }
            StringBuilder createTableStringBuilder = new StringBuilder();
            StringBuilder insertTableStringBuilder = new StringBuilder();
            try {
                ArrayList<String> properties = new ArrayList<String>();
                properties.clear();

                String concat = "";
                createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(tempTableNameTemp).append(" (");
                List<ColumnProperty> migrations = getColumnProperty(sdb, tempTableName);
                int size = migrations.size();
                for (int i = 0; i < size; i++) {
                    ColumnProperty migrate = migrations.get(i);
                    // If any column is named FROM or TO, the source table's rows are deleted and
                    // no twin is made. Its data is therefore not carried through the migration.
                    if (TextUtils.equals(migrate.getName(), "FROM") || TextUtils.equals(migrate.getName(), "TO")) {
                        sdb.execSQL("delete from " + tempTableName);
                        return;
                    }

                    properties.add(migrate.getName());
                    String columnData = migrate.getType();
                    createTableStringBuilder.append(concat).append(migrate.getName()).append(" ").append(columnData);
                    boolean primaryKey = TextUtils.equals("1", migrate.getPk()) ? true : false;
                    if (TextUtils.equals("INTEGER", columnData) && !primaryKey) {
                        createTableStringBuilder.append(" DEFAULT 0");
                    }

                    if (primaryKey) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    concat = ",";
                }
                createTableStringBuilder.append(");");
                sdb.execSQL(createTableStringBuilder.toString());
                createTableStringBuilder.delete(0, createTableStringBuilder.length());

                // The copy runs in its own transaction. The finally block ends it, and the copy is
                // committed only if setTransactionSuccessful was reached.
                sdb.beginTransaction();
                // Columns are listed explicitly and in the same order on both sides. Example:
                // INSERT INTO USER_TEMP (_id,NAME) SELECT _id,NAME FROM USER;
                insertTableStringBuilder.append("INSERT INTO ").append(tempTableNameTemp).append(" (");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(") SELECT ");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
                sdb.execSQL(insertTableStringBuilder.toString());
                insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
                sdb.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (sdb != null && sdb.inTransaction()) {
                    sdb.endTransaction();
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void restoreData(boolean isSpecify, Database sdb, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        List<String> tables = null;
        // In full mode the current table list is kept so that, after the DAO tables are restored,
        // the remaining copies can be dropped. dropTemp is false here because dropping while
        // listing would delete the twins before they are read.
        if (!isSpecify) {
            tables = getTables(sdb, false);
            if (tables == null || tables.size() == 0) {
                return;
            }
        }

        StringBuilder insertTableStringBuilder = new StringBuilder();
        StringBuilder dropTableStringBuilder = new StringBuilder();
        List<String> columns = new ArrayList<String>();
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(sdb, daoClass);
            String tableName = daoConfig.tablename;

            String tempTableName = tableName.concat("_TEMP");
            if (tabIsExist(sdb, tempTableName)) {
                columns.clear();
                if (!isSpecify) {
                    // Restored tables are removed from the list, so the final loop drops only
                    // copies that were not restored.
                    tables.remove(tableName);
                }
                Property[] properties = daoConfig.properties;
                for (Property property : properties) {
                    String columnName = property.columnName;

                    // Only columns present in both the new DAO schema and the twin are copied; the
                    // twin's header is read again for each property. Example: twin A,B,C and
                    // entity A,B,D copy A and B, leave D to its column default, and lose C.
                    if (getColumns(sdb, tempTableName).contains(columnName)) {
                        columns.add(columnName);
                    }
                }

                try {
                    // The insert and the drop of the twin run in one transaction and are committed
                    // together only when both succeed.
                    sdb.beginTransaction();
                    insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                    insertTableStringBuilder.append(TextUtils.join(",", columns));
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(TextUtils.join(",", columns));
                    insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");
                    dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

                    sdb.execSQL(insertTableStringBuilder.toString());
                    insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
                    sdb.execSQL(dropTableStringBuilder.toString());
                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                    sdb.setTransactionSuccessful();
                } catch (Exception e) {
                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                    dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
                    sdb.execSQL(dropTableStringBuilder.toString());
                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (sdb != null && sdb.inTransaction()) {
                        sdb.endTransaction();
                    }
                }
            }
        }

        // Drops the twins of tables whose DAO was not passed, so in full mode no _TEMP table is
        // left behind.
        if (!isSpecify) {
            int tableSize = tables.size();
            for (int i = 0; i < tableSize; i++) {
                String tableName = tables.get(i).concat("_TEMP");
                if (tabIsExist(sdb, tableName)) {
                    sdb.execSQL("DROP TABLE " + tableName);
                }
            }
        }

    }

    protected static List<ColumnProperty> getColumnProperty(final Database db, final String tableName) throws Exception {
        List<ColumnProperty> columns = new ArrayList<ColumnProperty>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ColumnProperty migrate = new ColumnProperty();
                    migrate.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    migrate.setName(cursor.getString(cursor.getColumnIndex("name")));
                    migrate.setType(cursor.getString(cursor.getColumnIndex("type")));
                    migrate.setDflt_value(cursor.getString(cursor.getColumnIndex("dflt_value")));
                    migrate.setNotnull(cursor.getString(cursor.getColumnIndex("notnull")));
                    migrate.setPk(cursor.getString(cursor.getColumnIndex("pk")));
                    columns.add(migrate);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return columns;
    }

    private static List<String> getColumns(final Database db, final String tableName) throws Exception {
        List<String> columns = new ArrayList<String>();
        Cursor cursor = null;
        try {
            // A one-row SELECT gives the column names even for an empty table, because the names
            // come from the statement, not the rows.
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (cursor != null) {
                columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null)

                cursor.close();
        }
        return columns;
    }

    /**
     * Lists user tables in name order, skipping SQLite and Android metadata tables. Any leftover
     * "_TEMP" table is dropped while listing, unless dropTemp is false.
     */
    private List<String> getTables(Database sdb) throws Exception {
        return getTables(sdb, true);
    }

    private List<String> getTables(Database sdb, boolean dropTemp) throws Exception {
        List<String> list = new ArrayList<String>();
        Cursor cs = null;
        try {
            cs = sdb.rawQuery("select name from sqlite_master "
                    + "where type='table' order by name", null);
            if (cs != null && cs.getCount() > 0) {
                int columnIndex = cs.getColumnIndex("name");
                while (cs.moveToNext()) {
                    String tableName = cs.getString(columnIndex);
                    if (TextUtils.equals("sqlite_sequence", tableName) || TextUtils.equals("android_metadata", tableName)) {
                        continue;
                    }
                    // _TEMP tables are left out of the list in both modes. dropTemp only decides
                    // whether they are also dropped.
                    if (tableName.endsWith("_TEMP")) {
                        //上次的临时表还在  删除掉
                        String sql = "drop table " + tableName;
                        if (dropTemp) sdb.execSQL(sql);
                        continue;
                    }
                    list.add(tableName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
        return list;
    }

    private boolean tabIsExist(Database sdb, String tableName) throws Exception {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            // The name is bound as a parameter, and the count is 0 or 1 because table names in
            // sqlite_master are unique.
            String sql = "select count(*) from sqlite_master where type ='table' and name = ?";
            cursor = sdb.rawQuery(sql, new String[]{tableName});
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Through reflection, each class's static dropTable is called with ifExists true, then
     * createTable with ifNotExists false. This recreates the table empty with the current schema.
     * Reflection failures are printed, and the loop moves on to the next class.
     */
    @SuppressWarnings("unchecked")
    public void createTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        if (daoClasses != null) {
            for (Class<? extends AbstractDao<?, ?>> cls : daoClasses) {
                try {
                    Method dropMethod = cls.getMethod("dropTable", Database.class, boolean.class);
                    dropMethod.invoke(null, db, true);
                    Method createMethod = cls.getMethod("createTable", Database.class, boolean.class);
                    createMethod.invoke(null, db, false);
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
