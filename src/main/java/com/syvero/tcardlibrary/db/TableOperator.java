package com.syvero.tcardlibrary.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.tcardlibrary.db.entity.DaoMaster;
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
    /**
     * Created lazily on the first getInstance call; the class holds no other state.
     */
    private static TableOperator instance;

    public static TableOperator getInstance() {
        if (instance == null) {
            instance = new TableOperator();
        }
        return instance;
    }

    /**
     * 清空所有表的数据
     *
     * @param database
     */
    public void cleanTableData(Database database) throws Exception {
        // Listing tables through getTables also drops any leftover _TEMP tables. Every other table
        // except sqlite_sequence and android_metadata is then dropped, and the DaoMaster schema is
        // recreated empty, so tables without a DaoMaster DAO are not recreated.
        try {
            List<String> tables = getTables(database);
            for (int i = 0; i < tables.size(); i++) {
                database.execSQL("drop table " + tables.get(i).trim());
            }

            DaoMaster.createAllTables(database, false);//新建版本的表结构
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Backs up every existing table, then drops and recreates only the tables DaoMaster knows.
     * restoreData copies back just the tables named by daoClasses, so DaoMaster tables left out of
     * daoClasses come back empty while their backups are dropped. Tables outside DaoMaster are
     * never dropped and keep their rows.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {

        //处理临时表-找出所有的表并
        saveTempData(false, db, daoClasses);

        DaoMaster.dropAllTables(db, true);//删除表
        DaoMaster.createAllTables(db, false);//新建版本的表结构

        restoreData(false, db, daoClasses);//还原数据
    }

    /**
     * 只对参赛的表处理
     */
    public void migrateSpecify(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        // An open transaction is marked successful and ended first, because the backup and restore
        // steps begin and end their own transaction for each table.
        boolean isTrans = false;
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            isTrans = true;
        }

        //保存参赛的表的数据到对应的备份表里
        saveTempData(true, db, daoClasses);

        //重建参数对应的表结构
        createTables(db, daoClasses);

        //从备份表恢复数据
        restoreData(true, db, daoClasses);

        // Begins a new transaction so the database is back in one when this returns, as it was on
        // entry.
        if (isTrans && !db.inTransaction()) {
            db.beginTransaction();
        }
    }

    /**
     * 删除指定的表
     *
     * @param db
     * @param tables
     */
    public void dropSpecify(Database db, String... tables) throws Exception {
        // A null varargs array does nothing. Names that do not exist are skipped, so repeating a
        // call does not throw.
        if (tables != null) {
            for (String tableName : tables) {
                if (tabIsExist(db, tableName)) {
                    db.execSQL("drop table " + tableName);
                }
            }
        }
    }

    /**
     * 保存临时数据
     *
     * @param isSpecify 是否是指定的表，还是所有表
     * @param database
     * @param daoClasses
     */
    private void saveTempData(boolean isSpecify, Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {

        // In all-tables mode daoClasses is ignored and every listed table is backed up, and
        // listing also drops leftover _TEMP tables. In specify mode each DAO's table name is
        // resolved through DaoConfig. Exceptions are printed and rethrown, so the callers stop
        // before any table is dropped or recreated, while backups already committed remain.
        try {
            if (!isSpecify) {
                List<String> tables = getTables(database);
                if (tables != null && tables.size() != 0) {
                    String tableName = null;
                    for (int i = 0, tableSize = tables.size(); i < tableSize; i++) {
                        tableName = tables.get(i);
                        generateTempTables(database, tableName);
                    }
                }
            } else {
                if (daoClasses.length > 0) {
                    String tableName = null;
                    for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                        DaoConfig daoConfig = new DaoConfig(database, daoClass);
                        tableName = daoConfig.tablename;
                        generateTempTables(database, tableName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 生成临时表
     *
     * @param database
     * @param tableName
     */
    private void generateTempTables(final Database database, String tableName) throws Exception {
        // A missing source table is skipped, so a DAO whose table does not exist yet gets no
        // backup and restoreData finds nothing to copy for it.
        if (tabIsExist(database, tableName)) {
            String tempTableName;//新表名
            // Given a backup name such as "USER_TEMP", the backup is emptied and then refilled
            // from "USER", the name with its five-character suffix removed.
            if (tableName.endsWith("_TEMP")) {//相同的临时表清空后重新保存
                tempTableName = tableName;
                tableName = tableName.substring(0, tableName.length() - 5);

                database.execSQL("delete from " + tempTableName);
            } else {
                tempTableName = tableName.concat("_TEMP");
            }

            StringBuilder createTableStringBuilder = new StringBuilder();
            StringBuilder insertTableStringBuilder = new StringBuilder();
            ArrayList<String> properties = new ArrayList<>();
            try {
                properties.clear();
                createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(tempTableName).append(" (");

                String divider = "";
                List<ColumnProperty> columnProperty = getColumnProperty(database, tableName);
                for (int j = 0, size = columnProperty.size(); j < size; j++) {
                    ColumnProperty migrate = columnProperty.get(j);

                    // A table with a column named FROM or TO is not backed up. Its rows are
                    // deleted and the method returns before creating a backup, so that table's
                    // data is discarded.
                    if (TextUtils.equals(migrate.getName(), "FROM") ||
                            TextUtils.equals(migrate.getName(), "TO")) {//from,to为关键字，清空原表数据
                        database.execSQL("delete from " + tableName);
                        return;
                    }

                    properties.add(migrate.getName());
                    String type = migrate.getType();
                    createTableStringBuilder.append(divider).append(migrate.getName()).append(" ").append(type);

                    boolean tag = TextUtils.equals("1", migrate.getPk());
                    // Non-key INTEGER columns get DEFAULT 0. Example: USER with (_id INTEGER pk 1,
                    // AGE INTEGER, NAME TEXT) yields "CREATE TABLE IF NOT EXISTS USER_TEMP (_id
                    // INTEGER PRIMARY KEY,AGE INTEGER DEFAULT 0,NAME TEXT);", because the divider
                    // is empty before the first column and a comma after it.
                    if (TextUtils.equals("INTEGER", type)) {
                        if (!tag) {
                            createTableStringBuilder.append(" DEFAULT 0");
                        }
                    }
                    if (tag) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }

                    divider = ",";

                }
                createTableStringBuilder.append(");");

                //create table
                database.execSQL(createTableStringBuilder.toString());

                createTableStringBuilder.delete(0, createTableStringBuilder.length());

                //将原表的数据保存到新表里
                // The copy runs in its own transaction; on failure the finally block ends it
                // without commit, leaving the temp table empty.
                database.beginTransaction();
                // The same column list in the same order on both sides makes each value land in
                // the backup column of the same name.
                insertTableStringBuilder.append("INSERT INTO ").append(tempTableName).append(" (");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(") SELECT ");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(" FROM ").append(tableName).append(";");

                database.execSQL(insertTableStringBuilder.toString());

                insertTableStringBuilder.delete(0, insertTableStringBuilder.length());

                database.setTransactionSuccessful();

            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                if (database != null && database.inTransaction()) {
                    database.endTransaction();
                }
            }
        }
    }

    /**
     * 从临时表还原数据，并删除临时表
     */
    private void restoreData(boolean isSpecify, Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        // In all-tables mode the table list is read without dropping _TEMP tables, because those
        // backups are the source of the copy. An empty list means there is nothing to restore.
        List<String> tables = null;
        if (!isSpecify) {
            tables = getTables(database, false);
            if (tables == null || tables.size() == 0) {
                return;
            }
        }

        StringBuilder insertTableStringBuilder = new StringBuilder();
        StringBuilder dropTableStringBuilder = new StringBuilder();
        List<String> properties = new ArrayList<>();

        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            DaoConfig daoConfig = new DaoConfig(database, daoClass);

            String tableName = daoConfig.tablename;
            String tempTableName = daoConfig.tablename.concat("_TEMP");

            if (tabIsExist(database, tempTableName)) {
                properties.clear();

                if (!isSpecify) {
                    // Restored tables leave the list, so the final loop only drops backups that
                    // were not copied back.
                    tables.remove(tableName);
                }

                // Keeps only DAO columns that also exist in the backup. New columns then take
                // their defaults, and columns the DAO no longer has are left behind. Example: DAO
                // columns (ID, NAME, EMAIL) over backup columns (ID, NAME, OLD) copy ID,NAME.
                Property[] propertyArray = daoConfig.properties;
                for (Property pro : propertyArray) {
                    String columnName = pro.columnName;
                    if (!getColumns(database, tempTableName).contains(columnName)) {
                        continue;
                    }
                    properties.add(columnName);
                }

                // The copy and the backup's DROP share one transaction per DAO, so a successful
                // copy removes its backup in the same commit.
                try {
                    database.beginTransaction();

                    insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                    insertTableStringBuilder.append(TextUtils.join(",", properties));
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(TextUtils.join(",", properties));
                    insertTableStringBuilder.append(" FROM ").append(tempTableName).append(";");

                    dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);

                    database.execSQL(insertTableStringBuilder.toString());

                    insertTableStringBuilder.delete(0, insertTableStringBuilder.length());

                    database.execSQL(dropTableStringBuilder.toString());

                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());

                    database.setTransactionSuccessful();
                } catch (Exception e) {

                    // On failure the builder is reset and a DROP of the backup is issued inside
                    // the still-open transaction before the exception is rethrown. The finally
                    // block then ends that transaction without setTransactionSuccessful.
                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                    dropTableStringBuilder.append("DROP TABLE ").append(tempTableName);
                    database.execSQL(dropTableStringBuilder.toString());
                    dropTableStringBuilder.delete(0, dropTableStringBuilder.length());

                    e.printStackTrace();
                    throw e;
                } finally {
                    if (database != null && database.inTransaction()) {
                        database.endTransaction();
                    }
                }

            }
        }

        // Tables still in the list, meaning existing tables with no DAO among daoClasses, have
        // their backups dropped without copying back.
        if (!isSpecify) {
            String tableTemp;
            for (int i = 0, tableSize = tables.size(); i < tableSize; i++) {
                tableTemp = tables.get(i).concat("_TEMP");
                if (tabIsExist(database, tableTemp)) {
                    database.execSQL("DROP TABLE " + tableTemp);
                }
            }
        }
    }

    /**
     * 获取指定表的列的详细情况
     *
     * @param db
     * @param tableName
     * @return
     */
    protected static List<ColumnProperty> getColumnProperty(Database db, String tableName) throws Exception {
        Cursor cursor = null;
        List<ColumnProperty> columns = new ArrayList<>();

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

    /**
     * 获取指定表的所有列
     *
     * @param db
     * @param tableName
     * @return
     */
    private static List<String> getColumns(Database db, String tableName) throws Exception {
        // Names come from the cursor header of a one-row SELECT, so they are known even when the
        // table has no rows.
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + tableName + " limit 1",
                    null);

            if (cursor != null) {
                //获取某张表的字段
                columns = new ArrayList<>(Arrays.asList(cursor
                        .getColumnNames()));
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

    /**
     * 获取所有表名
     *
     * @param db
     * @return
     */
    private List<String> getTables(Database db) throws Exception {
        return getTables(db, true);
    }

    private List<String> getTables(Database db, boolean dropTemp) throws Exception {
        List<String> tables = new ArrayList<>();
        Cursor cs = null;

        try {
            // Names come back sorted; sqlite_sequence and android_metadata are never returned.
            cs = db.rawQuery("select name from sqlite_master where type='table' order by name", null);

            if (cs != null && cs.getCount() > 0) {
                int nameIndex = cs.getColumnIndex("name");
                String tableName;
                while (cs.moveToNext()) {
                    tableName = cs.getString(nameIndex);
                    if (!TextUtils.equals("sqlite_sequence", tableName) && !TextUtils.equals("android_metadata", tableName)) {//表：android_metadata(用来存储默认数据库的区域设置)
                        if (tableName.endsWith("_TEMP")) {
                            // Leftover _TEMP tables from an earlier interrupted run are dropped
                            // here as a side effect of listing tables, unless dropTemp is false.
                            if (dropTemp) db.execSQL("drop table " + tableName);
                        } else {
                            tables.add(tableName);
                        }
                    }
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
        return tables;
    }

    /**
     * 判断表是否存在
     */
    private boolean tabIsExist(Database database, String tableName) throws Exception {
        // A null or empty name answers false without querying. Otherwise the method counts
        // sqlite_master entries of type table with exactly that name, passed as a bound argument.
        boolean result = false;

        if (TextUtils.isEmpty(tableName)) {
            return false;
        }

        Cursor cursor = null;
        try {
            String sql = "select count(*) from sqlite_master where type ='table' and name = ?";
            cursor = database.rawQuery(sql, new String[]{tableName});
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
     * 通过反射删除并重建指定Dao对应的表
     */
    public void createTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClasses) {

        // Looks up each DAO's static dropTable and createTable by reflection and invokes them with
        // a null receiver. dropTable runs with ifExists true and createTable with ifNotExists
        // false, so an existing table is replaced by one with the DAO's current schema. Reflection
        // failures are printed and the loop moves on to the next class, unlike the other steps,
        // which rethrow.
        if (daoClasses != null) {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                try {
                    Method dropTable = daoClass.getMethod("dropTable", Database.class, boolean.class);
                    dropTable.invoke(null, db, true);

                    Method createTable = daoClass.getMethod("createTable", Database.class, boolean.class);
                    createTable.invoke(null, db, false);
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
