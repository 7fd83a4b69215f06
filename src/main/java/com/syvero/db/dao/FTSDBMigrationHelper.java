package com.syvero.db.dao;

import android.database.Cursor;
import android.text.TextUtils;

import com.calsatec.common.util.log.IMLog;
import com.syvero.tcontact.db.ColumnProperty;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;

public class FTSDBMigrationHelper {
    private static final String TAG = FTSDBMigrationHelper.class.getSimpleName();
    /**
     * volatile lets the double-checked getInstance publish a fully built object to other threads.
     */
    private volatile static FTSDBMigrationHelper instance;

    private FTSDBMigrationHelper() {
    }

    public static FTSDBMigrationHelper getInstance() {
        if (null == instance) {
            synchronized (FTSDBMigrationHelper.class) {
                if (null == instance) {
                    instance = new FTSDBMigrationHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 创建数据库表
     */
    public void createTables(boolean ifNotExists, SQLiteDatabase db) {
        // With true the statement becomes CREATE VIRTUAL TABLE IF NOT EXISTS messages ..., so a
        // second call does nothing; with false it fails when the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // UNINDEXED columns are stored but not searched, so a MATCH on messages looks only in
        // BODY. The tokenize option asks FTS5 for a tokenizer named wcicu with argument zh_CN,
        // which must be registered in the loaded SQLite or the statement fails.
        String sql = "CREATE VIRTUAL TABLE " + constraint + "messages USING fts5(MSG_ID UNINDEXED," +
                "SEQ_ID UNINDEXED," +
                "TALKER_TMAIL UNINDEXED," +
                "MY_TMAIL UNINDEXED," +
                "TYPE UNINDEXED," +
                "BODY," +
                "tokenize = 'wcicu zh_CN'" +
                ")";
        db.execSQL(sql);
        // Here TMAIL and BODY1 to BODY3 are searchable, while ARG_ID, TYPE and BODY4 are only
        // stored beside each row.
        String tmailInfoSql = "CREATE VIRTUAL TABLE " + constraint + "tmail_info USING fts5(ARG_ID UNINDEXED," +
                "TMAIL ," +
                "TYPE UNINDEXED," +
                "BODY1," +
                "BODY2," +
                "BODY3," +
                "BODY4 UNINDEXED," +
                "tokenize = 'wcicu zh_CN'" +
                ")";
        db.execSQL(tmailInfoSql);
    }

    /**
     * 删除数据库表
     * @param isSpecify 表明为空时，是否为指定删除
     */
    public void dropTables(boolean isSpecify, SQLiteDatabase db, String ... tableNames) {
        try {
            // For null or empty names, isSpecify true drops nothing, while false drops every table
            // that getTables reports.
            if (tableNames == null || tableNames.length == 0) {//删除所有表
                if (isSpecify) {
                    IMLog.log_i(TAG, "specify drop tables is not allow null;");
                    return;
                } else {
                    tableNames = getTables(db).toArray(new String[0]);
                }
            }
            // Names go into the SQL unquoted after trim, so " tmail_info " becomes drop table
            // tmail_info. The first failing statement ends the loop, leaves the later names in
            // place and is only logged.
            for (String tableName: tableNames) {
                String sql = "drop table " + tableName.trim();
                db.execSQL(sql);
            }
        } catch (Exception e) {
            IMLog.log_i(TAG, "dropTables is failed:" + e.getMessage());
        }
    }

    public void migrate(boolean isSpecify, SQLiteDatabase db, String ... tableNames) {
    }

    /**
     * 缓存表
     */
    private void saveCacheTables(boolean isSpecify, SQLiteDatabase db, String ... tableNames) {

    }

    private void restoreTables(boolean isSpecify, SQLiteDatabase db, String ... tableNames) {

    }

    /**
     * 获取数据库元数据
     */
    protected List<ColumnProperty> getMigrates(SQLiteDatabase db, String tableName) throws Exception {
        List<ColumnProperty> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Yields one row per column with cid, name, type, notnull, dflt_value and pk, each
            // read as a string; a table that does not exist yields no rows and an empty list.
            String sql = "PRAGMA table_info(" + tableName + ")";
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    ColumnProperty bean = new ColumnProperty();
                    bean.setCid(cursor.getString(cursor.getColumnIndex("cid")));
                    bean.setName(cursor.getString(cursor.getColumnIndex("name")));
                    bean.setType(cursor.getString(cursor.getColumnIndex("type")));
                    bean.setDflt_value(cursor.getString(cursor.getColumnIndex("dflt_value")));
                    bean.setNotnull(cursor.getString(cursor.getColumnIndex("notnull")));
                    bean.setPk(cursor.getString(cursor.getColumnIndex("pk")));
                    list.add(bean);
                }
            }
        } catch (Exception e) {
            IMLog.log_e("database", e + "Could not get Table structure");
            e.printStackTrace();
            throw e;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获取列名
     */
    private List<String> getColumns(SQLiteDatabase db, String tableName) throws Exception {
        List<String> columns = new ArrayList<>();
        Cursor cursor = null;
        try {
            // limit 1 is enough because only the column names are used, and the cursor reports
            // them even when the table is empty.
            String sql = "SELECT * FROM " + tableName + " limit 1";
            cursor = db.rawQuery(sql, null);
            if(cursor != null){
                columns = new ArrayList<>(Arrays.asList(cursor.getColumnNames()));
            }
        } catch (Exception e) {
            IMLog.log_e("database", e + "Could not getColumns");
            e.printStackTrace();
            throw e;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return columns;
    }

    /**
     * 获取表名
     */
    private List<String> getTables(SQLiteDatabase db) throws Exception {
        List<String> tables = new ArrayList<>();
        Cursor cs = null;
        try {
            // An FTS5 table and its shadow tables, such as messages_data, all appear here with
            // type 'table', so all of them are returned.
            String sql = "select name from sqlite_master where type='table' order by name";
            cs = db.rawQuery(sql, null);
            if (cs != null && cs.getCount() > 0) {
                int index = cs.getColumnIndex("name");
                String tableName;
                while (cs.moveToNext()) {
                    tableName = cs.getString(index);
                    if (TextUtils.equals("sqlite_sequence", tableName) || TextUtils.equals("android_metadata", tableName)) {
                        continue;
                    }

                    // The match is case-sensitive: messages_TEMP is dropped on the spot and left
                    // out of the result, while messages_temp is kept.
                    if (tableName.endsWith("_TEMP")) { //临时表清理
                        sql = "drop table " + tableName;
                        db.execSQL(sql);
                    } else {
                        tables.add(tableName);
                    }
                }
            }
        } catch (Exception e) {
            IMLog.log_e("database", e + "Could not getTables");
            e.printStackTrace();
            throw e;
        }finally {
            if(cs != null){
                cs.close();
            }
        }
        return tables;
    }

    private boolean tableIsExist(SQLiteDatabase db, String tableName) {
        boolean result = false;
        // An empty or null name returns false without a query.
        if (TextUtils.isEmpty(tableName)) {
            return result;
        }

        Cursor cursor = null;
        try {
            String sql = "select count(*) from sqlite_master where type ='table' and name = ?";
            cursor = db.rawQuery(sql, new String[]{tableName});
            // count(*) always yields one row, so the result is true only when a table with exactly
            // this name exists.
            if(cursor.moveToNext()){
                int count = cursor.getInt(0);
                if(count > 0){
                    result = true;
                }
            }
        } catch (Exception e) {
            IMLog.log_e("database", e + "table Is Exist Exception");
            e.printStackTrace();
            throw e;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return result;
    }

}
