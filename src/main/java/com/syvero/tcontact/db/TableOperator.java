package com.syvero.tcontact.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.tcontact.db.entity.DaoMaster;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Holds no state besides the shared instance, so every method works only on the database passed
 * in.
 */
public class TableOperator {

    private static TableOperator instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static TableOperator getInstance() {
        if (instance == null) {
            instance = new TableOperator();
        }
        return instance;
    }

    /**
     * Every rows is lost: each listed user table is dropped, and DaoMaster then recreates the DAO
     * tables. Because getTables(db) is used, leftover _TEMP tables are also dropped while listing.
     */
    public void cleanTableData(Database db) throws Exception {
        try {
            List<String> tables = getTables(db);
            for (int i = 0; i < tables.size(); i++) {
                // Names come from sqlite_master and are trimmed before being placed unquoted into
                // the statement.
                db.execSQL("drop table " + tables.get(i).trim());
            }
            DaoMaster.createAllTables(db, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Backs up every user table, not only those named by daoClasses, but restoreData returns rows
     * only to tables whose DAO class is passed; the other backups are dropped at its end.
     */
    public void migrate(Database db, Class<? extends AbstractDao<?, ?>>
            ... daoClasses) throws Exception {
        // 先备份表
        saveTempData(false, db, daoClasses);
        // 删除所有表
        DaoMaster.dropAllTables(db, true);
        // 创建所有表
        DaoMaster.createAllTables(db, false);
        // 恢复表数据
        restoreData(false, db, daoClasses);
    }

    /**
     * 迁移指定的表：先备份，再删除并重建，最后恢复数据
     */
    public void migrateSpecify(Database db, Class<? extends AbstractDao<?, ?>>
            ... daoClasses) throws Exception {
        // Records whether the caller had a transaction open, so that one can be reopened after the
        // backup and restore steps, which run their own transactions.
        boolean isInTransaction = false;
        //如果正在事务中，先提交事务，确保之前执行过的命令有效，方便后续执行
        if (db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
            isInTransaction = true;
        }
        // 先备份表
        saveTempData(true, db, daoClasses);
        // 重建表
        createTables(db, daoClasses);
        // 恢复表数据
        restoreData(true, db, daoClasses);
        // Reopens only if a transaction was open on entry and none is open now, so the caller's
        // later endTransaction still has one to close.
        if (isInTransaction && !db.inTransaction()) {// 之前处于事务中，重新开启事务
            db.beginTransaction();
        }

    }

    /**
     * 根据表名删除表
     */
    public void dropSpecify(Database db, String... dropTables) throws Exception {
        // A null array does nothing, and names with no matching table are skipped rather than
        // failing the DROP.
        if (dropTables != null) {
            for (String dt : dropTables) {
                if (tabIsExist(db, dt)) {
                    db.execSQL("drop table " + dt);
                }
            }
        }
    }

    /**
     * 备份用户表数据
     *
     * @param db        SQLiteDatabase
     * @param daoClass 指定daoClass进行操作
     */
    private void saveTempData(boolean creatTableFlag, Database db, Class<? extends AbstractDao<?, ?>>... daoClass) throws Exception {
        // With creatTableFlag false, the backup covers every user table from getTables, which
        // first drops stale _TEMP tables so they are not backed up themselves. With true, only the
        // tables of the given DAO classes are backed up, and an empty array backs up nothing.
        try {
            //备份所有表
            if (!creatTableFlag) {
                List<String> tables = getTables(db);
                if (tables != null && tables.size() != 0) {
                    int tableSize = tables.size();
                    for (int i = 0; i < tableSize; i++) {
                        String tableName = tables.get(i);
                        generateTempTables(db, tableName);
                    }
                }
            } else {
                //通过指定的daoClass中获取表名，进行备份
                if (daoClass.length > 0) {
                    for (Class<? extends AbstractDao<?, ?>> cls : daoClass) {
                        // DaoConfig is built from the DAO class to read its table name without
                        // creating a DAO instance.
                        DaoConfig daoConfig = new DaoConfig(db, cls);
                        String tableName = daoConfig.tablename;
                        generateTempTables(db, tableName);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * Does nothing for a missing table. For USER the backup is USER_TEMP. If the name passed is
     * already USER_TEMP, its rows are cleared, the last five characters are cut to get USER, and
     * USER's rows are copied back into USER_TEMP. CREATE TABLE IF NOT EXISTS keeps any existing
     * backup table.
     */
    private void generateTempTables(Database db, String tableName) throws Exception {
        if (tabIsExist(db, tableName)) {
            String tableNameTemp = "";
            if (tableName.endsWith("_TEMP")) {//存在备份表直接删除
                db.execSQL("delete from " + tableName);
                tableNameTemp = tableName;
                tableName = tableName.substring(0, tableName.length() - 5);
            } else {
                tableNameTemp = tableName.concat("_TEMP");
            }
            StringBuilder createTableStringBuilder = new StringBuilder();
            StringBuilder insertTableStringBuilder = new StringBuilder();
            ArrayList<String> properties = new ArrayList<String>();
            try {
                properties.clear();
                String divider = "";
                createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append(tableNameTemp).append(" (");

                // Columns are read from the source table, never from the entity, so the backup
                // matches the old schema.
                List<ColumnProperty> propertyList = getColumnProperty(db, tableName);
                int size = propertyList.size();
                for (int i = 0; i < size; i++) {
                    ColumnProperty migrate = propertyList.get(i);
                    // A column named FROM or TO makes the method delete the source rows and return
                    // before any CREATE runs, so no backup exists and restoreData leaves the
                    // recreated table empty.
                    if (TextUtils.equals(migrate.getName(), "FROM") || TextUtils.equals(migrate.getName(), "TO")) {
                        // 存在FROM或TO字段时清空原表数据，不做备份
                        db.execSQL("delete from " + tableName);
                        return;
                    }
                    properties.add(migrate.getName());
                    String type = migrate.getType();
                    createTableStringBuilder.append(divider).append(migrate.getName()).append(" ").append(type);
                    boolean tag = TextUtils.equals("1", migrate.getPk());
                    //非主键的INTEGER字段默认值为0
                    if (TextUtils.equals("INTEGER", type) && !tag) {
                        createTableStringBuilder.append(" DEFAULT 0");
                    }
                    if (tag) {
                        createTableStringBuilder.append(" PRIMARY KEY");
                    }
                    divider = ",";
                }
                createTableStringBuilder.append(");");
                // The CREATE runs before the transaction begins, so the empty backup table stays
                // even if the copy below rolls back.
                db.execSQL(createTableStringBuilder.toString());
                createTableStringBuilder.delete(0, createTableStringBuilder.length());
                // Any error inside this block is printed and thrown on, so a failed backup stops
                // the migration before the tables are dropped.
                db.beginTransaction();
                // The same column list appears on both sides, so values land by position, for
                // example INSERT INTO USER_TEMP (_id,NAME,AGE) SELECT _id,NAME,AGE FROM USER;
                insertTableStringBuilder.append("INSERT INTO ").append(tableNameTemp).append(" (");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(") SELECT ");
                insertTableStringBuilder.append(TextUtils.join(",", properties));
                insertTableStringBuilder.append(" FROM ").append(tableName).append(";");
                //执行sql语句
                db.execSQL(insertTableStringBuilder.toString());
                insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
                db.setTransactionSuccessful();
            } catch (Exception e) {
                e.printStackTrace();
                throw e;
            } finally {
                // Ending the transaction without setTransactionSuccessful rolls back the copy, so
                // a failed insert leaves an empty backup.
                if (db != null && db.inTransaction()) {
                    db.endTransaction();
                }
            }

        }
    }

    /**
     * @param creatTableFlag 用户表还原
     *                       true 指定表操作 false 所有表操作
     * @param db             SQLiteDatabase
     * @param daoClass      指定daoClass进行操作
     */
    private void restoreData(boolean creatTableFlag, Database db, Class<? extends AbstractDao<?, ?>>... daoClass) throws Exception {
        // A null database does nothing. creatTableFlag has the same meaning as in saveTempData.
        if (db != null) {
            List<String> tables = null;
            StringBuilder insertTableStringBuilder = new StringBuilder();
            StringBuilder dropTableStringBuilder = new StringBuilder();
            // In the whole-database path, tables is the list of every user table, and names are
            // removed from it as they are restored. What is left is swept at the end.
            if (!creatTableFlag) {
                // The backups are still needed here, so listing must not drop the _TEMP tables.
                tables = getTables(db, false);
                if (tables == null || tables.size() == 0)
                    return;
            }
            List<String> properties = new ArrayList<String>();
            // A DAO class with no _TEMP table is skipped, which leaves its freshly created table
            // empty.
            for (Class<? extends AbstractDao<?, ?>> cls : daoClass) {
                DaoConfig daoConfig = new DaoConfig(db, cls);
                String tableName = daoConfig.tablename;
                String tableNameTemp = tableName.concat("_TEMP");
                if (tabIsExist(db, tableNameTemp)) {
                    properties.clear();
                    if (!creatTableFlag)
                        tables.remove(tableName);
                    // Keeps only columns that the new entity declares and the backup also has.
                    // With new columns _id,NAME,EMAIL and backup columns _id,NAME,AGE, only _id
                    // and NAME are copied, EMAIL gets its table default, and AGE is lost.
                    for (Property property : daoConfig.properties) {
                        String columnName = property.columnName;
                        if (getColumns(db, tableNameTemp).contains(columnName))
                            properties.add(columnName);
                    }
                    try {
                        //字段名一样的字段直接暂存到新表中
                        db.beginTransaction();
                        // The builders are shared across loop turns and are emptied after each
                        // execSQL so that statements don't pile up.
                        insertTableStringBuilder.append("INSERT INTO ").append(tableName).append(" (");
                        insertTableStringBuilder.append(TextUtils.join(",", properties));
                        insertTableStringBuilder.append(") SELECT ");
                        insertTableStringBuilder.append(TextUtils.join(",", properties));
                        insertTableStringBuilder.append(" FROM ").append(tableNameTemp).append(";");
                        //删除临时表
                        dropTableStringBuilder.append("DROP TABLE ").append(tableNameTemp);
                        //执行sql语句
                        db.execSQL(insertTableStringBuilder.toString());
                        insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
                        // The backup is dropped in the same transaction as the copy, so both
                        // commit together.
                        db.execSQL(dropTableStringBuilder.toString());
                        dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                        db.setTransactionSuccessful(); //设置事务处理成功，不设置会自动回滚不提交
                    } catch (Exception e) {
                        //恢复失败时删除临时表
                        dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                        dropTableStringBuilder.append("DROP TABLE ").append(tableNameTemp);
                        //执行sql语句
                        db.execSQL(dropTableStringBuilder.toString());
                        dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                        e.printStackTrace();
                        // Rethrowing ends the loop, so the DAO classes after a failed one are not
                        // restored.
                        throw e;
                    } finally {
                        if (db != null && db.inTransaction()) {
                            db.endTransaction();
                        }
                    }
                }
            }
            // Whole-database path only: backups of tables that no passed DAO class named are
            // dropped here, so their old rows are discarded.
            if (!creatTableFlag) {
                int tableSize = tables.size();
                for (int i = 0; i < tableSize; i++) {
                    String tablet = tables.get(i) + "_TEMP";
                    if (tabIsExist(db, tablet)) {
                        db.execSQL("DROP TABLE " + tablet);
                    }
                }
            }
        }
    }

    /**
     * 获取表所有字段属性
     */
    protected static List<ColumnProperty> getColumnProperty(Database db,
                                                            String tableName) throws Exception {
        // A table that does not exist gives no rows, so the list is empty. Each field is read as a
        // string, so pk arrives as text such as "0" or "1".
        List<ColumnProperty> columns = new ArrayList<ColumnProperty>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("PRAGMA table_info(" + tableName + ")", null);
            if (null != cursor && cursor.getCount() > 0) {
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
     * 获取表字段
     */
    private static List<String> getColumns(Database db, String table) throws Exception {
        // The query is used only for its column names, which the cursor reports even when the
        // table has no rows. A null cursor gives an empty list.
        List<String> columns = new ArrayList<String>();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + table + " limit 1", null);
            if (null != cursor) {
                columns = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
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
     * 获取所有的表名
     *
     * @param db SQLiteDatabase
     * @return A tables in sqlite
     */
    private List<String> getTables(Database db) throws Exception {
        // This form drops _TEMP tables while listing. restoreData calls the two-argument form to
        // keep them.
        return getTables(db, true);
    }

    private List<String> getTables(Database db, boolean dropTemp) throws Exception {
        List<String> tables = new ArrayList<String>();
        Cursor cs = null;
        try {
            // With dropTemp, listing also drops every table ending in _TEMP as a side effect, so
            // such a call discards pending backups.
            cs = db.rawQuery("select name from sqlite_master where type='table' order by name", null);
            if (null != cs && cs.getCount() > 0) {
                int name = cs.getColumnIndex("name");
                while (cs.moveToNext()) {
                    String tableName = cs.getString(name);
                    // 跳过系统表
                    if (!TextUtils.equals("sqlite_sequence", tableName)
                            && !TextUtils.equals("android_metadata", tableName)) {
                        //存在备份表直接删除
                        if (tableName.endsWith("_TEMP")) {
                            // _TEMP names are never added to the result, whether or not they are
                            // dropped.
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
     * 判断某张表是否存在
     *
     * @param db        SQLiteDatabase
     * @param tableName 表名
     * @return true exist , false no exist
     */
    private boolean tabIsExist(Database db, String tableName) throws Exception {
        boolean result = false;
        if (TextUtils.isEmpty(tableName)) {
            return false;
        }
        Cursor cursor = null;
        int count = 0;
        try {
            String sql = "select count(*) from sqlite_master where type ='table' and name =?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            while (cursor.moveToNext()) {
                count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * 建表操作（先删除再重建）
     */
    public void createTables(Database db, Class<? extends AbstractDao<?, ?>>... daoClass) {
        // Calls each DAO class's static dropTable(db, true) and createTable(db, false) through
        // reflection, with a null target because the methods are static. A class without them, or
        // whose call throws, is printed and skipped, so its table is left as it was while the loop
        // goes on. A null array does nothing.
        if (null != daoClass) {
            for (Class<? extends AbstractDao<?, ?>> cls : daoClass) {
                try {
                    Method dropTable = cls.getMethod("dropTable", new Class[]{Database.class, boolean.class});
                    dropTable.invoke(null, new Object[]{db, true});
                    Method createTable = cls.getMethod("createTable", new Class[]{Database.class, boolean.class});
                    createTable.invoke(null, new Object[]{db, false});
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
