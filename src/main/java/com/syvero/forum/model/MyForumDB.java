/*
 * Keeps the local my_forum table of forum subscriptions in step with forum beans. It writes
 * through one SQLCipher database handle taken from DBManager and reads rows back into MyForum or
 * MyForumBean objects. A lazily created singleton holds that handle in mDb; destroy clears both,
 * and the next getInstance builds a fresh instance. Writes go through either a bulk insert that
 * compiles one statement and reuses it for each bean, or an upsert that looks for an existing row
 * by feed id and card feed id, then updates the supplied fields or inserts a full row. Readers
 * build SQL by hand, mostly filter on a status text of 1, and map cursor columns by position.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.content.business.db.BaseDBMgr;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.db.gen.DaoSession;
import com.syvero.content.business.db.gen.MyForumDao;
import com.syvero.content.business.util.DBUtils;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.utils.StrUtils;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

/**
 * Implements BaseDBMgr, whose destroy method releases the handle and the singleton.
 */
public class MyForumDB implements BaseDBMgr {

    /**
     * Captured once at construction; each method that uses it checks it for null first, and the
     * transactional writers also check isOpen.
     */
    private SQLiteDatabase mDb;

    /**
     * volatile so that a thread reading mInstance outside the lock in getInstance sees a fully
     * constructed object.
     */
    private static volatile MyForumDB mInstance = null;

    private MyForumDB() {

        // The session is fetched only to decide whether to register; when it is null the instance
        // still works through mDb but is not added to DBManager's cache.
        DaoSession mSession = DBManager.getInstance().getSession();
        mDb = DBManager.getInstance().getDatabase();
        if (mSession != null) {
            // Registered under the fully qualified name of this class.
            DBManager.getInstance().addCache(MyForumDB.class.getName(), this);
        }
    }

    @Override
    public void destroy() {
        // Clearing mInstance as well as mDb means the next getInstance call constructs a new
        // object and fetches the database again, instead of returning an instance whose handle is
        // null.
        mDb = null;
        mInstance = null;
    }

    public static MyForumDB getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each building an instance.
        if (mInstance == null) {
            synchronized (MyForumDB.class) {
                if (mInstance == null) {
                    mInstance = new MyForumDB();
                }
            }
        }
        return mInstance;
    }
    /**
     * 遍历插入本地DB中，想插入本地数据库中的数据
     *
     * @param gfs 获取得到的群列表
     * @return 是否插入成功
     */
    public boolean addForumFeeds(List<MyForumBean> gfs) {
        // The result is true only when every entry was inserted. Null entries are skipped and not
        // counted, so a list of three beans with one null gives 2 against 3 and returns false. A
        // null mDb returns false. gfs must not be null, since size() is called before any check.
        boolean isSuccess = false;
        int addNum = 0;
        int listSize = gfs.size();
        // Locks on the AbstractDao class object, so this bulk insert runs one at a time with any
        // other code that synchronizes on that same class.
        synchronized (AbstractDao.class) {
            if (null != mDb) {
                if (mDb != null && mDb.isOpen()) {
                    // All inserts share one transaction; if any insert throws,
                    // setTransactionSuccessful is not reached and endTransaction rolls back the
                    // whole batch.
                    mDb.beginTransaction();
                    try {
                        // The column order given here fixes placeholder positions 1 to 10 that
                        // bindVaules fills, so this list and those binds must change together.
                        StringBuilder insertSb = DBUtils.buildInsertSql("my_forum",
                                MyForumDao.Properties.FeedId.columnName,
                                MyForumDao.Properties.CardFeedId.columnName,
                                MyForumDao.Properties.GroupName.columnName,
                                MyForumDao.Properties.GroupLogo.columnName,
                                MyForumDao.Properties.Status.columnName,
                                MyForumDao.Properties.PermissionType.columnName,
                                MyForumDao.Properties.MemberCount.columnName,
                                MyForumDao.Properties.UpdateTime.columnName,
                                MyForumDao.Properties.PinYin.columnName,
                                MyForumDao.Properties.ToonType.columnName);
                        // Compiled once and reused for every bean in the list.
                        SQLiteStatement sqlStat = mDb.compileStatement(insertSb.toString());
                        for (int j = 0; j < listSize; j++) {
                            MyForumBean gf = gfs.get(j);
                            if (gf != null) {
                                bindVaules(sqlStat, gf).executeInsert();
                                addNum++;
                            }
                        }
                        sqlStat.close();
                        mDb.setTransactionSuccessful();
                    } catch (Exception e) {
                        // Errors are only logged. An exception in the insert loop leaves addNum
                        // below listSize, and the caller sees that as a false result.
                        TLog.logE("database", "addGroupFeeds is failed " + e);
                    } finally {
                        // Checks the handle again before ending; endTransaction commits only if
                        // setTransactionSuccessful was reached.
                        if (mDb != null && mDb.isOpen()) {
                            mDb.endTransaction();
                        }
                    }
                }
                // When the handle is non-null but closed, nothing is inserted and addNum stays 0,
                // so the result is true only for an empty list.
                isSuccess = addNum == listSize;
            }
            return isSuccess;
        }
    }

    /**
     * 插入我的论坛列表.
     *
     * @param myForumBeanList 我的论坛列表 behavior:
     *                        <ul>
     *                        <li>如果该记录已经存在，更新该记录。</li>
     *                        <li>如果没有相应的记录，插入到数据库中</li>
     *                        </ul>
     * @return boolean 执行结果
     */
    public boolean addOrUpdateMyForum(List<MyForumBean> myForumBeanList) {
        // Starts as true, so a null mDb, a null list or a closed database all report success
        // without writing anything; only an exception that escapes the loop makes it false.
        boolean isSuccess = true;
        if (mDb == null) {
            return isSuccess;
        }
        if (myForumBeanList != null) {
            int size = myForumBeanList.size();
            if (mDb != null && mDb.isOpen()) {
                mDb.beginTransaction();
                try {
                    // The whole list is upserted in one transaction. The private overload catches
                    // its own exceptions, so one failing record is logged and skipped while the
                    // rest are still committed.
                    for (int i = 0; i < size; i++) {
                        MyForumBean myForumInfo = myForumBeanList.get(i);
                        // Passing null as the insert SQL makes the private overload build its
                        // default ten-column insert.
                        addOrUpdateMyForum(mDb, null, myForumInfo);
                    }
                    mDb.setTransactionSuccessful();
                } catch (Exception e) {
                    isSuccess = false;
                    TLog.logE("database", "addOrUpdateMyForum is filed:" + e);
                } finally {
                    // endTransaction has its own try, so a failure while committing or rolling
                    // back is logged and not thrown to the caller.
                    try {
                        if (mDb != null && mDb.isOpen())
                            mDb.endTransaction();
                    } catch (Exception e) {
                        TLog.logE("database", "addOrUpdateMyForum finally:" + e);
                    }
                }
            }
        }
        return isSuccess;
    }

    /**
     * Upserts a single bean in its own transaction and returns nothing; errors are only logged.
     */
    public void addOrUpdateMyForum(MyForumBean myForumBean) {
        if (mDb == null || myForumBean == null) {
            return;
        }
        if (mDb != null && mDb.isOpen()) {
            mDb.beginTransaction();
            try {
                addOrUpdateMyForum(mDb, null, myForumBean);
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                TLog.logE("database", "addOrUpdateMyForum is filed:" + e);
            } finally {
                if (mDb != null && mDb.isOpen()) {
                    mDb.endTransaction();
                }
            }
        }
    }

    /**
     * Upserts one bean keyed on feed id plus card feed id: an existing row gets a partial update,
     * a missing one gets a full insert. It opens no transaction of its own; both public callers
     * wrap it in one.
     */
    private void addOrUpdateMyForum(SQLiteDatabase sqLiteDatabase, String insertStatic, MyForumBean myForumInfo) {
        if (mDb != null) {
            try {
                // IsExist binds the ids through String.valueOf, so a null id is searched as the
                // text null.
                if (IsExist(myForumInfo.getGroupFeedId(), myForumInfo.getCardFeedId())) {
                    String whereClause = MyForumDao.Properties.FeedId.columnName + "=?" + " AND " +
                            MyForumDao.Properties.CardFeedId.columnName + "=?";
                    String[] whereArgs = new String[]{String.valueOf(myForumInfo.getGroupFeedId()),
                            String.valueOf(myForumInfo.getCardFeedId())};
                    // Only fields the bean carries are copied: null strings and negative numbers
                    // count as not set, so the update never overwrites a stored value with them.
                    // For example, a bean with a name, status -1 and update time 0 updates the
                    // name and the update time and leaves the status alone.
                    ContentValues contentValues = new ContentValues();
                    if (myForumInfo.getGroupName() != null) {
                        contentValues.put(MyForumDao.Properties.GroupName.columnName, myForumInfo.getGroupName());
                    }
                    if (myForumInfo.getGroupNamePinyin() != null) {
                        contentValues.put(MyForumDao.Properties.PinYin.columnName, myForumInfo.getGroupNamePinyin());
                    }
                    if (myForumInfo.getGroupLogo() != null) {
                        contentValues.put(MyForumDao.Properties.GroupLogo.columnName, myForumInfo.getGroupLogo());
                    }
                    if (myForumInfo.getStatus() > -1) {
                        // Status is stored as text, which matches the '1' string comparisons in
                        // the readers; permission type and member count are stored as Long.
                        contentValues.put(MyForumDao.Properties.Status.columnName, myForumInfo.getStatus() + "");
                    }
                    if (myForumInfo.getPermissionType() > -1) {
                        contentValues.put(MyForumDao.Properties.PermissionType.columnName, Long.valueOf(myForumInfo.getPermissionType()));
                    }
                    if (myForumInfo.getGroupMemberCount() > -1) {
                        contentValues.put(MyForumDao.Properties.MemberCount.columnName, Long.valueOf(myForumInfo.getGroupMemberCount()));
                    }
                    if (myForumInfo.getUpdateTime() > -1) {
                        contentValues.put(MyForumDao.Properties.UpdateTime.columnName, myForumInfo.getUpdateTime());
                    }
                    if (myForumInfo.getToonType() != null) {
                        contentValues.put(MyForumDao.Properties.ToonType.columnName, myForumInfo.getToonType());
                    }
                    // When no field is set the update is skipped, so the existing row stays as it
                    // was.
                    if (contentValues.size() > 0) {
                        mDb.update("my_forum", contentValues, whereClause, whereArgs);
                    }
                } else {
                    StringBuilder insertSb = new StringBuilder();
                    // A null or empty insertStatic falls back to the default insert SQL; any other
                    // SQL given must have the same ten placeholders in the order bindVaules fills
                    // them.
                    if (TextUtils.isEmpty(insertStatic)) {
                        insertSb = DBUtils.buildInsertSql("my_forum",
                                MyForumDao.Properties.FeedId.columnName,
                                MyForumDao.Properties.CardFeedId.columnName,
                                MyForumDao.Properties.GroupName.columnName,
                                MyForumDao.Properties.GroupLogo.columnName,
                                MyForumDao.Properties.Status.columnName,
                                MyForumDao.Properties.PermissionType.columnName,
                                MyForumDao.Properties.MemberCount.columnName,
                                MyForumDao.Properties.UpdateTime.columnName,
                                MyForumDao.Properties.PinYin.columnName,
                                MyForumDao.Properties.ToonType.columnName);

                    } else {
                        insertSb.append(insertStatic);
                    }
                    // A new statement is compiled and closed on each call, unlike the bulk path,
                    // which reuses one statement.
                    SQLiteStatement sqlStat = mDb.compileStatement(insertSb.toString());
                    bindVaules(sqlStat, myForumInfo).executeInsert();
                    sqlStat.close();
                }
            } catch (Exception e) {
                // Caught here so the caller's transaction goes on to the next record.
                TLog.logE("database", "addOrUpdateMyForum is failed " + e);
            }
        }

    }

    /**
     * Reports whether any row matches both ids and selects only the id column; a read error is
     * logged and treated as not found.
     */
    private boolean IsExist(String feedId, String cardFeedId) {
        if (mDb != null) {
            String where = " where " + MyForumDao.Properties.FeedId.columnName + "=? AND " +
                    MyForumDao.Properties.CardFeedId.columnName + "=?";
            Cursor cursor = mDb.rawQuery(DBUtils.buildSelectSql(
                    "my_forum",
                    where,
                    MyForumDao.Properties.Id.columnName).toString(),
                    new String[]{String.valueOf(feedId), String.valueOf(cardFeedId)});
            if (cursor != null) {
                try {
                    // The first row is enough; several rows for the same id pair give the same
                    // answer.
                    if (cursor.moveToFirst()) {
                        return true;
                    }
                } catch (Exception e) {
                    TLog.logE("database", "IsFeedExist is failed " + e);
                    return false;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return false;
    }

    /**
     * Fills the ten insert placeholders from a bean and returns the same statement so the caller
     * can chain executeInsert; it returns null for a null statement or bean. Empty text in the
     * first four columns is stored as the string 0.
     */
    private SQLiteStatement bindVaules(SQLiteStatement stat, MyForumBean gf) {
        if (stat == null || gf == null) {
            return null;
        }
        // Clearing matters because the bulk path reuses one statement across rows, and leftover
        // values from the previous bean must not carry over.
        stat.clearBindings();
        stat.bindString(1, TextUtils.isEmpty(gf.getGroupFeedId()) ? "0" : gf.getGroupFeedId());
        stat.bindString(2, TextUtils.isEmpty(gf.getCardFeedId()) ? "0" : gf.getCardFeedId());
        stat.bindString(3, TextUtils.isEmpty(gf.getGroupName()) ? "0" : gf.getGroupName());
        stat.bindString(4, TextUtils.isEmpty(gf.getGroupLogo()) ? "0" : gf.getGroupLogo());
        // getStatus() + "" is never empty, so the fallback does not apply; a status of 1 is bound
        // as the text 1.
        stat.bindString(5, TextUtils.isEmpty(gf.getStatus() + "") ? "0" : gf.getStatus() + "");
        // The numeric fields have no fallback, so a -1 left in the bean is stored as -1.
        stat.bindLong(6, gf.getPermissionType());
        stat.bindLong(7, gf.getGroupMemberCount());
        stat.bindLong(8, gf.getUpdateTime());
        // Pinyin and toon type fall back to an empty string instead of "0". Both inserts prepare
        // ten placeholders and share these ten binds.
        stat.bindString(9, TextUtils.isEmpty(gf.getGroupNamePinyin()) ? "" : gf.getGroupNamePinyin());
        stat.bindString(10, TextUtils.isEmpty(gf.getToonType() + "") ? "" : gf.getToonType() + "");
        return stat;
    }


    /**
     * 根据卡片ID与论坛Id获取
     *
     * @param cardFeedId 卡片ID
     * @param groupFeedId 论坛ID
     */
    public MyForumBean getMyForumByFeedId(String cardFeedId, String groupFeedId) {
        // Returns only a row whose status text is 1; it returns null when nothing matches or there
        // is no database.
        if (mDb == null) {
            return null;
        }
        String whereClause = MyForumDao.Properties.CardFeedId.columnName + "=? AND " +
                MyForumDao.Properties.FeedId.columnName + "=? AND " +
                MyForumDao.Properties.Status.columnName + "=? ";
        // A null column list selects every column, which is what the positional reads below rely
        // on; the third argument is the status text 1.
        Cursor cursor = mDb.query("my_forum", null,
                whereClause,
                new String[]{cardFeedId, groupFeedId, "1"}, null, null, null);
        MyForumBean myForumBean = null;
        if (cursor != null) {
            try {
                // If several rows match, each one replaces myForumBean, so the last row read is
                // returned.
                while (cursor.moveToNext()) {
                    myForumBean = new MyForumBean();
                    // Positions 1 to 7, 15 and 16 map to the fields named in the setters, so these
                    // readers depend on the column order of the my_forum table; columns 8 to 14
                    // are not read.
                    myForumBean.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForumBean.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForumBean.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForumBean.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    //判断是否为数字
                    String strnum = cursor.getString(5);
                    // Empty or non-numeric status text becomes -1, the same value the upsert
                    // treats as not set: text 1 gives 1, text abc gives -1.
                    if (TextUtils.isEmpty(strnum) || !StrUtils.isNumeric(strnum)) {
                        myForumBean.setStatus(-1);
                    } else {
                        myForumBean.setStatus(Integer.parseInt(strnum));
                    }
                    myForumBean.setPermissionType((int) cursor.getLong(6));
                    myForumBean.setGroupMemberCount((int) cursor.getLong(7));
                    myForumBean.setUpdateTime(cursor.getLong(15));
                    String ssf = cursor.getString(16);
                    // Pinyin is passed on as read, including null, whereas the MyForum readers
                    // replace an empty value with "".
                    myForumBean.setPinyin(ssf);
                }
            } catch (Exception e) {
                // A failure partway through is logged, and whatever bean was built so far is
                // returned.
                TLog.logE("database", "getMyForumById is failed:" + e.getMessage());
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return myForumBean;
    }


    /**
     * 获取论坛列表
     */
    public List<MyForum> getForumList() {
        // Returns every row regardless of status, ordered by permission type ascending and then by
        // update time, most recent first. An empty table gives an empty list, not null.
        if (mDb == null) {
            return null;
        }
        StringBuilder sqlb = new StringBuilder();
        sqlb.append("select * from ");
        sqlb.append("my_forum");
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PermissionType.columnName).append(" asc");
        sqlb.append(",");
        sqlb.append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        // No bind arguments are passed, since this statement has no placeholders.
        Cursor cursor = mDb.rawQuery(sqlb.toString(), null);
        if (cursor != null) {
            List<MyForum> dataList = null;
            try {
                dataList = new ArrayList<MyForum>();
                while (cursor.moveToNext()) {
                    MyForum groupForum = new MyForum();
                    groupForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    groupForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    groupForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    groupForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    // Status stays as text here because MyForum takes it as a string.
                    groupForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    groupForum.setPermissionType((int) cursor.getLong(6));
                    groupForum.setMemberCount((int) cursor.getLong(7));
                    groupForum.setUpdateTime(cursor.getLong(15));
                    groupForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));
                    dataList.add(groupForum);
                }
            } catch (Exception e) {
                TLog.logE("database", "getListByStatus is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return dataList;
        }
        return null;

    }

    /**
     * 获取论坛列表
     */
    public List<MyForum> getForumListSort() {
        // Like getForumList, but only rows with status text 1, in SQLite's text order of the
        // pinyin column.
        if (mDb == null) {
            return null;
        }
        StringBuilder sqlb = new StringBuilder();
        sqlb.append("select * from ");
        sqlb.append("my_forum");
        String where = " where " + MyForumDao.Properties.Status.columnName + "='1'";
        sqlb.append(where);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PinYin.columnName);
        Cursor cursor = mDb.rawQuery(sqlb.toString(), null);
        if (cursor != null) {
            List<MyForum> dataList = null;
            try {
                dataList = new ArrayList<MyForum>();
                while (cursor.moveToNext()) {
                    MyForum groupForum = new MyForum();
                    groupForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    groupForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    groupForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    groupForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    groupForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    groupForum.setPermissionType((int) cursor.getLong(6));
                    groupForum.setMemberCount((int) cursor.getLong(7));
                    groupForum.setUpdateTime(cursor.getLong(15));
                    groupForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));
                    dataList.add(groupForum);
                }
            } catch (Exception e) {
                TLog.logE("database", "getListByStatus is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return dataList;
        }
        return null;

    }

    /**
     * 获取论坛列表
     */
    public List<MyForumBean> getForumListToMyForumBean() {
        // Same filter and order as the subscription readers, but across all card feed ids, and
        // each row maps to a MyForumBean with a numeric status.
        if (mDb == null) {
            return null;
        }
        StringBuilder sqlb = new StringBuilder();
        sqlb.append("select * from ");
        sqlb.append("my_forum");
        String where = " where " + MyForumDao.Properties.Status.columnName + "='1'";
        sqlb.append(where);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PermissionType.columnName).append(" asc");
        sqlb.append(",");
        sqlb.append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        Cursor cursor = mDb.rawQuery(sqlb.toString(), null);
        if (cursor != null) {
            List<MyForumBean> dataList = null;
            try {
                dataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MyForumBean myForumView = new MyForumBean();
                    myForumView.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForumView.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForumView.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForumView.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    //判断是否为数字
                    String strnum = cursor.getString(5);
                    if (TextUtils.isEmpty(strnum) || !StrUtils.isNumeric(strnum)) {
                        myForumView.setStatus(-1);
                    } else {
                        myForumView.setStatus(Integer.parseInt(strnum));
                    }
                    myForumView.setPermissionType((int) cursor.getLong(6));
                    myForumView.setGroupMemberCount((int) cursor.getLong(7));
                    myForumView.setUpdateTime(cursor.getLong(15));
                    String ssf = cursor.getString(16);
                    myForumView.setPinyin(ssf);
                    dataList.add(myForumView);
                }
            } catch (Exception e) {
                // A failure partway through still returns the beans read so far, because dataList
                // was created before the loop.
                TLog.logE("database", "getListByStatus is failed " + e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
            return dataList;
        }
        return null;

    }

    /**
     * 获取已经订阅过的论坛
     */
    public List<MyForum> getMyFeedIdsByForum(String cardFeedId) {
        // Unlike the whole-table readers, this returns null instead of an empty list when the card
        // has no subscribed rows or a read fails.
        if (mDb == null) {
            return null;
        }
        String sqlSup = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName + "='1'";
        StringBuilder sqlb = new StringBuilder();
        sqlb.append(sqlSup);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PermissionType.columnName).append(" asc");
        sqlb.append(",");
        sqlb.append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        // The where clause and the order clause go in as one string, and the card feed id is the
        // only bound argument.
        StringBuilder builder = DBUtils.buildSelectSql("my_forum", sqlb.toString());
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(builder.toString(), new String[]{String.valueOf(cardFeedId)});
            List<MyForum> dataList = null;
            if (cursor != null && cursor.getCount() > 0) {
                dataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MyForum groupForum = new MyForum();
                    groupForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    groupForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    groupForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    groupForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    groupForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    groupForum.setPermissionType((int) cursor.getLong(6));
                    groupForum.setMemberCount((int) cursor.getLong(7));
                    groupForum.setUpdateTime(cursor.getLong(15));
                    groupForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));
                    dataList.add(groupForum);
                }
                // Returning inside the try still runs the finally block, so the cursor is closed
                // before the list reaches the caller.
                return dataList;
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取已经订阅过的论坛
     */
    public List<MyForum> getMyFeedIdsByForumSort(String cardFeedId) {
        // Same card and status filter as getMyFeedIdsByForum, but ordered by pinyin.
        if (mDb == null) {
            return null;
        }
        String sqlSup = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName + "='1'";
        StringBuilder sqlb = new StringBuilder();
        sqlb.append(sqlSup);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PinYin.columnName);
        StringBuilder builder = DBUtils.buildSelectSql("my_forum", sqlb.toString());
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(builder.toString(), new String[]{String.valueOf(cardFeedId)});
            List<MyForum> dataList = null;
            if (cursor != null && cursor.getCount() > 0) {
                dataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MyForum groupForum = new MyForum();
                    groupForum.setFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    groupForum.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    groupForum.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    groupForum.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    groupForum.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? "" : cursor.getString(5));
                    groupForum.setPermissionType((int) cursor.getLong(6));
                    groupForum.setMemberCount((int) cursor.getLong(7));
                    groupForum.setUpdateTime(cursor.getLong(15));
                    groupForum.setPinYin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));
                    dataList.add(groupForum);
                }
                return dataList;
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取已经订阅过的论坛
     */
    public List<MyForumBean> getMyFeedIdsByForumToMyForumBean(String cardFeedId) {
        if (mDb == null) {
            return null;
        }
        String sqlSup = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName + "='1'";
        StringBuilder sqlb = new StringBuilder();
        sqlb.append(sqlSup);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PermissionType.columnName).append(" asc");
        sqlb.append(",");
        sqlb.append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        StringBuilder builder = DBUtils.buildSelectSql("my_forum", sqlb.toString());
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(builder.toString(), new String[]{String.valueOf(cardFeedId)});
            List<MyForumBean> dataList = null;
            if (cursor != null && cursor.getCount() > 0) {
                dataList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    MyForumBean myForumView = new MyForumBean();
                    myForumView.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                    myForumView.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                    myForumView.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                    myForumView.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                    // Here the status is parsed without the numeric check used elsewhere; text
                    // that is not a number throws, the catch logs it, and the method returns null
                    // for the whole list.
                    myForumView.setStatus(TextUtils.isEmpty(cursor.getString(5)) ? -1 : Integer.parseInt(cursor.getString(5)));
                    myForumView.setPermissionType((int) cursor.getLong(6));
                    myForumView.setGroupMemberCount((int) cursor.getLong(7));
                    myForumView.setUpdateTime(cursor.getLong(15));
                    myForumView.setPinyin(TextUtils.isEmpty(cursor.getString(16)) ? "" : cursor.getString(16));
                    dataList.add(myForumView);
                }
                return dataList;
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取已经订阅过的论坛ID
     */
    public List<String> getMyFeedIdsByFeedids(String cardFeedId) {
        // Selects only the feed id column, so index 0 is that id. Empty ids are skipped, so the
        // list can be shorter than the row count and can even be empty while non-null.
        if (mDb == null) {
            return null;
        }
        String sqlSup = " where " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName + "='1'";
        StringBuilder sqlb = new StringBuilder();
        sqlb.append(sqlSup);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PermissionType.columnName).append(" asc");
        sqlb.append(",");
        sqlb.append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        StringBuilder builder = DBUtils.buildSelectSql("my_forum", sqlb.toString(), MyForumDao.Properties.FeedId.columnName);
        Cursor cursor = null;
        try {
            cursor = mDb.rawQuery(builder.toString(), new String[]{String.valueOf(cardFeedId)});
            List<String> dataList = null;
            if (cursor != null && cursor.getCount() > 0) {
                dataList = new ArrayList<String>();
                while (cursor.moveToNext()) {
                    String feedId = cursor.getString(0);
                    if (!TextUtils.isEmpty(feedId))
                        dataList.add(feedId);
                }
                return dataList;
            }
        } catch (Exception e) {
            TLog.logE("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * 获取已经订阅过的论坛ID
     */
    public List<String> findForumFeedIds() {
        // Returns subscribed feed ids for every card, in the same order as the other readers. Null
        // ids are added as they are, and no rows gives null even though a list was created.
        if (mDb == null) {
            return null;
        }
        //获取状态为已订阅的论坛ID
        String forumSql = "select " + MyForumDao.Properties.FeedId.columnName + " from " + "my_forum";
        String sqlSup = " where " + MyForumDao.Properties.Status.columnName + "='1'";
        StringBuilder sqlb = new StringBuilder(forumSql);
        sqlb.append(sqlSup);
        sqlb.append(" order by ");
        sqlb.append(MyForumDao.Properties.PermissionType.columnName).append(" asc");
        sqlb.append(",");
        sqlb.append(MyForumDao.Properties.UpdateTime.columnName).append(" desc");
        Cursor cursor = mDb.rawQuery(sqlb.toString(), null);
        try {
            List<String> dataList = new ArrayList<String>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    dataList.add(cursor.getString(0));
                }
                return dataList;
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return null;

    }

    /**
     * Defaults to 0 when there is no database, no subscribed row or a read error, so that result
     * cannot be told apart from a stored permission type of 0.
     */
    public Integer getPermissionType(String cardFeedId, String feedId) {
        Integer permissionType = 0;
        if (mDb != null) {
            String where = " where " + MyForumDao.Properties.FeedId.columnName + "=? and " + MyForumDao.Properties.CardFeedId.columnName + "=? and " + MyForumDao.Properties.Status.columnName + "= '1'";
            StringBuilder builder = DBUtils.buildSelectSql("my_forum", where,
                    MyForumDao.Properties.PermissionType.columnName);
            // feedId is bound first to match the order of the where clause, which is the reverse
            // of the parameter order.
            Cursor cursor = mDb.rawQuery(builder.toString(),
                    new String[]{String.valueOf(feedId), String.valueOf(cardFeedId)});
            if (cursor != null) {
                try {
                    if (cursor.getCount() > 0) {
                        // If several rows match, only the first is read.
                        if (cursor.moveToNext()) {
                            permissionType = cursor.getInt(0);
                        }
                    }
                } catch (Exception e) {
                    TLog.logE("database", "findGroupFeedId is failed:" + e.getMessage());
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
        }
        return permissionType;
    }

    /**
     * Deletes every row, whatever its status. It uses the handle DBManager returns at call time
     * instead of mDb, so it does not depend on mDb and still runs after destroy has cleared it.
     */
    public void clear() {
        String sql = "delete from " + "my_forum";
        DBManager.getInstance().getDatabase().execSQL(sql);
    }
}
