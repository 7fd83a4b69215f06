/*
 * Keeps the recently used default emoji in table common_default_emoji. Writes are upserts keyed by
 * emoji id: an existing row gets only its last-use time updated, while a new row is inserted with
 * all eight columns. The batch form runs in one transaction and the single form does not. Reads
 * return at most 21 rows, newest use first, mapped back through cursor2Bean in the same column
 * order as the insert. SQL text comes from DBUtils and the database handle from
 * BaseDao.getDatabase.
 */
package com.calsatec.emoji.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import android.text.TextUtils;

import com.syvero.db.dao.BaseDao;
import com.syvero.db.dao.entity.CommonDefaultEmojiDao;
import com.syvero.db.dao.entity.CommonDefaultEmojiDao.Properties;
import com.syvero.db.utils.DBUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.emoji.bean.EmojiItem;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class CommonDefaultEmojiDBMgr extends BaseDao {
    /**
     * Declared volatile so the double-checked locking in getmInstance publishes a fully built
     * instance to other threads.
     */
    private static volatile CommonDefaultEmojiDBMgr mInstance;

    public static CommonDefaultEmojiDBMgr getmInstance() {
        if (mInstance == null) {
            synchronized (CommonDefaultEmojiDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new CommonDefaultEmojiDBMgr();
                }
            }
        }
        // Runs on every call, not only when the instance is created, so each
        // CommonDefaultEmojiModel method reconnects before it uses the database.
        mInstance.connectionToonDB();
        return mInstance;
    }

    @Override
    public void initAccess() {
    }

    public void addOrUpdateCommonEmoji(List<EmojiItem> emojiItemList) {
        if (emojiItemList == null || emojiItemList.size() == 0) {
            return;
        }

        // Locks the greenDAO AbstractDao class object, so this batch runs one at a time against
        // any other code that synchronizes on the same class.
        synchronized (AbstractDao.class) {
            int count = emojiItemList.size();

            SQLiteDatabase database = getDatabase(CommonDefaultEmojiDao.class);
            // Both statements are built once here and passed into the helpers, so the loop does
            // not rebuild SQL for each item.
            String sqlAdd = DBUtils.buildInsertSql("common_default_emoji",
                    Properties.Tag_pack_id.columnName,
                    Properties.Emoji_id.columnName,
                    Properties.Emoji_file_name.columnName,
                    Properties.Emoji_gif.columnName,
                    Properties.Emoji_gif_id.columnName,
                    Properties.Emoji_desc.columnName,
                    Properties.Emoji_pack_id.columnName,
                    Properties.Last_use_time.columnName).toString();
            // updateCommonEmoji binds the last-use time at index 1 and the emoji id at index 2, so
            // it relies on this statement putting the SET column before the WHERE key.
            String sqlUpdate = DBUtils.buildUpdateSql("common_default_emoji",
                    new String[]{Properties.Emoji_id.columnName},
                    Properties.Last_use_time.columnName).toString();
            // Any exception that reaches the catch skips setTransactionSuccessful, so
            // endTransaction rolls back every row of the batch. Failures inside addCommonEmoji or
            // updateCommonEmoji are logged there and swallowed, so the batch still commits.
            database.beginTransaction();
            try {
                EmojiItem item;
                for (int i = 0; i < count; i++) {
                    item = emojiItemList.get(i);
                    if (item == null) continue;

                    // Each item costs its own SELECT for the existence check before its write.
                    if (isExistCommonEmoji(item.getEmojiId())) {//存在则更新
                        updateCommonEmoji(database, sqlUpdate,
                                item.getEmojiId(),
                                TextUtils.isEmpty(item.getLastUseTime()) ? 0 : Long.parseLong(item.getLastUseTime()));
                    } else {//不存在则插入
                        addCommonEmoji(database, sqlAdd, item);
                    }
                }
                database.setTransactionSuccessful();
            } catch (Exception e) {
                IMLog.log_e("database", e, "addChatMessageList is failed:");
            } finally {
                database.endTransaction();
            }
        }
    }

    /**
     * The same upsert for one item without a transaction. Passing null for the database and SQL
     * makes each helper fetch the database and build its own statement. A non-numeric last-use
     * time throws out to the caller.
     */
    public void addOrUpdateCommonEmoji(EmojiItem item) {
        if (item == null) return;
        if (isExistCommonEmoji(item.getEmojiId())) {//存在则更新
            updateCommonEmoji(null, null,
                    item.getEmojiId(),
                    TextUtils.isEmpty(item.getLastUseTime()) ? 0 : Long.parseLong(item.getLastUseTime()));
        } else {//不存在则插入
            addCommonEmoji(null, null, item);
        }
    }

    public List<EmojiItem> getCommonEmojis() {
        // Orders by last_use_time descending with ties broken by ascending id, and caps the result
        // at 21 rows.
        String limit = " ORDER BY " + Properties.Last_use_time.columnName + " DESC, " +
                Properties.Id.columnName + " ASC  limit (21)";
        Cursor cursor = null;
        try {
            SQLiteDatabase database = getDatabase(CommonDefaultEmojiDao.class);
            String sql = DBUtils.buildSelectSql("common_default_emoji",
                    limit,
                    Properties.Tag_pack_id.columnName,
                    Properties.Emoji_id.columnName,
                    Properties.Emoji_file_name.columnName,
                    Properties.Emoji_gif.columnName,
                    Properties.Emoji_gif_id.columnName,
                    Properties.Emoji_desc.columnName,
                    Properties.Emoji_pack_id.columnName,
                    Properties.Last_use_time.columnName).toString();
            cursor = database.rawQuery(sql, null);
            // Returns null for a null cursor or any exception, and an empty list when there are no
            // rows, so callers must handle both.
            if (cursor == null) return null;
            List<EmojiItem> list = new ArrayList<>();
            while (cursor.moveToNext()) {
                // cursor2Bean reads columns by index 0 to 7, so the select list above must stay in
                // that order.
                EmojiItem bean = cursor2Bean(cursor);
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            IMLog.log_e("database", e, " getCommonEmojis is failed:");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    /**
     * Returns the new row id from executeInsert, or -1 when the item is null or the insert fails.
     */
    private long addCommonEmoji(SQLiteDatabase database, String sql, EmojiItem item) {
        if (item == null) return -1;
        long id = -1;
        SQLiteStatement stat = null;
        try {
            if (database == null) {
                database = getDatabase(CommonDefaultEmojiDao.class);
            }
            if (TextUtils.isEmpty(sql)) {
                sql = DBUtils.buildInsertSql("common_default_emoji",
                        Properties.Tag_pack_id.columnName,
                        Properties.Emoji_id.columnName,
                        Properties.Emoji_file_name.columnName,
                        Properties.Emoji_gif.columnName,
                        Properties.Emoji_gif_id.columnName,
                        Properties.Emoji_desc.columnName,
                        Properties.Emoji_pack_id.columnName,
                        Properties.Last_use_time.columnName).toString();
            }
            stat = database.compileStatement(sql);
            id = bindValues(stat, item).executeInsert();
        } catch (Exception e) {
            IMLog.log_e("database", e, "addCommonEmoji is failed:");
        } finally {
            if (stat != null) {
                stat.close();
            }
        }
        return id;
    }

    /**
     * Returns the number of rows changed, -1 for an empty emoji id, or 0 when compiling or running
     * the statement throws.
     */
    private long updateCommonEmoji(SQLiteDatabase database, String sql, String emojiId, long userTime) {
        if (TextUtils.isEmpty(emojiId)) return -1;
        long id = 0;
        SQLiteStatement stat = null;
        try {
            if (TextUtils.isEmpty(sql)) {
                sql = DBUtils.buildUpdateSql("common_default_emoji",
                        new String[]{Properties.Emoji_id.columnName},
                        Properties.Last_use_time.columnName).toString();
            }
            if (database == null) {
                database = getDatabase(CommonDefaultEmojiDao.class);
            }
            stat = database.compileStatement(sql);
            stat.bindLong(1, userTime);
            stat.bindString(2, emojiId);
            id = stat.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e("database", e, "updateCommonEmoji is failed:");
        } finally {
            if (stat != null) {
                stat.close();
            }
        }
        return id;
    }

    /**
     * Returns true only for a non-empty id whose query succeeds with at least one row. A failed
     * query counts as "not existing", which sends the upsert down the insert path.
     */
    private boolean isExistCommonEmoji(String emojiId) {
        boolean isExist = false;
        if (!TextUtils.isEmpty(emojiId)) {
            Cursor cursor = null;
            String clause = " where " + Properties.Emoji_id.columnName + " = ?";
            try {
                String sql = DBUtils.buildSelectSql("common_default_emoji",
                        clause,
                        Properties.Id.columnName).toString();
                cursor = getDatabase(CommonDefaultEmojiDao.class).rawQuery(sql, new String[]{emojiId});
                isExist = (cursor != null && cursor.getCount() > 0);
            } catch (Exception e) {
                IMLog.log_e("database", e, "isExistCommonEmoji is failed:");
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return isExist;
    }

    /**
     * Indices 1 to 8 follow the insert column order. Null optional strings become "" and a null
     * last-use time becomes 0. A null tag pack id or emoji id makes bindString throw, which
     * addCommonEmoji logs before it returns -1.
     */
    private SQLiteStatement bindValues(SQLiteStatement statement, EmojiItem bean) {
        if (statement != null && bean != null) {
            statement.clearBindings();
            statement.bindString(1, bean.getTagPackId());
            statement.bindString(2, bean.getEmojiId());
            statement.bindString(3, bean.getEmojiFileName() == null ? "" : bean.getEmojiFileName());
            statement.bindString(4, bean.getEmojiGif() == null ? "" : bean.getEmojiGif());
            statement.bindString(5, bean.getEmojiGifId() == null ? "" : bean.getEmojiGifId());
            statement.bindString(6, bean.getEmojiDesc() == null ? "" : bean.getEmojiDesc());
            statement.bindString(7, bean.getEmojiPackId() == null ? "" : bean.getEmojiPackId());
            if (bean.getLastUseTime() == null) {
                statement.bindLong(8, 0);
            } else {
                statement.bindLong(8, Long.parseLong(bean.getLastUseTime()));
            }
        } else {
            statement = null;
        }
        return statement;
    }

    /**
     * 功能描述:游标转业务实体
     *
     * @param cursor: 游标
     * @return 返回的业务实体
     */
    public EmojiItem cursor2Bean(Cursor cursor) {
        EmojiItem bean = null;
        if (cursor != null) {
            bean = new EmojiItem();
            bean.setTagPackId(cursor.getString(0));
            bean.setEmojiId(cursor.getString(1));
            bean.setEmojiFileName(cursor.getString(2));
            bean.setEmojiGif(cursor.getString(3));
            bean.setEmojiGifId(cursor.getString(4));
            bean.setEmojiDesc(cursor.getString(5));
            bean.setEmojiPackId(cursor.getString(6));
            // The stored long comes back as a string, so an item saved with no time reads back as
            // "0".
            bean.setLastUseTime(String.valueOf(cursor.getLong(7)));
        }
        return bean;
    }
}
