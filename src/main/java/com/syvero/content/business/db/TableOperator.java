package com.syvero.content.business.db;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.content.business.db.gen.DaoMaster;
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

/**
 * @Description 数据库表操作者
 */

public class TableOperator {

    private static TableOperator instance;

    /**
     * Lazily created without locking. The class keeps no other state, so any instance behaves the
     * same.
     */
    public static TableOperator getInstance() {
        if (instance == null) {
            instance = new TableOperator();
        }
        return instance;
    }

    /**
     * 清除所有表数据
     *
     * @param database
     * @throws Exception
     */
    public void cleanTableData(Database database) throws Exception {
        try {
            // Every user table is dropped, including tables outside the DaoMaster schema, but only
            // DaoMaster's tables are recreated. No rows survive.
            List<String> tables = getTables(database);
            for (int i = 0; i < tables.size(); i++) {
                String sql = "drop table " + tables.get(i).trim();
                database.execSQL(sql);
            }
            DaoMaster.createAllTables(database, false);
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 基于特定实体升级数据库
     *
     * @param database
     * @param daoClasses
     * @throws Exception
     */
    public void migrate(Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        // Copies every user table into its _TEMP twin before anything is dropped.
        saveTempData(false, database, daoClasses);

        // true makes this DROP TABLE IF EXISTS, so schema tables missing from the file do not
        // cause an error.
        DaoMaster.dropAllTables(database, true);
        DaoMaster.createAllTables(database, false);

        // Copies rows back only for the DAO classes passed in. The twins of all other tables are
        // dropped without restoring.
        restoreData(false, database, daoClasses);

    }

    /**
     * 基于指定实体升级数据库
     *
     * @param database
     * @param daoClasses
     * @throws Exception
     */
    public void migrateSpecify(Database database, Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        boolean hasTransaction = false;
        if (database.inTransaction()) {
            // Commits and ends an open transaction, because saveTempData and restoreData begin
            // their own. Work done in the caller's transaction so far is committed here.
            database.setTransactionSuccessful();
            database.endTransaction();
            hasTransaction = true;
        }

        saveTempData(true, database, daoClasses);

        createTables(database, daoClasses);

        restoreData(true, database, daoClasses);

        if (hasTransaction && !database.inTransaction()) {
            // Opens a fresh transaction so the caller's later endTransaction still has one to end.
            // Its earlier work was already committed above.
            database.beginTransaction();
        }
    }

    /**
     * drop表
     *
     * @param db
     * @param daoClasses
     * @throws Exception
     */
    public void dropSpecify(Database db, String... daoClasses) throws Exception {
        if (daoClasses != null) {
            for (String daoClass : daoClasses) {
                // The strings are table names, checked in sqlite_master first, so an absent table
                // is skipped without error.
                boolean isExist = tabIsExist(db, daoClass);
                if (isExist) {
                    String dropTableStringBuilder = "drop table " +
                            daoClass;
                    db.execSQL(dropTableStringBuilder);

                }
            }
        }
    }

    /**
     * 保存临时数据
     */
    private void saveTempData(boolean isSpecify, final Database database,
                              final Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        try {
            String tableName;
            if (!isSpecify) {
                List<String> tables = getTables(database);
                // An empty database has nothing to save, and migrate goes straight on to
                // recreating the tables.
                if (tables == null || tables.size() == 0) {
                    return;
                }
                int tableSize = tables.size();
                for (int i = 0; i < tableSize; i++) {
                    tableName = tables.get(i);
                    //生成临时表
                    generateTempTables(database, tableName);
                }
            } else {
                // With no DAO classes nothing is saved, and restoreData then loops over the same
                // empty array.
                if (daoClasses.length <= 0) {
                    return;
                }
                for (Class<? extends AbstractDao<?, ?>> cls :
                        daoClasses) {
                    DaoConfig daoConfig = new DaoConfig(database, cls);
                    // DaoConfig yields the table name the generated DAO class declares.
                    tableName = daoConfig.tablename;
                    //生成临时表
                    generateTempTables(database, tableName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        }
    }

    /**
     * 生成临时表，并保存临时数据
     *
     * @param database
     * @param tableName
     * @throws Exception
     */
    private void generateTempTables(final Database database, String tableName) throws Exception {
        try {
            boolean isExist = tabIsExist(database, tableName);
            // A table that does not exist is skipped without creating a twin.
            if (isExist) {
                String tableNameTemp;
                // A name already ending in _TEMP is emptied and used as the target, and the source
                // becomes that name minus its five-character suffix. For example, USER_TEMP is
                // cleared and then filled from USER.
                if (tableName.endsWith("_TEMP")) {
                    String dropTableTemp = "delete " +
                            "from " + tableName;
                    database.execSQL(dropTableTemp);
                    tableNameTemp = tableName;
                    tableName = tableName.substring(0, tableName.length() - 5);
                } else {
                    // For example, USER gets the twin USER_TEMP.
                    tableNameTemp = tableName.concat("_TEMP");
                }
                StringBuilder createTableStringBuilder = new StringBuilder();
                StringBuilder insertTableStringBuilder = new StringBuilder();
                ArrayList<String> properties = new ArrayList<>();
                try {
                    properties.clear();
                    String divider = "";
                    // IF NOT EXISTS means an existing twin is reused with its current columns and
                    // rows.
                    createTableStringBuilder.append("CREATE TABLE IF NOT EXISTS ").append
                            (tableNameTemp)
                            .append(" (");
                    List<ColumnProperty> columns = getColumnProperty(database, tableName);
                    int columnSize = columns.size();
                    for (int i = 0; i < columnSize; i++) {
                        ColumnProperty column = columns.get(i);
                        // A column named FROM or TO, both SQL keywords, would break the unquoted
                        // column lists built below. Instead the source table is emptied and the
                        // method returns without making a twin, so that table's rows are not
                        // carried over.
                        if (TextUtils.equals(column.getName(), "FROM") ||
                                TextUtils.equals(column.getName(), "TO")) {
                            String sql = "delete from " + tableName;
                            database.execSQL(sql);
                            return;
                        }
                        properties.add(column.getName());
                        String type = column.getType();
                        createTableStringBuilder.append(divider).append(column.getName()).append
                                (" ").append(type);
                        boolean primaryKey = TextUtils.equals("1", column.getPk());
                        // A non-key INTEGER column gets a default, so AGE INTEGER becomes AGE
                        // INTEGER DEFAULT 0. A key column gets PRIMARY KEY instead.
                        if (TextUtils.equals("INTEGER", type) && !primaryKey) {
                            createTableStringBuilder.append(" DEFAULT 0");
                        }
                        if (primaryKey) {
                            createTableStringBuilder.append(" PRIMARY KEY");
                        }
                        divider = ",";
                    }
                    // For example: CREATE TABLE IF NOT EXISTS USER_TEMP (_id INTEGER PRIMARY
                    // KEY,NAME TEXT,AGE INTEGER DEFAULT 0);
                    createTableStringBuilder.append(");");
                    //创建临时表
                    database.execSQL(createTableStringBuilder.toString());
                    createTableStringBuilder.delete(0, createTableStringBuilder.length());

                    // The _id key is left out of the copy, so old key values are not kept. When
                    // _id is an INTEGER PRIMARY KEY, SQLite assigns new ones in the twin.
                    if (properties.contains("_id")) {
                        properties.remove("_id");
                    }
                    if (properties.contains("_ID")) {
                        properties.remove("_ID");
                    }
                    // The copy runs in its own transaction so it is kept only if
                    // setTransactionSuccessful is reached.
                    database.beginTransaction();
                    //数据copy从原表到临时表
                    insertTableStringBuilder.append("INSERT INTO ").append(tableNameTemp).append
                            (" (");
                    insertTableStringBuilder.append(TextUtils.join(",", properties));
                    insertTableStringBuilder.append(") SELECT ");
                    insertTableStringBuilder.append(TextUtils.join(",", properties));
                    insertTableStringBuilder.append(" FROM ").append(tableName).append(";");
                    // For example: INSERT INTO USER_TEMP (NAME,AGE) SELECT NAME,AGE FROM USER;
                    database.execSQL(insertTableStringBuilder.toString());
                    insertTableStringBuilder.delete(0, insertTableStringBuilder.length());

                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    throw e;
                } finally {
                    if (database != null && database.inTransaction()) {
                        // If the copy threw before setTransactionSuccessful, ending the
                        // transaction here rolls it back.
                        database.endTransaction(); //此处finally,防止遇到逻辑异常,没有回滚事务
                    }
                }
            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 恢复被删除或临时保存的数据,以及建临时保存表并删除
     */
    private void restoreData(boolean isSpecify, final Database database,
                             final Class<? extends AbstractDao<?, ?>>... daoClasses) throws Exception {
        try {
            if (database != null) {
                List<String> tables = null;
                if (!isSpecify) {
                    // Passing false keeps leftover _TEMP tables, because they hold the saved rows
                    // until those are copied back.
                    tables = getTables(database, false);
                    if (tables == null || tables.size() == 0) {
                        return;
                    }
                }

                String tableName;
                String tableNameTemp;
                StringBuilder insertTableStringBuilder = new StringBuilder();
                StringBuilder dropTableStringBuilder = new StringBuilder();
                List<String> properties = new ArrayList<>();

                // For migrate, the tables of DAO classes not passed here are left empty, and their
                // twins are removed by the final loop.
                for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                    DaoConfig daoConfig = new DaoConfig(database, daoClass);
                    tableName = daoConfig.tablename;
                    tableNameTemp = tableName.concat("_TEMP");
                    // 判断临时表是否存在
                    if (tabIsExist(database, tableNameTemp)) {
                        properties.clear();
                        if (!isSpecify) {
                            // Taking the table off the list keeps the final loop from touching its
                            // twin, which is dropped inside the transaction below.
                            tables.remove(tableName);
                        }
                        // Only columns present in both the new schema and the twin are copied. New
                        // columns take their defaults and removed ones are dropped. For example,
                        // properties _id, NAME and EMAIL with twin columns _id, NAME and AGE copy
                        // just NAME.
                        for (Property property : daoConfig.properties) {
                            String columnName = property.columnName;
                            //keep not include the "_id"
                            if (TextUtils.equals("_id", columnName) || TextUtils.equals("_ID", columnName)) {
                                continue;
                            }
                            // The twin's column list is read again for each property.
                            if (getColumns(database, tableNameTemp).contains(columnName)) {
                                properties.add(columnName);
                            }
                        }
                        try {
                            // The insert and the twin's drop share one transaction, so the twin
                            // disappears only if the copy succeeds.
                            database.beginTransaction();
                            //数据copy 从临时表到原表
                            insertTableStringBuilder.append("INSERT INTO ").append(tableName)
                                    .append(" (");
                            insertTableStringBuilder.append(TextUtils.join(",", properties));
                            insertTableStringBuilder.append(") SELECT ");
                            insertTableStringBuilder.append(TextUtils.join(",", properties));
                            insertTableStringBuilder.append(" FROM ").append(tableNameTemp)
                                    .append(";");
                            dropTableStringBuilder.append("DROP TABLE ").append(tableNameTemp);
                            //执行导表操作
                            database.execSQL(insertTableStringBuilder.toString());
                            insertTableStringBuilder.delete(0, insertTableStringBuilder.length());
                            //删除临时表
                            database.execSQL(dropTableStringBuilder.toString());
                            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());

                            database.setTransactionSuccessful();
                        } catch (Exception e) {
                            //导表操作失败，直接删除临时表
                            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                            dropTableStringBuilder.append("DROP TABLE ").append(tableNameTemp);
                            //执行
                            database.execSQL(dropTableStringBuilder.toString());
                            dropTableStringBuilder.delete(0, dropTableStringBuilder.length());
                            e.printStackTrace();
                            throw e;
                        } finally {
                            if (database != null && database.inTransaction()) {
                                database.endTransaction();     //此处finally,防止遇到逻辑异常,没有回滚事务
                            }
                        }
                    }
                }

                if (!isSpecify) {
                    // Removes the twins of tables that no given DAO restored.
                    int tableSize = tables.size();
                    for (int i = 0; i < tableSize; i++) {
                        tableName = tables.get(i);
                        tableNameTemp = tableName.concat("_TEMP");
                        if (tabIsExist(database, tableNameTemp)) {
                            database.execSQL("DROP TABLE " + tableNameTemp);
                        }
                    }
                }

            }

        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * 获取数据表各列的属性
     *
     * @param database
     * @param tableName 表名
     * @return
     */
    protected static List<ColumnProperty> getColumnProperty(Database database, String tableName)
            throws Exception {
        Cursor cursor = null;
        String sqlString = "PRAGMA table_info(" + tableName + ")";
        List<ColumnProperty> columns = new ArrayList<>();
        try {
            cursor = database.rawQuery(sqlString, null);
            // An unknown table yields no rows, so the list comes back empty.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ColumnProperty columnProperty = new ColumnProperty();
                    columnProperty.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    columnProperty.setName(cursor.getString(cursor.getColumnIndex("name")));
                    columnProperty.setType(cursor.getString(cursor.getColumnIndex("type")));
                    columnProperty.setDflt_value(cursor.getString(cursor.getColumnIndex
                            ("dflt_value")));
                    columnProperty.setNotnull(cursor.getString(cursor.getColumnIndex("notnull")));
                    columnProperty.setPk(cursor.getString(cursor.getColumnIndex("pk")));
                    columns.add(columnProperty);
                }
            }
            return columns;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取列名
     *
     * @param database
     * @param tableName
     * @return
     * @throws Exception
     */
    private static List<String> getColumns(Database database, String tableName) throws Exception {
        Cursor cursor = null;
        List<String> list = new ArrayList<>();
        try {
            // LIMIT 1 still exposes the column names when the table has no rows, and reads at most
            // one row.
            cursor = database.rawQuery("SELECT * FROM " + tableName + " limit 1", null);
            if (cursor != null) {
                list = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 获取所有表的表名
     *
     * @param db
     * @return
     */
    private List<String> getTables(Database db) throws Exception {
        return getTables(db, true);
    }

    private List<String> getTables(Database db, boolean dropTemp) throws Exception {
        Cursor cs = null;
        String tableName = null;
        List<String> list = new ArrayList<>();
        try {
            // Reading the names also drops every leftover _TEMP table it meets (unless dropTemp is
            // false), and the system tables are skipped, so callers get only live user tables.
            cs = db.rawQuery("select name from sqlite_master where type='table' order by name",
                    null);
            if (cs != null && cs.getCount() > 0) {
                int nameIndex = cs.getColumnIndex("name");
                while (cs.moveToNext()) {
                    tableName = cs.getString(nameIndex);
                    // SQLite's and Android's bookkeeping tables are left out, so they are never
                    // dropped or copied.
                    if (TextUtils.equals("sqlite_sequence", tableName) ||
                            TextUtils.equals("android_metadata", tableName)) {
                        continue;
                    }
                    if (tableName.endsWith("_TEMP")) {
                        String dropTableTemp = "drop table " + tableName;
                        if (dropTemp) db.execSQL(dropTableTemp);
                    } else {
                        list.add(tableName);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (cs != null) {
                cs.close();
            }
        }
    }

    /**
     * 判断是否存在表名为param的表
     *
     * @param database
     * @param tabName
     * @return
     */
    private boolean tabIsExist(Database database, String tabName) throws Exception {
        boolean result = false;
        // An empty or null name returns false without querying.
        if (TextUtils.isEmpty(tabName)) {
            return false;
        }
        Cursor cursor = null;
        try {
            String sql = "select count(*) " + "from sqlite_master where type ='table' and name = ?";
            // The name is bound as a parameter rather than placed in the SQL text.
            cursor = database.rawQuery(sql, new String[]{tabName});
            // count(*) always yields one row; a value above zero means the table exists.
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
     * Calls each DAO class's static dropTable and createTable by reflection, so each listed table
     * comes back empty.
     */
    public void createTables(Database database,
                             Class<? extends AbstractDao<?, ?>>... daoClasses) {
        if (daoClasses != null) {
            for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
                try {
                    //删除并重新创建表格
                    Method method = daoClass.getMethod("dropTable", Database.class, boolean.class);
                    // Drop with IF EXISTS and create without it, so a missing table is simply
                    // created.
                    method.invoke(null, database, true);
                    Method method1 = daoClass.getMethod("createTable", Database.class, boolean
                            .class);
                    method1.invoke(null, database, false);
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
