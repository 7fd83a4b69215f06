/*
 * Stores per-forum data in the group_info table of the SQLCipher database obtained from DBManager,
 * one row per feed id, with most columns holding Gson JSON text. Callers use the public
 * add/insert-or-update methods: these check IsFeedIdExist, then either update only the non-null
 * columns of the existing row or insert a new row with their own columns. The read methods select
 * one column by feed id and parse the JSON back. The singleton captures the database handle when
 * it is built, and destroy clears both the handle and the instance, so the next getInstance builds
 * a fresh manager. Most methods do nothing or return null while the handle is null, and most SQL
 * errors are logged instead of thrown.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syvero.content.business.db.BaseDBMgr;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.gen.DaoSession;
import com.syvero.content.business.db.gen.GroupInfoDao;
import com.syvero.content.business.util.DBUtils;
import com.syvero.forum.bean.TNPGetListRegisterAppOutput;
import com.syvero.forum.bean.TNPToonAppListOutput;
import com.syvero.forum.bean.group.TNPGroupCardListOutput;
import com.syvero.forum.bean.group.TNPGroupOutputForm;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

/**
 * 论坛基本信息数据库管理类
 */
public class ForumInfoDBMgr implements BaseDBMgr {
    /**
     * volatile is required for the double-checked locking in getInstance; without it, another
     * thread could see a non-null reference to a manager that is not fully constructed.
     */
    private static volatile ForumInfoDBMgr mInstance = null;
    /**
     * Captured once in the constructor. If DBManager had no database at that moment, this stays
     * null and most methods stay no-ops until destroy is called and getInstance runs again.
     */
    private SQLiteDatabase mDb;

    private ForumInfoDBMgr() {
        DaoSession mSession = DBManager.getInstance().getSession();
        mDb = DBManager.getInstance().getDatabase();
        // The manager is registered in DBManager's cache under its class name only when a session
        // exists; without a session the instance is still returned, just not cached.
        if (mSession != null) {
            DBManager.getInstance().addCache(ForumInfoDBMgr.class.getName(), this);
        }
    }

    @Override
    public void destroy() {
        // After this, a reference that is still held keeps working with a null handle, so most of
        // its methods do nothing; getInstance builds a new manager that reads the database from
        // DBManager again.
        mDb = null;
        mInstance = null;
    }

    public static ForumInfoDBMgr getInstance() {
        // The first check skips locking once the instance exists; the second check, inside the
        // lock, stops two threads that both saw null from building two managers.
        if (mInstance == null) {
            synchronized (ForumInfoDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new ForumInfoDBMgr();
                }
            }
        }
        return mInstance;
    }

    /**
     * 第一次插入论坛基本信息
     *
     * @param feedId 论坛的FeedId
     * @param data1  TNPGroupOutputForm
     */
    private void insertGroupInfo(String feedId, TNPGroupOutputForm data1) {
        if (mDb != null) {
            try {
                String sql = DBUtils.buildInsertSql("group_info",
                        GroupInfoDao.Properties.FeedId.columnName,
                        GroupInfoDao.Properties.Data1.columnName,
                        GroupInfoDao.Properties.Data2.columnName,
                        GroupInfoDao.Properties.RegisteredApps.columnName)
                        .toString();
                SQLiteStatement stmt = mDb.compileStatement(sql);

                stmt.bindString(1, feedId);
                // A null form is stored as an empty string rather than SQL NULL.
                stmt.bindString(2, data1 == null ? "" : new Gson().toJson(data1));
                stmt.executeInsert();
            } catch (Exception e) {
                // Errors are logged and swallowed, so the caller gets no signal that the row was
                // not written.
                TLog.logE("database", "insertToonGroup is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 更新论坛基本信息
     *
     * @param feedId 论坛的FeedId
     * @param data1  TNPGroupOutputForm
     */
    private void updateGroupInfo(String feedId, TNPGroupOutputForm data1) {
        if (mDb != null) {
            ContentValues values = new ContentValues();
            // A null form leaves values empty, and the size check below then skips the update, so
            // null never clears a stored value.
            if (data1 != null) {
                values.put(GroupInfoDao.Properties.Data1.columnName, new Gson().toJson(data1));
            }
            String where = GroupInfoDao.Properties.FeedId.columnName + "=?";
            try {
                if (values.size() > 0) {
                    mDb.update("group_info", values, where, new String[]{feedId});
                }
            } catch (Exception e) {
                TLog.logE("database", "updateToonGroup is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 第一次插入论坛已注册应用
     *
     * @param feedId 论坛的FeedId
     * @param data   List<TNPGetListRegisterAppOutput>
     */
    private void insertGroupRegisteredApp(String feedId, List<TNPGetListRegisterAppOutput> data) {
        if (mDb != null) {
            try {
                String sql = DBUtils.buildInsertSql("group_info",
                        GroupInfoDao.Properties.FeedId.columnName,
                        GroupInfoDao.Properties.RegisteredApps.columnName)
                        .toString();
                SQLiteStatement stmt = mDb.compileStatement(sql);

                stmt.bindString(1, feedId);
                stmt.bindString(2, data == null ? "" : new Gson().toJson(data));
                stmt.executeInsert();
            } catch (Exception e) {
                TLog.logE("database", "insertToonGroup is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 更新论坛已注册应用
     *
     * @param feedId 论坛的FeedId
     * @param data   List<TNPGetListRegisterAppOutput>
     */
    private void updateGroupRegisteredApp(String feedId, List<TNPGetListRegisterAppOutput> data) {
        if (mDb != null) {
            ContentValues values = new ContentValues();
            // An empty list is treated like null and keeps the stored value, whereas
            // insertGroupRegisteredApp would store an empty list as "[]".
            if (data != null && data.size() > 0) {
                values.put(GroupInfoDao.Properties.RegisteredApps.columnName, new Gson().toJson(data));
            }
            String where = GroupInfoDao.Properties.FeedId.columnName + "=?";
            try {
                if (values.size() > 0) {
                    mDb.update("group_info", values, where, new String[]{feedId});
                }
            } catch (Exception e) {
                TLog.logE("database", "updateToonGroup is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 第一次插入成员信息
     */
    private void insertGroupMember(SQLiteDatabase db, SQLiteStatement stmt, String sql, String feedId, String Data3, TNPGroupCardListOutput Data4) {
        // Unlike the other writers, this method does not use mDb: a null db is replaced by
        // DBManager's current database, and sql and stmt are built only when the caller supplies
        // none, so a supplied statement is reused as it is.
        if (db == null) {
            db = DBManager.getInstance().getDatabase();
        }
        try {
            if (TextUtils.isEmpty(sql)) {
                sql = DBUtils.buildInsertSql("group_info",
                        GroupInfoDao.Properties.FeedId.columnName,
                        GroupInfoDao.Properties.GroupMemberCount.columnName,
                        GroupInfoDao.Properties.GroupMember.columnName)
                        .toString();
            }

            if (stmt == null) {
                stmt = db.compileStatement(sql);
            }

            stmt.bindString(1, feedId);
            // Data3 is already a String but still goes through Gson, so it is stored as a JSON
            // string literal; e.g. the text 12 is written with surrounding double quotes.
            stmt.bindString(2, Data3 == null ? "" : new Gson().toJson(Data3));
            stmt.bindString(3, Data4 == null ? "" : new Gson().toJson(Data4));
            stmt.executeInsert();
        } catch (Exception e) {
            TLog.logE("database", "insertGroupMember is failed:" + e.getMessage());
        }

    }

    /**
     * 更新成员信息
     */
    private void updateGroupMember(SQLiteDatabase db, String feedId, String Data3, TNPGroupCardListOutput Data4) {
        // Falls back to DBManager's database in the same way as insertGroupMember, so the update
        // can run even when mDb is null.
        if (db == null) {
            db = DBManager.getInstance().getDatabase();
        }
        ContentValues values = new ContentValues();
        if (Data3 != null) {
            // Gson-encoded like the insert path, so both paths store the count in the same quoted
            // form.
            values.put(GroupInfoDao.Properties.GroupMemberCount.columnName, new Gson().toJson(Data3));
        }
        if (Data4 != null) {
            values.put(GroupInfoDao.Properties.GroupMember.columnName, new Gson().toJson(Data4));
        }
        String where = GroupInfoDao.Properties.FeedId.columnName + "=?";
        try {
            if (values.size() > 0) {
                db.update("group_info", values, where, new String[]{feedId});
            }
        } catch (Exception e) {
            TLog.logE("database", "updateGroupMember is failed:" + e.getMessage());
        }

    }

    /**
     * 第一次插入论坛相关成员信息
     */
    private void insertGroupAppMember(String feedId, String Data3, TNPGroupCardListOutput Data4) {
        // Parallel to insertGroupMember, but fills the Data3 and Data4 columns, which
        // getGroupMember reads when type is not "1", and it does nothing when mDb is null.
        if (mDb != null) {
            try {
                String sql = DBUtils.buildInsertSql("group_info",
                        GroupInfoDao.Properties.FeedId.columnName,
                        GroupInfoDao.Properties.Data3.columnName,
                        GroupInfoDao.Properties.Data4.columnName)
                        .toString();
                SQLiteStatement stmt = mDb.compileStatement(sql);

                stmt.bindString(1, feedId);
                stmt.bindString(2, Data3 == null ? "" : new Gson().toJson(Data3));
                stmt.bindString(3, Data4 == null ? "" : new Gson().toJson(Data4));
                stmt.executeInsert();
            } catch (Exception e) {
                TLog.logE("database", "insertGroupAppMember is failed:" + e.getMessage());
            }
        }
    }

    /**
     * 更新论坛相关成员信息
     */
    private void updateGroupAppMember(String feedId, String Data3, TNPGroupCardListOutput Data4) {
        // Only non-null arguments are written; e.g. a null Data3 with a non-null Data4 replaces
        // Data4 and leaves Data3 as it was.
        if (mDb != null) {
            ContentValues values = new ContentValues();
            if (Data3 != null) {
                values.put(GroupInfoDao.Properties.Data3.columnName, new Gson().toJson(Data3));
            }
            if (Data4 != null) {
                values.put(GroupInfoDao.Properties.Data4.columnName, new Gson().toJson(Data4));
            }
            String where = GroupInfoDao.Properties.FeedId.columnName + "=?";
            try {
                if (values.size() > 0) {
                    mDb.update("group_info", values, where, new String[]{feedId});
                }
            } catch (Exception e) {
                TLog.logE("database", "updateGroupAppMember is failed:" + e.getMessage());
            }
        }
    }
    /**
     * 是否公开论坛成员
     */
    private void updateMemberIsOpen(String feedId, String openStatus) {
        // Update only: if no row exists for feedId, the update matches nothing and no row is
        // created.
        if (mDb != null) {
            ContentValues values = new ContentValues();
            if (openStatus != null) {
                // Encoded with Gson, so a status of 1 is stored with surrounding double quotes;
                // comparing the raw column text with 1 would not match.
                values.put(GroupInfoDao.Properties.MemberIsPublic.columnName, new Gson().toJson(openStatus));
            }
            String where = GroupInfoDao.Properties.FeedId.columnName + "=?";
            try {
                if (values.size() > 0) {
                    mDb.update("group_info", values, where, new String[]{feedId});
                }
            } catch (Exception e) {
                TLog.logE("database", "updateGroupAppMember is failed:" + e.getMessage());
            }
        }
    }

    //======================================== 删除操作 ======================================//

    /**
     * 删除指定的论坛基本信息
     */
    public void deleteGroupInfo(String feedId) {
        // Unlike the other methods, SQL errors here are not caught and reach the caller.
        if (mDb != null) {
            mDb.delete("group_info",
                    GroupInfoDao.Properties.FeedId.columnName + "=?",
                    new String[]{feedId});
        }
    }


    /**
     * Parses the Data1 column of the row for feedId. If several rows match, the loop keeps the
     * last value; with no matching row, a null handle or a parse failure, the result is null.
     */
    public TNPGroupOutputForm getData1(String feedId) {
        if (mDb == null) {
            return null;
        }
        String TABLE_NAME = "group_info";
        // getSelectSql gives SELECT <column> from group_info; the feed id filter is added here as
        // a bound parameter rather than concatenated into the SQL.
        StringBuilder sql = getSelectSql(GroupInfoDao.Properties.Data1.columnName);
        sql.append(" where ");
        DBUtils.buildColumn(sql, TABLE_NAME, GroupInfoDao.Properties.FeedId.columnName).append("=")
                .append("?");
        Cursor cursor = null;
        TNPGroupOutputForm result = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{feedId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result = new Gson().fromJson(cursor.getString(0),
                            new TypeToken<TNPGroupOutputForm>() {
                            }.getType());
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupsList is failed:" + e);
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public List<TNPGetListRegisterAppOutput> getRegisteredApps(String feedId) {
        if (mDb == null) {
            return null;
        }
        String TABLE_NAME = "group_info";
        StringBuilder sql = getSelectSql(GroupInfoDao.Properties.RegisteredApps.columnName);
        sql.append(" where ");
        DBUtils.buildColumn(sql, TABLE_NAME, GroupInfoDao.Properties.FeedId.columnName).append("=")
                .append("?");
        Cursor cursor = null;
        List<TNPGetListRegisterAppOutput> result = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{feedId});
            if (cursor != null) {
                // Starts as an empty list, so a query that matches no row returns an empty list
                // rather than null, unlike getData1 and getGroupRecommend; a matching row replaces
                // it with the parsed value.
                result = new ArrayList<>();
                while (cursor.moveToNext()) {
                    result = new Gson().fromJson(cursor.getString(0),
                            new TypeToken<List<TNPGetListRegisterAppOutput>>() {
                            }.getType());
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupsList is failed:" + e);
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Same lookup as getData1, but it reads the Data2 column and parses it as a
     * TNPToonAppListOutput.
     */
    public TNPToonAppListOutput getGroupRecommend(String feedId) {
        if (mDb == null) {
            return null;
        }
        String TABLE_NAME = "group_info";
        StringBuilder sql = getSelectSql(GroupInfoDao.Properties.Data2.columnName);
        sql.append(" where ");
        DBUtils.buildColumn(sql, TABLE_NAME, GroupInfoDao.Properties.FeedId.columnName).append("=")
                .append("?");
        Cursor cursor = null;
        TNPToonAppListOutput result = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{feedId});
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    result = new Gson().fromJson(cursor.getString(0),
                            new TypeToken<TNPToonAppListOutput>() {
                            }.getType());
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupAppList is failed:" + e);
            result = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * Shared prefix for the single-column readers, with the column name formatted by
     * DBUtils.buildColumn; callers append the where clause and the feed id parameter.
     */
    private StringBuilder getSelectSql(String column) {
        String TABLE_NAME = "group_info";
        StringBuilder sql = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sql, TABLE_NAME, column);
        sql.append(" from ").append(TABLE_NAME);
        return sql;
    }

    /**
     * 校验指定FeedId论坛基本信息是否已经存在
     */
    private boolean IsFeedIdExist(String feedId) {
        // True only when at least one row for feedId exists. A null handle or a query error gives
        // false, which sends the add-or-update callers down the insert path.
        boolean result = false;
        if (mDb != null) {
            String column = GroupInfoDao.Properties.FeedId.columnName;
            String where = " where "
                    + column
                    + "=?";
            Cursor cursor = null;
            try {
                String sql = DBUtils.buildSelectSql("group_info", where, column).toString();
                cursor = mDb.rawQuery(sql, new String[]{feedId});
                if (cursor != null && cursor.moveToFirst()) {
                    result = true;
                }
            } catch (Exception e) {
                TLog.logE("database", "IsGroupFeedIdExist is failed " + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return result;
    }

    //======================================== 增加或更新操作 ======================================//

    /**
     * 插入或更新论坛基本信息
     */
    public void addOrUpdateGroupBasicInfo(String feedId, TNPGroupOutputForm data1) {

        // One row is shared by all writers: whichever add method runs first for a feed id inserts
        // it, and later calls from any method update only their own columns in that row.
        if (IsFeedIdExist(feedId)) {
            // Writes go through getInstance rather than this, so after destroy they reach a newly
            // built manager with the current database, while the existence check above still used
            // this manager's handle.
            getInstance().updateGroupInfo(feedId, data1);
        } else {
            getInstance().insertGroupInfo(feedId, data1);
        }
    }


    /**
     * 插入或更新论坛注册应用信息data
     */
    public void addOrUpdateGroupRegisterApp(String feedId, List<TNPGetListRegisterAppOutput> data) {
        if (IsFeedIdExist(feedId)) {
            getInstance().updateGroupRegisteredApp(feedId, data);
        } else {
            getInstance().insertGroupRegisteredApp(feedId, data);
        }
    }

    /**
     * 插入或更新成员信息
     */
    public void insertOrUpdateGroupMember(String feedId, String Data3, TNPGroupCardListOutput Data4){
        if (IsFeedIdExist(feedId)) {
            // Passing nulls makes the member writers fetch the database from DBManager and, on
            // insert, build and compile the SQL themselves.
            getInstance().updateGroupMember(null, feedId, Data3, Data4);
        } else {
            getInstance().insertGroupMember(null, null, null, feedId, Data3, Data4);
        }
    }

    /**
     * 插入或更新论坛相关成员信息
     */
    public void insertOrUpdateGroupAppMember(String feedId, String Data3, TNPGroupCardListOutput Data4) {

        if (IsFeedIdExist(feedId)) {
            getInstance().updateGroupAppMember(feedId, Data3, Data4);
        } else {
            getInstance().insertGroupAppMember(feedId, Data3, Data4);
        }
    }

    //======================================== 查找操作 ======================================//

    /**
     * 获取指定论坛的成员信息
     *
     * @param type   1:原始论坛成员信息 其他:论坛相关成员信息
     */
    public TNPGroupCardListOutput getGroupMember(String feedId, String type) {
        // Returns null at once when there is no handle; the member writers above can still write
        // through DBManager's database in that state.
        if (mDb == null) {
            return null;
        }
        String TABLE_NAME = "group_info";
        StringBuilder sql = new StringBuilder();
        // TextUtils.equals accepts null, so type "1" reads the GroupMember column, and any other
        // value, including null or "2", reads Data4.
        if (TextUtils.equals(type, "1")) {
            sql.append(getSelectSql(GroupInfoDao.Properties.GroupMember.columnName));
        } else {
            sql.append(getSelectSql(GroupInfoDao.Properties.Data4.columnName));
        }
        sql.append(" where ");
        DBUtils.buildColumn(sql, TABLE_NAME, GroupInfoDao.Properties.FeedId.columnName).append("=")
                .append("?");
        Cursor cursor = null;
        TNPGroupCardListOutput output = null;
        try {
            cursor = mDb.rawQuery(sql.toString(), new String[]{feedId});
            if (cursor != null) {
                // As in getData1, the last matching row wins, and a parse failure resets the
                // output to null in the catch below.
                while (cursor.moveToNext()) {
                    output = new Gson().fromJson(cursor.getString(0),
                            new TypeToken<TNPGroupCardListOutput>() {
                            }.getType());
                }
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyGroupMemberList is failed:" + e);
            output = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return output;
    }
    /**
     * 是否公开论坛成员
     */
    public void updateGroupMemberIsOpen(String feedId, String openStatus) {

        // Only updates an existing row; with no row for feedId yet, the open status is not stored.
        getInstance().updateMemberIsOpen(feedId,openStatus);
    }
}
