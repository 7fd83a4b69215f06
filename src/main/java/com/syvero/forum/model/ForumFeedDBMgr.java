/*
 * Keeps the local record of which groups the user belongs to under which card, stored in the
 * my_forum table, and answers group lookups by joining that table with the feed table. A lazily
 * created singleton takes the shared database handle and greenDAO session from DBManager. Most
 * methods run raw SQL through the handle and return a default (null, 0, false or 1) when it is
 * missing; a few go through the greenDAO accessors instead. Rows are addressed by the pair of
 * group feed id and card feed id. Joined queries share one column list from buildSql, which
 * cursor2Feed reads by position, and destroy drops every handle so the next getInstance rebuilds
 * from the current database.
 */
package com.syvero.forum.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.content.business.db.BaseDBMgr;
import com.syvero.content.business.db.DBAccess;
import com.syvero.content.business.db.DBManager;
import com.syvero.content.business.db.entity.forum.GroupInfo;
import com.syvero.content.business.db.entity.forum.MyForum;
import com.syvero.content.business.db.gen.DaoSession;
import com.syvero.content.business.db.gen.FeedDao;
import com.syvero.content.business.db.gen.GroupInfoDao;
import com.syvero.content.business.db.gen.MyForumDao;
import com.syvero.content.business.db.gen.ToonCardDao;
import com.syvero.content.business.dependencies.bean.TNPFeed;
import com.syvero.content.business.util.DBUtils;
import com.syvero.forum.bean.GroupFeed;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.TNPPluginBubble;
import com.syvero.forum.utils.StrUtils;
import com.syvero.tlog.TLog;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;

public class ForumFeedDBMgr implements BaseDBMgr{
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads; destroy resets it to null.
     */
    private volatile static ForumFeedDBMgr instance = null;
    /**
     * Both greenDAO accessors stay null when DBManager had no session at construction time. The
     * methods that use them (getGroupCount, the greenDAO finders, addOrUpdateGroupInfo,
     * getToonGroupByFeedId) have no null check, unlike the raw SQL methods, which test mDb.
     */
    private DBAccess<GroupInfo, String> groupAcess;
    private DBAccess<MyForum, Long> myGroupAcess;
    /**
     * Handle taken once in the constructor. Every raw SQL method checks it for null first and
     * returns its default, so a destroyed instance answers with defaults instead of querying.
     */
    private SQLiteDatabase  mDb;
    private ForumFeedDBMgr(){
        // The database handle is read even when the session is null, so the raw SQL methods can
        // work while the greenDAO accessors stay unset.
        DaoSession mSession = DBManager.getInstance().getSession();
        mDb = DBManager.getInstance().getDatabase();
        if(mSession != null){
            groupAcess = new DBAccess<>(mSession.getGroupInfoDao());
            myGroupAcess = new DBAccess<>(mSession.getMyForumDao());
            // Registration in DBManager's cache, under this class's name, happens only when a
            // session exists.
            DBManager.getInstance().addCache(ForumFeedDBMgr.class.getName(),this);
        }

    }
    @Override
    public void destroy() {
        // Clearing instance as well as the handles means the next getInstance call constructs a
        // new manager from whatever database and session DBManager then holds. Callers still
        // holding the old reference get the mDb-null defaults.
        mDb = null;
        groupAcess = null;
        myGroupAcess = null;
        instance = null;

    }
    public static ForumFeedDBMgr getInstance(){
        // The unsynchronized first test avoids taking the class lock on every call. The second
        // test, inside the lock, stops two threads that both saw null from each constructing an
        // instance.
        if(instance == null){
            synchronized (ForumFeedDBMgr.class){
                if(instance == null){
                    instance = new ForumFeedDBMgr();
                }
            }
        }
        return instance;
    }

    /**
     * 得到群的当前认证类型
     * @param cardFeedId
     * @param groupFeedId
     * @return
     */
    public int getGroupAspect(String cardFeedId, String groupFeedId) {
        // Returns 1 when there is no database, when no active row (status "1") exists for this
        // group and card, or when the query fails.
        if (mDb == null)
            return 1;

        String feedId = MyForumDao.Properties.FeedId.columnName;
        String cardFeedIdClomn = MyForumDao.Properties.CardFeedId.columnName;
        String status = MyForumDao.Properties.Status.columnName;
        String type = MyForumDao.Properties.PermissionType.columnName;
        // Placeholder order is group feed id, card feed id, status, so the argument array lists
        // groupFeedId before cardFeedId even though the method takes them the other way round.
        String selection = feedId + "=? AND " + cardFeedIdClomn + "=? AND " + status + "=? ";
        Cursor cursor = mDb.query("my_forum", new String[]{type},
                selection, new String[]{groupFeedId, cardFeedId, "1"}, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                String typeInt = cursor.getString(0);
                // A found row maps permission type "1" to 3 and any other value, null included, to
                // 2. Example: stored type "2" gives 2; stored type "1" gives 3.
                return "1".equals(typeInt) ? 3 : 2;
            }
            return 1;
        } catch (Exception e) {
            TLog.logE("database", "getGroupAspect is failed:" + e.getMessage());
            return 1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
    /**
     * 得到权限值最大的群
     * @param groupFeedId
     * @return
     */
    public MyForumBean getGroupMaxAspect(String groupFeedId) {
        // An empty group id returns null without querying.
        if (mDb == null || TextUtils.isEmpty(groupFeedId))
            return null;
        MyForumBean myForumBean = null;
        String feedId = MyForumDao.Properties.FeedId.columnName;
        String status = MyForumDao.Properties.Status.columnName;
        String selection = feedId + "=? AND " + status + "=?";
        // The null projection selects every column, so the indices read below follow the physical
        // column order of my_forum. Rows are sorted by permission type ascending, then by update
        // time descending, and limit "0,1" keeps only the first. The result is the active row with
        // the lowest permission type, and among ties the most recently updated one.
        Cursor cursor = mDb.query("my_forum", null,
                selection, new String[]{groupFeedId, "1"}, null, null,
                MyForumDao.Properties.PermissionType.columnName + " ASC, "
                        + MyForumDao.Properties.UpdateTime.columnName + " DESC", "0,1");
        try {
            // moveToNext on a fresh cursor lands on the first row, so this reads the single
            // limited row if there is one; otherwise null is returned.
            if (cursor != null && cursor.moveToNext()) {
                myForumBean = new MyForumBean();
                // Empty or null text columns are stored as "" rather than null.
                myForumBean.setGroupFeedId(TextUtils.isEmpty(cursor.getString(1)) ? "" : cursor.getString(1));
                myForumBean.setCardFeedId(TextUtils.isEmpty(cursor.getString(2)) ? "" : cursor.getString(2));
                myForumBean.setGroupName(TextUtils.isEmpty(cursor.getString(3)) ? "" : cursor.getString(3));
                myForumBean.setGroupLogo(TextUtils.isEmpty(cursor.getString(4)) ? "" : cursor.getString(4));
                String strnum = cursor.getString(5);
                // A status that is missing or not numeric is recorded as -1 instead of letting
                // parseInt throw.
                if (!TextUtils.isEmpty(strnum) && StrUtils.isNumeric(strnum)) {
                    myForumBean.setStatus(Integer.parseInt(strnum));
                } else {
                    myForumBean.setStatus(-1);
                }
                // Permission type and member count are read as long and narrowed to int.
                myForumBean.setPermissionType((int) cursor.getLong(6));
                myForumBean.setGroupMemberCount((int) cursor.getLong(7));
                // Columns 8 to 14 are not read; column 15 goes to update time and column 16 to
                // pinyin.
                myForumBean.setUpdateTime(cursor.getLong(15));
                String sff = cursor.getString(16);
                myForumBean.setPinyin(sff);
            }
        } catch (Exception e) {
            // The error is logged and the method still returns myForumBean. If the bean was
            // created before the failure, it comes back partly filled.
            TLog.logE("database", "getGroupAspect is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myForumBean;
    }

    /**
     * 判断我对某个群聊是否已经创建过名片，如果创建过，则不需要新创建
     * @param feedId
     * @param cardFeedId
     * @return
     */
    private boolean IsExist(String feedId, String cardFeedId) {
        // Reports whether any row exists for this group and card pair, whatever its status. It
        // checks mDb even when addOrUpdateMyGroup writes through another handle, and returns false
        // when there is no database or the query fails.
        if (mDb == null)
            return false;
        StringBuilder sb = new StringBuilder();
        sb.append(" where ").append(MyForumDao.Properties.FeedId.columnName).append("=? AND ")
                .append(MyForumDao.Properties.CardFeedId.columnName).append("=?");
        boolean isHave = false;
        // DBUtils builds the query from the table, this where text and the Id column; only the
        // presence of a row matters. The two placeholders take feedId, then cardFeedId.
        Cursor cursor = mDb.rawQuery(DBUtils.buildSelectSql("my_forum", sb.toString()
                , MyForumDao.Properties.Id.columnName).toString(), new String[]{feedId, cardFeedId});
        try {
            if (cursor != null && cursor.moveToFirst()) {
                isHave = true;
            }
        } catch (Exception e) {
            TLog.logE("database", "IsFeedExist is failed " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isHave;
    }

    /**
     * 清空与群相关的表
     */
    public void clear(){
        // Deletes every row of my_forum; the feed and group info tables are not touched.
        if (mDb == null)
            return;
        String groupThingTableName = "my_forum";
        String sql = "delete from " + groupThingTableName;
        mDb.execSQL(sql);
    }


    /**
     * 同步得到的群信息列表保存到myforum表中
     * @param list
     * @return
     */
    public boolean addGroupFeeds(List<GroupFeed> list) {
        // Returns true only when every list element was inserted. Null elements and elements whose
        // isDel is not "1" are skipped but still count toward listCount, so any skip makes the
        // result false. Example: feeds with isDel "1", "0", "1" insert two rows and return false.
        // An empty list inserts nothing and returns true.
        if (mDb == null)
            return false;
        boolean result = false;
        int addCount = 0;
        int listCount = list.size();
        // Locking on AbstractDao.class serializes this transaction with other code that
        // synchronizes on the same class, such as the batch updateGroupBubble.
        synchronized (AbstractDao.class) {
            mDb.beginTransaction();
            try {
                String tableName = "my_forum";
                String operateTime = MyForumDao.Properties.OperateTime.columnName;
                String type = MyForumDao.Properties.PermissionType.columnName;
                String backgroundId = MyForumDao.Properties.BackgroundId.columnName;
                String feedId = MyForumDao.Properties.FeedId.columnName;
                String cardFeedId = MyForumDao.Properties.CardFeedId.columnName;
                String status = MyForumDao.Properties.Status.columnName;
                // The insert is compiled once and reused for every row. Its column order fixes the
                // bind indices 1 to 6 that bindVaules uses.
                StringBuilder sb2 = DBUtils.buildInsertSql(tableName, operateTime, type, backgroundId, feedId, cardFeedId,status);
                SQLiteStatement statement = mDb.compileStatement(sb2.toString());
                for (int i = 0; i < listCount; i++) {
                    GroupFeed groupFeed = list.get(i);
                    if (groupFeed == null || !TextUtils.equals(groupFeed.getIsDel(),"1"))
                        continue;
                    SQLiteStatement statement2 = bindVaules(statement, groupFeed);
                    // No IsExist check is made here, unlike addOrUpdateMyGroup; each kept feed is
                    // sent as a fresh insert.
                    statement2.executeInsert();
                    addCount ++;
                }
                statement.close();
                // Success is marked only after the loop, so all inserts commit together. An
                // exception skips this line, and endTransaction then rolls back every insert of
                // the batch.
                mDb.setTransactionSuccessful();
            } catch (Exception e) {
                TLog.logE("database", "addGroupFeeds is failed " + e);
            } finally {
                mDb.endTransaction();
                // Evaluated in finally, after the transaction has ended either way, from how many
                // inserts ran.
                result = addCount != listCount ? false : true;
            }
        }
        return result;
    }

    /**
     * 添加或更新一条myForum数据
     * @param db
     * @param sql
     * @param groupFeed
     */
    public void addOrUpdateMyGroup(SQLiteDatabase db,String sql,GroupFeed groupFeed) {
        // A null db falls back to DBManager's current database. The existence check below always
        // runs on mDb, whichever handle is used for the write.
        if(db == null){
           db = DBManager.getInstance().getDatabase();
        }
        try {
            // Only the row with the same group and card pair is updated; the same group under
            // another card is a separate row.
            if (IsExist(groupFeed.getFeedId(), groupFeed.getCardFeedId())) {
                //根据feedId和cardFeedId修改myForum信息
                String whereClause = MyForumDao.Properties.FeedId.columnName + "=? AND " +
                        MyForumDao.Properties.CardFeedId.columnName + "=?";
                String[] whereArgs = new String[]{groupFeed.getFeedId(), groupFeed.getCardFeedId()};
                // Only non-null fields are written, so a feed carrying just a new status keeps the
                // stored operate time, permission type and background id. isDel goes into the
                // status column.
                ContentValues values = new ContentValues();
                if (groupFeed.getOperateTime() != null) {
                    values.put(MyForumDao.Properties.OperateTime.columnName, groupFeed.getOperateTime());
                }
                if (groupFeed.getType() != null) {
                    values.put(MyForumDao.Properties.PermissionType.columnName, groupFeed.getType());
                }
                if (groupFeed.getBackgroundId() != null) {
                    values.put(MyForumDao.Properties.BackgroundId.columnName, groupFeed.getBackgroundId());
                }
                if (groupFeed.getIsDel() != null) {
                    values.put(MyForumDao.Properties.Status.columnName, groupFeed.getIsDel());
                }
                // When every field is null there is nothing to write and the update is skipped.
                if (values.size() > 0) {
                    db.update("my_forum", values, whereClause, whereArgs);
                }
            } else {
                // Callers may pass an insert text; when it is empty, the default six-column insert
                // is built. Its column order must match the bind indices in bindVaules.
                if (TextUtils.isEmpty(sql)) {
                    String tableName = "my_forum";
                    String operateTime = MyForumDao.Properties.OperateTime.columnName;
                    String type = MyForumDao.Properties.PermissionType.columnName;
                    String backgroundId = MyForumDao.Properties.BackgroundId.columnName;
                    String feedId = MyForumDao.Properties.FeedId.columnName;
                    String cardFeedId = MyForumDao.Properties.CardFeedId.columnName;
                    String status = MyForumDao.Properties.Status.columnName;
                    StringBuilder sb2 = DBUtils.buildInsertSql(tableName, operateTime, type, backgroundId, feedId, cardFeedId, status);
                    sql = sb2.toString();
                }
                // A new statement is compiled on every call, unlike the single reused statement in
                // addGroupFeeds.
                SQLiteStatement statement = db.compileStatement(sql);
                SQLiteStatement statement2 = bindVaules(statement, groupFeed);
                statement2.executeInsert();
                statement.close();
            }
        } catch (Exception e) {
            // Errors are logged and swallowed, including the null-pointer failure from a null
            // groupFeed. One failing row therefore does not abort a caller's surrounding
            // transaction.
            TLog.logE("database", "addOrUpdateMyForum is failed " + e);
        }
    }

    /**
     * 删除myForum中用户自己想删除的那条数据
     * @param groupFeedId
     * @param cardFeedId
     */
    public void deleteMyGroup(String groupFeedId,String cardFeedId){
        // Removes only the membership row for this group and card pair; rows of the same group
        // under other cards remain.
        if(mDb == null)
            return;
        String tableName = "my_forum";
        String feedField = MyForumDao.Properties.FeedId.columnName;
        String cardField = MyForumDao.Properties.CardFeedId.columnName;
        // Bind indices follow the order in which the fields are passed to buildDeleteSql: 1 is the
        // group feed id and 2 is the card feed id.
        String sql = DBUtils.buildDeleteSql(tableName, feedField, cardField).toString();
        SQLiteStatement sd = null;
        try {
            sd = mDb.compileStatement(sql);
            sd.bindString(1, groupFeedId);
            sd.bindString(2, cardFeedId);
            sd.executeUpdateDelete();
        } catch (Exception e) {
            TLog.logE("database", "deletePhoneFriendByPhone is filed:" + e);
        } finally {
            if (sd != null) {
                sd.close();
            }
        }
    }
    /**
     * 删除myForum中该名片的数据
     * @param cardFeedId
     */
    public void deleteMyGroupByCard(String cardFeedId){
        // Removes every row of this card, across all its groups.
        if(mDb == null)
            return;

        String tableName = "my_forum";
        String cardField = MyForumDao.Properties.CardFeedId.columnName;
        String sql = DBUtils.buildDeleteSql(tableName,cardField).toString();
        SQLiteStatement sd = null;
        try {
            sd = mDb.compileStatement(sql);
            sd.bindString(1, cardFeedId);
            sd.executeUpdateDelete();
        } catch (Exception e) {
            TLog.logE("database", "deletePhoneFriendByPhone is filed:" + e);
        } finally {
            if (sd != null) {
                sd.close();
            }
        }
    }

    /**
     * 当更新全部群聊的时候，检测出自己没有的群直接删除
     * @param feedIdList
     */
    public void deleteMyGroupByCardList(List<String> feedIdList){
        if (mDb == null)
            return;
        // One placeholder per id keeps the values bound instead of spliced into the SQL text.
        // Example: three ids give "?,?,?".
        String feedIds = buildPlaceholders(feedIdList.size());
        String tableName = "my_forum";
        // The local is named FeedId but holds the CardFeedId column name. The ids are matched
        // against card feed ids, and every row of those cards is deleted.
        String FeedId = MyForumDao.Properties.CardFeedId.columnName;
        String sql = "DELETE FROM "+tableName+" WHERE "+FeedId+" IN ("+feedIds+")";
        try {
            mDb.execSQL(sql, feedIdList.toArray());
        } catch (Exception e) {
            TLog.logE("database", "deleteMyForumByCardList is filed:" + e);
        }
    }

    /**
     * 同步该名片下的所有群到myforum
     *
     * @param list
     */
    public void addOrUpdateMyGroups(List<GroupFeed> list) {
        // Wraps all upserts in one transaction on mDb and passes mDb down so each write joins it.
        // addOrUpdateMyGroup catches its own errors, so a failing or null element is only logged
        // and the other rows still commit.
        if (mDb == null)
            return;
        int listCount = list.size();
        mDb.beginTransaction();
        try {
            for (int i = 0; i < listCount; i++) {
                addOrUpdateMyGroup(mDb, null, list.get(i));
            }
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            TLog.logE("database", "addOrUpdateMyForums is filed:" + e);
        } finally {
            mDb.endTransaction();
        }

    }

    /**
     * 查询我创建或加入过的所有群的数量
     * @return
     */
    public long getGroupCount() {
        // Counts every my_forum row through greenDAO, whatever its status, so a group held under
        // two cards counts twice. Uses myGroupAcess, which is null after destroy or when no
        // session existed.
        return myGroupAcess.queryBuilder().count();
    }

    /**
     * 根据群FeedId查询myForum中该群的创建者
     * @param groupFeedId
     * @return
     */
    public MyForum findMyGroupCreaterByFeedId(String groupFeedId){
        MyForum myForum = null;
        try {
            // greenDAO's unique() expects at most one row with permission type "2" for the group.
            // No match gives null, and several matches throw into the catch, which also leaves
            // null.
            myForum =  myGroupAcess.queryBuilder().where(MyForumDao.Properties.FeedId.eq(groupFeedId)
                    ,MyForumDao.Properties.PermissionType.eq("2")).unique();
        } catch (Exception e) {
            TLog.logE("database", "findMyForumCreaterByFeedId is filed:" + e);
        }
        return myForum;
    }
    /**
     * 根据传入的一组群FeedId(多群)和名片FeedId，
     * 联合查询feed表和myforum表获得用户所在的群的信息列表
     * 其中cardFeedId可选，当传入cardFeedId时，只查询出该名片身份加入的群
     * @param groupFeedIdStr:群FeedId格式为：“‘1122’，‘22222’，‘33334444’”
     * @return
     */

    public List<TNPFeed> findMyGroupsByFeedId(String groupFeedIdStr, String cardFeedId) {
        // groupFeedIdStr is appended into the IN clause exactly as written, so it must already be
        // a comma-separated list of quoted ids; only cardFeedId is bound as an argument.
        if (mDb == null)
            return null;

        String table1 = "feed";
        String table2 = "my_forum";
        StringBuilder where = new StringBuilder(" where ");
        where.append(table2).append(".").append(MyForumDao.Properties.FeedId.columnName).append(" IN (").append(groupFeedIdStr).append(")");
        String[] args = null;
        // Without a card id, every card's row for those groups is returned, so a group joined
        // under two cards appears twice.
        if (!TextUtils.isEmpty(cardFeedId)) {
            where.append(" AND ").append(table2).append(".").append(MyForumDao.Properties.CardFeedId.columnName)
                    .append(" = ?");
            args = new String[]{cardFeedId};
        }
        StringBuilder sb = buildSql(table1, table2, where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), args);
        List<TNPFeed> list = new ArrayList<TNPFeed>();
        try {
            // An empty result and a failed read both return null, never an empty list, so callers
            // must check for null.
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    // cursor2Feed builds a GroupFeed, which is stored in the list as a TNPFeed.
                    list.add(cursor2Feed(cursor));
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            TLog.logE("database", "findMyForumsByFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    /**
     * 得到全部群的feedId
     * @return
     */
    public List<String> findGroupFeedId(){
        // Returns the feed id of every my_forum row, with no status filter and no de-duplication,
        // so a group held under two cards is listed twice. Returns null when the table is empty or
        // the read fails.
        if(mDb == null)
            return null;
        String sql = "select "+ MyForumDao.Properties.FeedId.columnName +" from my_forum";
        Cursor cursor = mDb.rawQuery(sql,null);
        List<String> myforums = null;
        try {
            myforums = new ArrayList<>();
            if ((cursor!=null) && (cursor.getCount()>0)) {
                while (cursor.moveToNext()) {
                    String groupFeedId = cursor.getString(0);
                    myforums.add(groupFeedId);
                }
            } else {
                myforums = null;
            }
        } catch (Exception e) {
            TLog.logE("database","findGroupFeedId is failed:"+e.getMessage());
            myforums = null;
        }finally {
            if(cursor != null){
                cursor.close();
            }
        }
        return myforums;
    }
    /**
     * 根据群FeedId以及名片FeedId查询群的MyForum信息
     * @param groupFeedId
     * @return
     */
    public MyForum findMyGroupByFeedId(String groupFeedId,String cardFeedId){
        MyForum myForum = null;
        try {
            // Looks up the row for this group and card pair through greenDAO, with no status
            // filter; no match, several matches or any error gives null.
            myForum = myGroupAcess.queryBuilder().where(MyForumDao.Properties.FeedId.eq(groupFeedId)
                    ,MyForumDao.Properties.CardFeedId.eq(cardFeedId)).unique();
        } catch (Exception e) {
            TLog.logE("database", "findMyForumByFeedId is filed:" + e);
        }
        return myForum;
    }
    /**
     * 根据一个群FeedId和名片FeedId，联合查询feed表和myforum表
     * 得到用户所在的群的详细信息
     * @param
     * @return
     */
    public GroupFeed findGroupFeedByFeedId(String groupFeedId,String cardFeedId) {
        if (mDb == null)
            return null;
        GroupFeed groupFeed = null;
        StringBuilder where = new StringBuilder();
        where.append(" where ").append("my_forum").append(".").append(MyForumDao.Properties.FeedId.columnName).append(" = ?")
                .append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName)
                .append(" = ?");
        // Both ids are bound, so the join returns only the rows of this exact pair, and only the
        // first is converted. Null is returned when nothing matches, the read fails or there is no
        // database.
        StringBuilder sb = buildSql("feed", "my_forum", where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), new String[]{groupFeedId, cardFeedId});
        try {
            if (cursor != null && cursor.getCount() > 0 && cursor.moveToFirst()) {
                groupFeed = cursor2Feed(cursor);
            }
        } catch (Exception e) {
            TLog.logE("database", "findGroupFeedByFeedId is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return groupFeed;
    }

    /**
     * 选择器根据名片id跳转到选择群列表，分页查询请求群
     * @param cardFeedId
     * @param aspect
     * @param searchString
     * @param pageIndex
     * @param pageSize
     * @return
     */
    public List<TNPFeed> findGroupByPageAndSearch(String cardFeedId, String aspect, String searchString, int pageIndex, int pageSize) {
        if(mDb == null)
            return null;

        // The fixed feed id condition gives the where clause a first term, so each optional filter
        // below can begin with AND.
        StringBuilder where = new StringBuilder(" where ");
        List<String> argList = new ArrayList<>();
        where.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        // An empty card id or "-1" means all cards, and neither the card filter nor the status
        // filter is added. Any other card id restricts the result to that card's rows with status
        // "1".
        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName).
                    append(" = ?");
            argList.add(cardFeedId);
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName)
                    .append(" = '").append("1").append("'");
        }
        // aspect "2" keeps permission type 1 and "3" keeps types 2 and 3; any other value adds no
        // permission filter.
        if (!TextUtils.isEmpty(aspect)) {
            //2查询权限类型为1的群，3查询权限类型为2或3的群
            if ("2".equals(aspect)) {
                where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("1");
            } else if ("3".equals(aspect)) {
                where.append(" AND (").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("2").append(" OR ").
                        append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("3").append(")");
            }
        }
        if (!TextUtils.isEmpty(searchString)) {
            where.append(" AND ").append("feed").append(".").append(FeedDao.Properties.Title.columnName).
                    append(" like ?");
            // The search text is bound inside % wildcards for a substring match on the title, so a
            // % or _ typed by the user also acts as a wildcard. It is added after the card id so
            // the arguments follow the order of the placeholders.
            argList.add("%" + searchString + "%");
        }
        // The arguments are fixed before ORDER BY and LIMIT are appended, because those add no
        // placeholders. Paging is 1-based, with offset (pageIndex - 1) * pageSize. Example:
        // pageIndex 3 and pageSize 20 give limit 20 offset 40, which is rows 41 to 60 in
        // newest-operate-time order.
        String[] args = argList.isEmpty() ? null : argList.toArray(new String[argList.size()]);
        where.append(" order by ").append(MyForumDao.Properties.OperateTime.columnName).append(" DESC").
                append(" limit ").append(pageSize).append(" offset ").append((pageIndex - 1) * pageSize);
        StringBuilder sb = buildSql("feed", "my_forum", where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), args);
        List<TNPFeed> list = new ArrayList<TNPFeed>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(cursor2Feed(cursor));
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            TLog.logE("database", "findGroupByPageAndSearch is failed:" + e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    /**
     * 根据群FeedId得到我参与过的所有名片feedId
     * @param feedId
     * @return
     */
    public List<String> getMyFeedIdsByGroupId(String feedId) {
        // Lists the card feed id of every row for the group, with no status filter. Null means no
        // rows or a failed read; a non-null list always holds at least one id.
        if(mDb == null)
            return null;
        List<String> feedIds = null;
        Cursor cursor = null;
        String sql = " where " + MyForumDao.Properties.FeedId.columnName + "=?";
        StringBuilder sb = DBUtils.buildSelectSql("my_forum",sql, MyForumDao.Properties.CardFeedId.columnName);
        try {
            cursor = mDb.rawQuery(sb.toString(),new String[]{feedId});
            if (cursor != null && cursor.getCount() > 0) {
                feedIds = new ArrayList<>();
                while (cursor.moveToNext()) {
                    feedIds.add(cursor.getString(0));
                }
            }
        } catch (Exception e) {
            feedIds = null;
            TLog.logE("database", "getMyFeedIdsByGroupId is failed:" + e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return feedIds;
    }

    /**
     * 按群名称搜索群聊
     * @param searchString
     * @return
     */
    public List<TNPFeed> findGroupBySearch(String searchString) {
        if (mDb == null)
            return null;

        // Searches all joined groups by title, with no card, status or permission filter, ordered
        // by title pinyin ascending. An empty search string lists every joined group.
        StringBuilder where = new StringBuilder(" where ");
        where.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        String[] args = null;
        if (!TextUtils.isEmpty(searchString)) {
            where.append(" AND ").append("feed").append(".").append(FeedDao.Properties.Title.columnName).
                    append(" like ?");
            args = new String[]{"%" + searchString + "%"};
        }
        where.append(" order by ").append("feed").append(".").append(FeedDao.Properties.TitlePinYin.columnName).append(" ASC");
        StringBuilder sb = buildSql("feed", "my_forum", where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), args);
        List<TNPFeed> list = new ArrayList<TNPFeed>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    list.add(cursor2Feed(cursor));
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }
    /**
     * 按名片、权限类型和群名称搜索群，按操作时间降序返回
     * @param cardFeedId
     * @param aspect
     * @param searchString
     * @return
     */
    public List<TNPFeed> findGroupBySearch(String cardFeedId, String aspect, String searchString) {
        if (mDb == null)
            return null;
        StringBuilder where = new StringBuilder(" where ");
        List<String> argList = new ArrayList<>();
        where.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        // "-1" adds only the status "1" condition. Any other non-empty id adds that card plus
        // status "1". An empty id adds neither, so inactive rows are included as well.
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName)
                    .append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName).
                    append(" = ?");
            argList.add(cardFeedId);
            where.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(aspect)) {
            if ("2".equals(aspect)) {
                where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("1");
            } else  if ("3".equals(aspect)) {
                where.append(" AND (").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("2").append(" OR ").
                        append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("3").append(")");
            }
        }
        if (!TextUtils.isEmpty(searchString)) {
            where.append(" AND ").append("feed").append(".").append(FeedDao.Properties.Title.columnName).
                    append(" like ?");
            argList.add("%" + searchString + "%");
        }
        // Results are ordered by operate time, newest first, with no paging.
        String[] args = argList.isEmpty() ? null : argList.toArray(new String[argList.size()]);
        where.append(" order by ").append(MyForumDao.Properties.OperateTime.columnName).append(" DESC");
        StringBuilder sb = buildSql("feed", "my_forum", where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), args);
        List<TNPFeed> list = new ArrayList<TNPFeed>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(cursor2Feed(cursor));
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 以添加顺序升序返回
     * @param cardFeedId
     * @param aspect
     * @param searchString
     * @return
     */
    public List<TNPFeed> findGroupBySearchAsc(String cardFeedId, String aspect, String searchString) {
        if (mDb == null)
            return null;
        StringBuilder where = new StringBuilder(" where ");
        List<String> argList = new ArrayList<>();
        where.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName)
                    .append(" = '").append("1").append("'");
        }

        // Unlike findGroupBySearch, this method adds the status "1" condition for every card
        // value, including an empty one; for "-1" the same condition is appended twice, which
        // selects the same rows. Results run oldest operate time first.
        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName).
                    append(" = ?");
            argList.add(cardFeedId);
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName).append(" = '")
                    .append("1").append("'");
        }else{
            where.append(" AND ").append("my_forum").append(".")
                    .append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(aspect)) {
            if ("2".equals(aspect)) {
                where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("1");
            } else  if ("3".equals(aspect)) {
                where.append(" AND (").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("2").append(" OR ").
                        append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("3").append(")");
            }
        }
        if (!TextUtils.isEmpty(searchString)) {
            where.append(" AND ").append("feed").append(".").append(FeedDao.Properties.Title.columnName).
                    append(" like ?");
            argList.add("%" + searchString + "%");
        }
        String[] args = argList.isEmpty() ? null : argList.toArray(new String[argList.size()]);
        where.append(" order by ").append(MyForumDao.Properties.OperateTime.columnName).append(" ASC");
        StringBuilder sb = buildSql("feed", "my_forum", where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), args);
        List<TNPFeed> list = new ArrayList<TNPFeed>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(cursor2Feed(cursor));
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    /**
     * 获得搜索结果的结果数
     * @param cardFeedId
     * @param aspect
     * @param searchString
     * @return
     */
    public int getGroupCountBySearch(String cardFeedId, String aspect, String searchString) {
        // Builds the same card, aspect and search filters as findGroupBySearch, without ordering,
        // and returns how many rows match them. Returns 0 when there is no database or the read
        // fails.
        if (mDb == null)
            return 0;
        int size = 0;
        StringBuilder where = new StringBuilder(" where ");
        List<String> argList = new ArrayList<>();
        where.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName)
                    .append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName).
                    append(" = ?");
            argList.add(cardFeedId);
            where.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(aspect)) {
            if ("2".equals(aspect)) {
                where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("1");
            } else if ("3".equals(aspect)) {
                where.append(" AND (").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("2").append(" OR ").
                        append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("3").append(")");
            }
        }
        if (!TextUtils.isEmpty(searchString)) {
            where.append(" AND ").append("feed").append(".").append(FeedDao.Properties.Title.columnName).
                    append(" like ?");
            argList.add("%" + searchString + "%");
        }
        String[] args = argList.isEmpty() ? null : argList.toArray(new String[argList.size()]);

        StringBuilder sb = new StringBuilder("select ");
        sb.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" from ");
        // Comparing the literals "feed" and "my_forum" is always false, so the my_forum join
        // column name comes from GroupInfoDao.Properties.FeedId, as in buildSql. The feed.FeedId
        // IS NOT NULL condition in where drops the LEFT JOIN rows that have no feed match.
        sb.append("my_forum").append(" left join ").append("feed").append(" on ")
                .append("my_forum").append(".").append(TextUtils.equals("feed", "my_forum") ? MyForumDao.Properties.FeedId.columnName : GroupInfoDao.Properties.FeedId.columnName)
                .append(" = ").append("feed").append(".").append(FeedDao.Properties.FeedId.columnName)
                .append((CharSequence) (TextUtils.isEmpty(where)?"":where));
        Cursor c = mDb.rawQuery(sb.toString(), args);
        try {
            if (c != null) {
                // The count is taken from the cursor's row count over the selected feed ids, not
                // from a COUNT query.
                size = c.getCount();
            }
        } catch (Exception e) {
            size = 0;
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        }finally {
            if(c != null){
                c.close();
            }
        }
        return size;
    }

    /**
     * Uses the same filters as findGroupBySearch but orders by title pinyin with no direction,
     * which SQL treats as ascending.
     */
    public List<TNPFeed> getGroupBySearch(String cardFeedId, String aspect, String searchString) {
        if (mDb == null)
            return null;
        StringBuilder where = new StringBuilder(" where ");
        List<String> argList = new ArrayList<>();
        where.append("feed").append(".").append(FeedDao.Properties.FeedId.columnName).append(" is NOT NULL");
        if (!TextUtils.isEmpty(cardFeedId) && TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.Status.columnName)
                    .append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(cardFeedId) && !TextUtils.equals("-1", cardFeedId)) {
            where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.CardFeedId.columnName).
                    append(" = ?");
            argList.add(cardFeedId);
            where.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '").append("1").append("'");
        }

        if (!TextUtils.isEmpty(aspect)) {
            if ("2".equals(aspect)) {
                where.append(" AND ").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("1");
            } else if ("3".equals(aspect)) {
                where.append(" AND (").append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("2").append(" OR ").
                        append("my_forum").append(".").append(MyForumDao.Properties.PermissionType.columnName).
                        append(" = ").append("3").append(")");
            }
        }
        if (!TextUtils.isEmpty(searchString)) {
            where.append(" AND ").append("feed").append(".").append(FeedDao.Properties.Title.columnName).
                    append(" like ?");
            argList.add("%" + searchString + "%");
        }
        String[] args = argList.isEmpty() ? null : argList.toArray(new String[argList.size()]);
        where.append(" order by ").append(FeedDao.Properties.TitlePinYin.columnName);
        StringBuilder sb = buildSql("feed", "my_forum", where.toString());
        Cursor cursor = mDb.rawQuery(sb.toString(), args);
        List<TNPFeed> list = new ArrayList<TNPFeed>();
        try {
            if (cursor != null && cursor.getCount() > 0) {
                while(cursor.moveToNext()) {
                    list.add(cursor2Feed(cursor));
                }
            } else {
                list = null;
            }
        } catch (Exception e) {
            list = null;
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        } finally {
            if(cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    //根据群FeedId去修改群的状态
    public void updateMyForumStatus(String feedId,String status){
        // Sets the status on every row of the group, across all cards; when no row matches,
        // nothing changes and nothing is reported.
        if (mDb==null)
            return;
        ContentValues cv = new ContentValues();
        cv.put(MyForumDao.Properties.Status.columnName,status);
        StringBuffer whereCase = new StringBuffer();
        whereCase.append(MyForumDao.Properties.FeedId.columnName).append("=").
                append("? ");
        mDb.update("my_forum",cv,whereCase.toString(),new String[]{feedId});
    }

    /**
     * Selects the feed's avatar id, title and subtitle with the my_forum card and group feed ids,
     * listing both tables after FROM, and returns the builder so more text can follow.
     */
    private StringBuilder getSearchContactSelSql() {
        String table1 = "feed";
        String table2 = "my_forum";
        StringBuilder sb = new StringBuilder("SELECT ");
        DBUtils.buildColumn(sb, table1, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sb, table1, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sb, table1, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sb, table2, MyForumDao.Properties.CardFeedId.columnName).append(",");
        DBUtils.buildColumn(sb, table2, MyForumDao.Properties.FeedId.columnName);
        sb.append(" from ").append(table1).append(",").append(table2);
        return sb;
    }

    /**
     * 得到我所有加入过的群(用于Bubble通知点开有更新)
     */
    public List<TNPPluginBubble> findGroupByFeed() {
        // Returns one bubble per my_forum row, with no status filter. ToFeedId holds the group
        // feed id and FromFeedId the card feed id, the same pairing updateGroupBubble matches on.
        // Null is returned for no rows or an error.
        if (mDb == null)
            return null;
        List<TNPPluginBubble> myFeedIdsList = null;
        String selection = "";
        // An empty selection adds no where clause, so every row is read.
        String sql = DBUtils.buildSelectSql("my_forum", selection,
                MyForumDao.Properties.FeedId.columnName, MyForumDao.Properties.CardFeedId.columnName).toString();
        Cursor cursor = mDb.rawQuery(sql, null);
        try {
            myFeedIdsList = new ArrayList<>();
            if (cursor != null && cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    TNPPluginBubble pb = new TNPPluginBubble();
                    pb.setToFeedId(cursor.getString(0));
                    pb.setFromFeedId(cursor.getString(1));
                    myFeedIdsList.add(pb);
                }
            } else {
                myFeedIdsList = null;
            }
        } catch (Exception e) {
            myFeedIdsList = null;
            TLog.logE("database", "findGroupByFeed is failed:" + e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return myFeedIdsList;
    }

    /**
     * 构建sql语句
     * @param table1
     * @param table2
     * @param where
     * @return
     */
    private  StringBuilder buildSql(String table1, String table2, String where){
        // The twenty columns selected here, 0 to 12 from the feed table and 13 to 19 from
        // my_forum, are exactly the positions cursor2Feed reads. Adding, removing or reordering a
        // column here needs the same change there.
        StringBuilder sb = new StringBuilder("select ");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.FeedId.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.Title.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.TitlePinYin.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.Subtitle.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.AvatarId.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.Version.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.ConsumeLevel.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.ServiceLevel.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.SocialLevel.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.Keyword.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.ExchangeMode.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.Tag.columnName).append(",");
        DBUtils.buildColumn(sb,table1, FeedDao.Properties.Reserved.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.CardFeedId.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.Status.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.OperateTime.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.PermissionType.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.BackgroundId.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.UnReadNum.columnName).append(",");
        DBUtils.buildColumn(sb,table2, MyForumDao.Properties.ShowStatus.columnName);
        // my_forum is listed first and joined to the feed table on feed id. Every caller passes
        // "feed" as table1, so the my_forum join column name comes from
        // GroupInfoDao.Properties.FeedId. The where text is appended as given, so it must start
        // with a space, as the callers' " where " does.
        sb.append(" from ").append(table2).append(",").append(table1)
                .append(" on ").append(table2).append(".")
                .append(TextUtils.equals(table1, "my_forum") ? MyForumDao.Properties.FeedId.columnName : GroupInfoDao.Properties.FeedId.columnName)
                .append(" = ").append(table1).append(".").append(FeedDao.Properties.FeedId.columnName)
                .append(TextUtils.isEmpty(where)?"":where);
        return sb;
    }


    /**
     * Reads only the current row and never moves the cursor; callers position it first. isDel
     * receives the my_forum status and type receives the permission type, the same pairs
     * bindVaules writes. Exchange mode is read as int, and unread count and show status as short.
     */
    private GroupFeed cursor2Feed(Cursor cursor) {
        GroupFeed groupFeed = null;
        if(cursor != null){
            groupFeed = new GroupFeed();
            groupFeed.setFeedId(cursor.getString(0));
            groupFeed.setTitle(cursor.getString(1));
            groupFeed.setTitlePinYin(cursor.getString(2));
            groupFeed.setSubtitle(cursor.getString(3));
            groupFeed.setAvatarId(cursor.getString(4));
            groupFeed.setVersion(cursor.getString(5));
            groupFeed.setConsumeLevel(cursor.getString(6));
            groupFeed.setServiceLevel(cursor.getString(7));
            groupFeed.setSocialLevel(cursor.getString(8));
            groupFeed.setKeyword(cursor.getString(9));
            groupFeed.setExchangeMode(cursor.getInt(10));
            groupFeed.setTag(cursor.getString(11));
            groupFeed.setReserved(cursor.getString(12));
            groupFeed.setCardFeedId(cursor.getString(13));
            groupFeed.setIsDel(cursor.getString(14));
            groupFeed.setOperateTime(cursor.getString(15));
            groupFeed.setType(cursor.getString(16));
            groupFeed.setBackgroundId(cursor.getString(17));
            groupFeed.setUnReadNum(cursor.getShort(18));
            groupFeed.setShowStatus(cursor.getShort(19));
        }
        return groupFeed;
    }

    /**
     * 添加或者更新ToonGroup
     * @param groupInfo
     */
    public void addOrUpdateGroupInfo(GroupInfo groupInfo) {
        // insertOrReplace writes the whole GroupInfo and replaces any stored row with the same
        // key. groupAcess is not null-checked.
        groupAcess.insertOrReplace(groupInfo);
    }

    public GroupInfo getToonGroupByFeedId(String groupFeedId){
        // greenDAO's unique() yields null when no row matches. Several rows with the same feed id
        // make it throw, and nothing here catches the exception.
        GroupInfo groupInfo = groupAcess.queryBuilder().
                where(GroupInfoDao.Properties.FeedId.eq(groupFeedId)).unique();
        return groupInfo != null ? groupInfo : null;
    }

    /**
     * 得到群有效的中的名片cardFeedId
     * @param feedId
     * @return
     */
    public List<MyForum> getCradFeedIdListByFeedId(String feedId) {
        // Returns only the group's rows with status "1", one per card; greenDAO's list() gives an
        // empty list rather than null when nothing matches.
        return myGroupAcess.queryBuilder().where(MyForumDao.Properties.FeedId.eq(feedId)
                , MyForumDao.Properties.Status.eq("1")).list();
    }

    /**
     * Applies every bubble in one transaction under the AbstractDao.class lock. Null entries are
     * skipped but still counted, so a finished loop always returns true, and false comes only from
     * a missing database. An update failure is not caught here: the transaction rolls back and the
     * exception reaches the caller.
     */
    public boolean updateGroupBubble(List<TNPPluginBubble> bubbles){
        if(mDb == null)
            return false;
        boolean result = false;
        int updatecount = 0;
        int listcount = bubbles.size();
        synchronized (AbstractDao.class) {
            mDb.beginTransaction();
            try {
                for (int i = 0; i < listcount; i++) {
                   TNPPluginBubble pb = bubbles.get(i);
                   if (pb != null) {
                       updateGroupBubble(pb);
                   }
                   updatecount++;
                }
                mDb.setTransactionSuccessful();
            } finally {
                mDb.endTransaction();
                result = updatecount == listcount;
            }
        }
        return result;
    }
    public void updateGroupBubble(TNPPluginBubble bub){
        if(mDb == null)
            return ;
        // Overwrites read count, unread count and show status on the row where the group id equals
        // the bubble's ToFeedId and the card id equals its FromFeedId. When no row matches,
        // nothing changes.
        ContentValues cv = new ContentValues();
        cv.put(MyForumDao.Properties.ReadedNum.columnName,bub.getReadedNum());
        cv.put(MyForumDao.Properties.UnReadNum.columnName,bub.getUnReadNum());
        cv.put(MyForumDao.Properties.ShowStatus.columnName,bub.getShowStatus());
        StringBuffer whereCase = new StringBuffer();
        whereCase.append(MyForumDao.Properties.FeedId.columnName).append("=")
                .append("?").append(" and ")
                .append(MyForumDao.Properties.CardFeedId.columnName).append("=")
                .append("?");
        mDb.update("my_forum",cv,whereCase.toString(),new String[]{bub.getToFeedId(), bub.getFromFeedId()});
    }

    public TNPPluginBubble getGroupBubble(String cardFeedId, String groupFeedId){
        if(mDb == null)
            return null;
        Cursor cursor = null;
        // Columns are selected card id first, then group id, the order dataCusor2GroupBubble
        // reads. The group id binds before the card id to match the where clause, the reverse of
        // the parameter order.
        cursor = mDb.rawQuery("select "+ MyForumDao.Properties.CardFeedId.columnName
                +","+ MyForumDao.Properties.FeedId.columnName+","+ MyForumDao.Properties.ReadedNum.columnName+","
                        + MyForumDao.Properties.UnReadNum.columnName +","+ MyForumDao.Properties.ShowStatus.columnName
                +" from my_forum where "+ MyForumDao.Properties.FeedId.columnName+"=?"
                        +" and "+ MyForumDao.Properties.CardFeedId.columnName +" = ?"
                ,new String[]{groupFeedId, cardFeedId});
        try {
            // Returns the first matching bubble or null. There is no catch, so query errors reach
            // the caller, but the cursor is still closed in finally.
            if(cursor!= null && cursor.getCount()>0){
               List<TNPPluginBubble> list =  dataCusor2GroupBubble(cursor);
               if(list.size() > 0)
                return  list.get(0);
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return null;
    }

    public List<TNPPluginBubble> getGroupBubble(List<String> groupFeedIdlist){
        if(mDb == null)
            return null;
        Cursor cursor = null;
        // One placeholder per group id. Rows for every card under each listed group are returned,
        // and null when none match.
        cursor = mDb.rawQuery("select "+ MyForumDao.Properties.CardFeedId.columnName
                +","+ MyForumDao.Properties.FeedId.columnName+","+ MyForumDao.Properties.ReadedNum.columnName+","
                        + MyForumDao.Properties.UnReadNum.columnName +","+ MyForumDao.Properties.ShowStatus.columnName
                +" from my_forum where "+ MyForumDao.Properties.FeedId.columnName+" in ("
                        + buildPlaceholders(groupFeedIdlist.size()) +")"
                ,groupFeedIdlist.toArray(new String[groupFeedIdlist.size()]));
        try {
            if(cursor!= null && cursor.getCount()>0){
               return  dataCusor2GroupBubble(cursor);
            }
        } finally {
            if(cursor != null)
                cursor.close();
        }
        return null;
    }
    /**
     * 从Cursor中填装数据到气泡列表中
     * @param cursor
     * @return
     */
    private List<TNPPluginBubble> dataCusor2GroupBubble(Cursor cursor){
        // Starts with moveToNext, so the cursor must still be before its first row, as both
        // getGroupBubble methods pass it. Column 0 becomes FromFeedId (card) and column 1 becomes
        // ToFeedId (group).
        List<TNPPluginBubble> groupBubbleList = new ArrayList<>();
        while (cursor.moveToNext()) {
            TNPPluginBubble pb = new TNPPluginBubble();
            pb.setFromFeedId(cursor.getString(0));
            pb.setToFeedId(cursor.getString(1));
            pb.setReadedNum(cursor.getLong(2));
            pb.setUnReadNum(cursor.getShort(3));
            pb.setShowStatus(cursor.getShort(4));
            groupBubbleList.add(pb);
        }
        return groupBubbleList;
    }

    /**
     * Produces count question marks separated by commas: 3 gives "?,?,?", 1 gives "?", and 0 or
     * less gives an empty string.
     */
    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("?");
        }
        return sb.toString();
    }

    private SQLiteStatement bindVaules(SQLiteStatement statement, GroupFeed groupFeed) {
        // Returns the same statement it was given, or null when either input is null.
        if (statement == null || groupFeed == null)
            return null;
        // Clearing first matters because addGroupFeeds reuses one statement for every row: a bind
        // skipped below leaves that parameter NULL instead of the previous feed's value.
        statement.clearBindings();
        // An empty or missing operate time is stored as "0".
        statement.bindString(1, TextUtils.isEmpty(groupFeed.getOperateTime()) ? "0" : groupFeed.getOperateTime());
        // Type and background id are bound only when present; otherwise, after the clear above,
        // they go in as NULL.
        if (groupFeed.getType() != null) {
            statement.bindString(2, groupFeed.getType());
        }
        if (groupFeed.getBackgroundId() != null) {
            statement.bindString(3, groupFeed.getBackgroundId());
        }
        // Feed id and card id are bound with no null check.
        statement.bindString(4, groupFeed.getFeedId());
        statement.bindString(5, groupFeed.getCardFeedId());
        // A missing isDel is stored as status "1", so a feed with no flag is recorded as active.
        if (groupFeed.getIsDel() != null) {
            statement.bindString(6, groupFeed.getIsDel());
        }else{
            statement.bindString(6, "1");
        }
        return statement;
    }


    /**
     * 根据feedid修改用户类型
     * @param feedId
     * @param type
     */
    public void updatePermissionTypeByFeedId(String feedId,String type) {
        // Writes the given type to every row of the group, across all cards.
        if (mDb == null)
            return;
        ContentValues cv = new ContentValues();
        cv.put(MyForumDao.Properties.PermissionType.columnName, type);
        StringBuffer whereCase = new StringBuffer();
        whereCase.append(MyForumDao.Properties.FeedId.columnName).append("=").
                append("? ");
        mDb.update("my_forum", cv, whereCase.toString(), new String[]{feedId});
    }

    public void removeGroupErrorData() {
        if (mDb == null)
            return;
        // Deletes every membership whose card id is not the feed id of a toon_card row with use
        // status '1', so rows of cards not in use are removed. Failures are only logged.
        StringBuilder sb = new StringBuilder(" delete from ");
        sb.append("my_forum").append(" where ").append(MyForumDao.Properties.CardFeedId.columnName).append(" not in (");
        sb.append(" select ").append(ToonCardDao.Properties.FeedId.columnName).append(" from ");
        sb.append("toon_card").append(" where ").append(ToonCardDao.Properties.UseStatus.columnName);
        sb.append(" = '").append("1").append("')");

        try {
            mDb.execSQL(sb.toString());
        } catch (Exception e) {
            TLog.logE("database", "removeGroupErrorData is failed:" + e.getMessage());
        }
    }
    /**
     * Type "2" is stored as permission type "1" and "3" stays "3", on every row of the group. Any
     * other type leaves the values empty.
     */
    public void updateTypeByFeedId(String feedId, String type) {
        if (mDb == null)
            return;
        ContentValues cv = new ContentValues();
        if (TextUtils.equals(type, "2")) {
            cv.put(MyForumDao.Properties.PermissionType.columnName, "1");
        } else if(TextUtils.equals(type, "3")){
            cv.put(MyForumDao.Properties.PermissionType.columnName, "3");
        }
        StringBuffer whereCase = new StringBuffer();
        whereCase.append(MyForumDao.Properties.FeedId.columnName).append("=").
                append("? ");
        mDb.update("my_forum", cv, whereCase.toString(), new String[]{feedId});
    }

    /**
     * 我创建的圈子数量
     *
     * @return count
     */
    public int queryCreatedForumCount() {
        // Counts active rows (status '1') with permission type 1 from the cursor's row count, not
        // a COUNT query; a group held under two cards counts twice. Returns 0 when there is no
        // database or the read fails.
        if (mDb == null)
            return 0;
        int size = 0;
        StringBuilder sb = new StringBuilder(" where ");
        sb.append(MyForumDao.Properties.PermissionType.columnName).append(" = ")
                .append("1");
        sb.append(" AND ").append(MyForumDao.Properties.Status.columnName).append(" = '")
        .append("1").append("'");
        StringBuilder sql = DBUtils.buildSelectSql("my_forum", sb.toString());

        Cursor c = mDb.rawQuery(sql.toString(), null);
        try {
            if (c != null) {
                size = c.getCount();
            }
        } catch (Exception e) {
            size = 0;
            TLog.logE("database", "findGroupBySearch is failed:" + e.getMessage());
        }finally {
            if(c != null){
                c.close();
            }
        }
        return size;
    }
}
