/*
 * Maintains two full-text search tables in a per-user database obtained through FTSDB: messages,
 * and tmail_info for contact or group records. It offers single-row and batched inserts, updates,
 * deletes, row-id lookups and MATCH searches. Single-row methods compile a statement on a
 * caller-supplied database or on the shared write database, bind values by position, and turn any
 * exception into a logged -1. Batch methods open one transaction and pass that database and a
 * fixed SQL string to the single-row methods, counting results above zero. Every method reads the
 * static mMessageDB, so the database touched is the one created by the latest getInstance call.
 */
package com.syvero.db.model;

import android.database.Cursor;
import android.text.TextUtils;

import com.syvero.db.bean.FullTextSearchMessageBean;
import com.syvero.db.bean.FullTextSearchTmailInfoBean;
import com.syvero.db.dao.FTSDB;
import com.syvero.db.utils.DBUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;

import java.util.ArrayList;
import java.util.List;

import org.sqlite.database.sqlite.SQLiteDatabase;
import org.sqlite.database.sqlite.SQLiteStatement;

/**
 * DESC        :FTS（全文索引）消息DB连接管理器
 */
public class FullTextSearchDBMgr {
    /**
     * Log tag passed to every IMLog call in this class.
     */
    private static final String TAG = FullTextSearchDBMgr.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FullTextSearchDBMgr mInstance;
    /**
     * Static and shared by all callers. getInstance writes it outside the lock, and every read or
     * write method dereferences it without a null check.
     */
    private static FTSDB mMessageDB;

    /**
     * DESC:单例模式：构建FullTextSearchDBMgr
     *
     * @return
     */
    public static FullTextSearchDBMgr getInstance() {
        // Double-checked: the unlocked test skips synchronization once the instance exists, and
        // the second test inside the lock stops two racing threads from both constructing one.
        if (mInstance == null) {
            synchronized (FullTextSearchDBMgr.class) {
                if (mInstance == null) {
                    mInstance = new FullTextSearchDBMgr();
                }
            }
        }
        // Runs on every call, not only on first creation. The stored tuid is read again and
        // FTSDB.create builds a new handle, so a change to the stored value changes which database
        // later calls use.
        String tuid = SharedPreferencesUtil.getInstance().getObject("tuid", String.class);
        mMessageDB = FTSDB.create(tuid);
        return mInstance;
    }

    /**
     * Private so that getInstance, which also sets mMessageDB, is the only way to obtain an
     * instance.
     */
    private FullTextSearchDBMgr() {
    }

    /**
     * DESC:删除FTS消息表中的指定的数据
     *
     * @param msgId
     * @return -1:失败，反之成功
     */
    public long deleteMessage(String msgId) {
        SQLiteStatement sqLiteStatement = null;
        // Stays -1 when compiling, binding or executing throws.
        long result = -1;

        try {
            String sql = "DELETE FROM messages WHERE MSG_ID=?";
            sqLiteStatement = mMessageDB.getWriteDatabase().compileStatement(sql);
            sqLiteStatement.bindString(1, msgId);
            // executeUpdateDelete returns the number of deleted rows, so 0 means no row had this
            // MSG_ID rather than a failure.
            result = sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteMessage is failed:");
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
        return result;
    }

    /**
     * DESC:删除指定会话的聊天记录
     *
     * @param type
     * @param talkerTmail
     * @param myTmail      (当type=1时myTmail为必传参数)
     * @return -1:失败，反之成功
     */
    public long deleteMessageBySession(String type, String talkerTmail, String myTmail) {
        //判断参数的合法性
        if (TextUtils.equals("1", type) && TextUtils.isEmpty(myTmail)) {
            // Only type "1" uses myTmail. An empty myTmail is rejected here before it would be
            // bound as the third parameter; any other type ignores myTmail.
            IMLog.log_i(TAG, "deleteMessageBySession param is illeagel");
            return -1;
        }

        SQLiteStatement sqLiteStatement = null;
        long result = -1;

        try {
            String sql;
            // Type "1" also narrows by MY_TMAIL. For example, type "1" with talker A and my B
            // deletes only rows for the A/B pair, while type "2" with talker A deletes every
            // type-2 row of A whatever its MY_TMAIL.
            if (TextUtils.equals("1", type)) {
                sql = "DELETE FROM messages WHERE TYPE=? AND TALKER_TMAIL=? AND MY_TMAIL=?";
            } else {
                sql = "DELETE FROM messages WHERE TYPE=? AND TALKER_TMAIL=?";
            }

            sqLiteStatement = mMessageDB.getWriteDatabase().compileStatement(sql);
            sqLiteStatement.bindString(1, type);
            sqLiteStatement.bindString(2, talkerTmail);
            // Must mirror the SQL choice above, because binding index 3 on the two-placeholder
            // statement would throw.
            if (TextUtils.equals("1", type)) {
                sqLiteStatement.bindString(3, myTmail);
            }
            // Number of rows removed. -1 is returned only from the catch path or the parameter
            // check.
            result = sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteMessageBySession is failed");
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
        return result;
    }

    /**
     * DESC:新增消息记录
     *
     * @param sqLiteDatabase
     * @param insertSql
     * @param msgId
     * @param seqId
     * @param talkerTmail
     * @param myTmail
     * @param type
     * @param body
     * @return -1:失败
     */
    public long insertMessage(SQLiteDatabase sqLiteDatabase, String insertSql, String msgId, String seqId, String talkerTmail, String myTmail, String type, String body) {
        SQLiteStatement sqLiteStatement = null;
        long result = -1;

        try {
            // A caller-supplied database lets batch inserts join one transaction. Passing null
            // falls back to the shared write database.
            SQLiteDatabase database = sqLiteDatabase == null ? mMessageDB.getWriteDatabase() : sqLiteDatabase;
            // A custom insertSql must still have six placeholders in the order MSG_ID, SEQ_ID,
            // TALKER_TMAIL, MY_TMAIL, TYPE, BODY, because the binding below is positional.
            String sql = TextUtils.isEmpty(insertSql) ? "INSERT INTO messages (MSG_ID,SEQ_ID,TALKER_TMAIL,MY_TMAIL,TYPE,BODY) VALUES(?,?,?,?,?,?)" : insertSql;

            sqLiteStatement = database.compileStatement(sql);
            sqLiteStatement.bindString(1, msgId);
            // seqId is already a String, so String.valueOf leaves it as is, except that null
            // becomes the text "null".
            sqLiteStatement.bindString(2, String.valueOf(seqId));
            sqLiteStatement.bindString(3, talkerTmail);
            // Empty or null myTmail and body are stored as "". msgId, talkerTmail and type get no
            // such fallback: bindString rejects null, so a null there lands in the catch and
            // returns -1.
            sqLiteStatement.bindString(4, TextUtils.isEmpty(myTmail) ? "" : myTmail);
            sqLiteStatement.bindString(5, type);
            sqLiteStatement.bindString(6, TextUtils.isEmpty(body) ? "" : body);

            // executeInsert returns the new ROWID, or -1 when no row was inserted.
            result = sqLiteStatement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertMessage is failed");
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
        return result;
    }

    /**
     * DESC:批量新增消息记录
     *
     * @param messageList
     * @return
     */
    public long insertMessageList(List<FullTextSearchMessageBean> messageList) {
        // Counts only inserts that return a positive ROWID. insertMessage logs and swallows its
        // own failures, so one bad bean does not roll back the others.
        long num = 0;
        SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
        String insertSql = "INSERT INTO messages (MSG_ID,SEQ_ID,TALKER_TMAIL,MY_TMAIL,TYPE,BODY) VALUES(?,?,?,?,?,?)";

        // One transaction around the loop avoids a commit per row. The same database is passed
        // down so that every insert joins it.
        sqLiteDatabase.beginTransaction();
        try {
            for (FullTextSearchMessageBean messageBean : messageList) {
                // For example, a list of three beans with one failing insert ends with num = 2.
                long result = insertMessage(sqLiteDatabase, insertSql, messageBean.getMsgId(), String.valueOf(messageBean.getSeqId()), messageBean.getTalkerTmail(), messageBean.getMyTmail(), messageBean.getType(), messageBean.getBody());
                if (result > 0) num++;
            }
            // Still reached when some items fail, because insertMessage catches its own
            // exceptions. Only an exception outside it, such as a null list or null bean, skips
            // this line, and then everything rolls back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertMessageList is failed");
        } finally {
            // endTransaction commits only if setTransactionSuccessful ran and otherwise rolls
            // back. After a rollback num still reports the rows counted before the exception.
            sqLiteDatabase.endTransaction();
        }

        return num;
    }

    /**
     * DESC:根据MSG_ID更新消息记录
     *
     * @param sqLiteDatabase
     * @param insertSql
     * @param rowId
     * @param msgId
     * @param seqId
     * @param talkerTmail
     * @param myTmail
     * @param type
     * @param body
     * @return -1:失败，否则返回传入的rowId
     */
    public long insertAndDeleteMessage(SQLiteDatabase sqLiteDatabase, String insertSql, long rowId, String msgId, String seqId, String talkerTmail, String myTmail, String type, String body) {
        SQLiteStatement sqLiteStatement = null;
        // The result is the caller's rowId, not the updated row count. An update that matches no
        // MSG_ID still returns rowId; only an exception gives -1.
        long result = rowId;

        try {
            SQLiteDatabase database = sqLiteDatabase == null ? mMessageDB.getWriteDatabase() : sqLiteDatabase;
            // The default statement is an UPDATE keyed by MSG_ID. A custom insertSql must keep the
            // same six placeholders, with MSG_ID bound last.
            String sql = TextUtils.isEmpty(insertSql) ? "UPDATE messages SET SEQ_ID=?,TALKER_TMAIL=?,MY_TMAIL=?,TYPE=?,BODY=? WHERE MSG_ID=?" : insertSql;

            sqLiteStatement = database.compileStatement(sql);
            sqLiteStatement.bindString(1, String.valueOf(seqId));
            sqLiteStatement.bindString(2, talkerTmail);
            sqLiteStatement.bindString(3, TextUtils.isEmpty(myTmail) ? "" : myTmail);
            sqLiteStatement.bindString(4, type);
            sqLiteStatement.bindString(5, TextUtils.isEmpty(body) ? "" : body);
            sqLiteStatement.bindString(6, msgId);
            // The affected-row count is discarded; the method returns the caller's rowId instead.
            sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteMessage is failed");
            result = -1;
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
        return result;
    }

    /**
     * DESC:根据消息ID更新SEQID
     *
     * @param msgId
     * @param seqId
     */
    public void updateSeqIdByMsgId(String msgId, long seqId) {
        // Takes a long seqId and stores its decimal text (42 becomes "42"), the same text form the
        // other writers bind for SEQ_ID.
        SQLiteDatabase database = mMessageDB.getWriteDatabase();
        String updateSql = "UPDATE messages SET SEQ_ID=? WHERE MSG_ID=?";
        SQLiteStatement sqLiteStatement = null;

        try {
            sqLiteStatement = database.compileStatement(updateSql);
            sqLiteStatement.bindString(1, String.valueOf(seqId));
            sqLiteStatement.bindString(2, msgId);
            // The row count is ignored and failures are only logged, so callers cannot tell
            // whether any row changed.
            sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "updateSeqIdByMsgId is failed!");
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
    }

    /**
     * DESC:批量更新消息记录
     *
     * @param messageList
     * @return
     */
    public long insertAndDeleteMessageList(List<FullTextSearchMessageBean> messageList) {
        // num counts beans whose getRowId is positive and whose update did not throw. For example,
        // rowIds 5, 0 and 7 with no errors give 2, even if some MSG_IDs matched no row.
        long num = 0;
        SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
        String insertSql = "UPDATE messages SET SEQ_ID=?,TALKER_TMAIL=?,MY_TMAIL=?,TYPE=?,BODY=? WHERE MSG_ID=?";

        // One transaction for the whole loop. Each insertAndDeleteMessage call receives this
        // database so its update joins the transaction.
        sqLiteDatabase.beginTransaction();
        try {
            for (FullTextSearchMessageBean messageBean : messageList) {
                long result = insertAndDeleteMessage(sqLiteDatabase, insertSql, messageBean.getRowId(), messageBean.getMsgId(), String.valueOf(messageBean.getSeqId()), messageBean.getTalkerTmail(), messageBean.getMyTmail(), messageBean.getType(), messageBean.getBody());
                if (result > 0) num++;
            }
            // Reached even when single updates fail, because insertAndDeleteMessage catches its
            // own exceptions.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteMessageList is failed");
        } finally {
            sqLiteDatabase.endTransaction();
        }

        return num;
    }

    /**
     * DESC:根据消息ID查找存储在DB中的rowId
     *
     * @param sqLiteDatabase
     * @param msgId
     * @return -1:失败
     */
    public long getRowIdByMsgId(SQLiteDatabase sqLiteDatabase, String msgId) {
        // Only the first row the cursor returns is used, so if MSG_IDs repeat the result is
        // whichever matching row comes first.
        String querySql = "SELECT ROWID FROM messages WHERE MSG_ID=?";
        Cursor cursor = null;
        long result = -1;

        try {
            SQLiteDatabase database = sqLiteDatabase == null ? mMessageDB.getWriteDatabase() : sqLiteDatabase;
            cursor = database.rawQuery(querySql, new String[]{msgId});
            // No match leaves result at -1, the same value a failure gives.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getRowIdByMsgId is failed");
            result = -1;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * DESC:删除FTS索引表中的相关的联系人/群资料
     *
     * @param argTmail
     * @param tmail
     * @param types
     */
    public void deleteTmailInfo(String argTmail, String tmail, String types) {
        try {
            // types is inserted verbatim into the IN list, so it must already be SQL list text
            // such as "1,2". tmail goes through DBUtils.tmailSuffix first, the same conversion
            // insertTmailInfo applies before storing.
            String deleteSql = "delete from tmail_info where ARG_ID = ? AND TMAIL = ? AND TYPE in (" + types + ")";
            mMessageDB.getWriteDatabase().execSQL(deleteSql, new Object[]{argTmail, DBUtils.tmailSuffix(tmail)});
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteTmailInfo is failed");
        }
    }

    /**
     * DESC:删除FTS索引表中的相关的联系人/群资料(批量)
     *
     * @param argIds
     */
    public void deleteTmailInfo(String argIds) {
        try {
            // argIds is inserted verbatim into the IN list, so the caller supplies ready list
            // text. Every row of those ARG_IDs is removed, whatever its TYPE or TMAIL.
            String deleteSql = " delete from tmail_info where ARG_ID in (" + argIds + ")";
            mMessageDB.getWriteDatabase().execSQL(deleteSql);
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "deleteTmailInfo is failed");
        }
    }


    /**
     * DESC:新增全文索引tmail_info中的数据
     *
     * @param sqLiteDatabase
     * @param insertSql
     * @param argId
     * @param tmail          (为空时存入"")
     * @param type
     * @param body1
     * @param body2
     * @param body3
     * @return
     */
    public long insertTmailInfo(SQLiteDatabase sqLiteDatabase, String insertSql, String argId, String tmail, int type, String body1, String body2, String body3) {
        SQLiteStatement sqLiteStatement = null;
        long result = -1;

        try {
            // Null falls back to the shared write database; the batch method passes its
            // transaction's database here.
            SQLiteDatabase database = sqLiteDatabase == null ? mMessageDB.getWriteDatabase() : sqLiteDatabase;
            // A custom insertSql must keep six placeholders in the order ARG_ID, TMAIL, TYPE,
            // BODY1, BODY2, BODY3.
            String sql = TextUtils.isEmpty(insertSql) ? "INSERT INTO tmail_info (ARG_ID,TMAIL,TYPE,BODY1,BODY2,BODY3) VALUES (?,?,?,?,?,?)" : insertSql;

            sqLiteStatement = database.compileStatement(sql);
            sqLiteStatement.bindString(1, argId);
            //TMAIL为空时存"",否则存去后缀处理后的TMAIL
            sqLiteStatement.bindString(2, TextUtils.isEmpty(tmail) ? "" : DBUtils.tmailSuffix(tmail));
            // TYPE is the only value bound as an integer, and getRowIdByIdAndType compares it
            // against an inlined number.
            sqLiteStatement.bindLong(3, type);
            sqLiteStatement.bindString(4, TextUtils.isEmpty(body1) ? "" : body1);
            sqLiteStatement.bindString(5, TextUtils.isEmpty(body2) ? "" : body2);
            sqLiteStatement.bindString(6, TextUtils.isEmpty(body3) ? "" : body3);

            // Returns the new ROWID, or -1 through the catch when a bind such as a null argId
            // throws.
            result = sqLiteStatement.executeInsert();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertTmailInfo is failed");
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
        return result;
    }

    /**
     * DESC:批量新增全文索引tmail_info中的数据
     *
     * @param infoList
     * @return
     */
    public long insertTmailInfoList(List<FullTextSearchTmailInfoBean> infoList) {
        // Counts rows whose insert returned a positive ROWID. Failed items are logged by
        // insertTmailInfo and skipped.
        long num = 0;
        SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
        String insertSql = "INSERT INTO tmail_info (ARG_ID,TMAIL,TYPE,BODY1,BODY2,BODY3) VALUES (?,?,?,?,?,?)";

        // One transaction covers all inserts, because each call receives this same database.
        sqLiteDatabase.beginTransaction();
        try {
            for (FullTextSearchTmailInfoBean groupInfoBean : infoList) {
                long result = insertTmailInfo(sqLiteDatabase, insertSql, groupInfoBean.getArgId(), groupInfoBean.getTmail(), groupInfoBean.getType(), groupInfoBean.getBody1(), groupInfoBean.getBody2(), groupInfoBean.getBody3());
                if (result > 0) num++;
            }
            // Reached even when single inserts fail. Only an exception outside insertTmailInfo
            // rolls the batch back.
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertTmailInfoList is failed");
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return num;
    }


    /**
     * DESC:更新全文索引tmail_info中的数据
     *
     * @param sqLiteDatabase
     * @param insertSql
     * @param rowId
     * @param tmail
     * @param body1
     * @param body2
     * @param body3
     * @return
     */
    public long insertAndDeleteTmailInfo(SQLiteDatabase sqLiteDatabase, String insertSql, long rowId, String tmail, String body1, String body2, String body3) {
        SQLiteStatement sqLiteStatement = null;
        // Returns the caller's rowId, not the update count. A rowId that matches no row is still
        // returned; only an exception gives -1.
        long result = rowId;

        try {
            SQLiteDatabase database = sqLiteDatabase == null ? mMessageDB.getWriteDatabase() : sqLiteDatabase;
            // Keyed by ROWID, so ARG_ID and TYPE are never changed here. A custom insertSql must
            // bind TMAIL, BODY1, BODY2, BODY3 and then ROWID, in that order.
            String sql = TextUtils.isEmpty(insertSql) ? "UPDATE tmail_info SET TMAIL=?,BODY1=?,BODY2=?,BODY3=? WHERE ROWID=?" : insertSql;

            sqLiteStatement = database.compileStatement(sql);
            // TMAIL gets the same empty-to-"" and DBUtils.tmailSuffix handling as insertTmailInfo,
            // so updated rows still match getRowIdByIdAndType lookups.
            sqLiteStatement.bindString(1, TextUtils.isEmpty(tmail) ? "" : DBUtils.tmailSuffix(tmail));
            sqLiteStatement.bindString(2, TextUtils.isEmpty(body1) ? "" : body1);
            sqLiteStatement.bindString(3, TextUtils.isEmpty(body2) ? "" : body2);
            sqLiteStatement.bindString(4, TextUtils.isEmpty(body3) ? "" : body3);
            sqLiteStatement.bindLong(5, rowId);
            sqLiteStatement.executeUpdateDelete();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteTmailInfo is failed");
            result = -1;
        } finally {
            if (sqLiteStatement != null) {
                sqLiteStatement.close();
            }
        }
        return result;
    }


    /**
     * DESC:批量更新全文索引tmail_info中的数据
     *
     * @param infoList
     * @return
     */
    public long insertAndDeleteTmailInfoList(List<FullTextSearchTmailInfoBean> infoList) {
        // As with messages, num counts beans whose getRowId is positive and whose update did not
        // throw, whether or not a row actually changed.
        long num = 0;
        SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
        String insertSql = "UPDATE tmail_info SET TMAIL=?,BODY1=?,BODY2=?,BODY3=? WHERE ROWID=?";

        // All updates share this transaction through the database passed to
        // insertAndDeleteTmailInfo.
        sqLiteDatabase.beginTransaction();
        try {
            for (FullTextSearchTmailInfoBean groupInfoBean : infoList) {
                long result = insertAndDeleteTmailInfo(sqLiteDatabase, insertSql, groupInfoBean.getRowId(), groupInfoBean.getTmail(), groupInfoBean.getBody1(), groupInfoBean.getBody2(), groupInfoBean.getBody3());
                if (result > 0) num++;
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "insertAndDeleteTmailInfoList is failed");
        } finally {
            sqLiteDatabase.endTransaction();
        }
        return num;
    }

    /**
     * DESC:根据id,type查找存储在DB中的rowId
     *
     * @param sqLiteDatabase
     * @param argId
     * @param tmail
     * @param type
     * @return -1:失败;其他值：成功
     */
    public long getRowIdByIdAndType(SQLiteDatabase sqLiteDatabase, String argId, String tmail, int type) {
        // type is an int and is concatenated into the SQL; ARG_ID is bound.
        String querySql = "SELECT ROWID FROM tmail_info WHERE TYPE=" + type + " AND ARG_ID=?";
        String[] queryArgs = new String[]{argId};
        // Type 1 matches on ARG_ID alone, while other types also need TMAIL, converted as on
        // insert. For example, type 1 and argId "x" query TYPE=1 AND ARG_ID=? with one argument;
        // type 2 adds AND TMAIL=? and a second argument.
        if (type != 1) {
            querySql = querySql + " AND TMAIL=?";
            queryArgs = new String[]{argId, TextUtils.isEmpty(tmail) ? "" : DBUtils.tmailSuffix(tmail)};
        }
        Cursor cursor = null;
        long result = -1;

        try {
            SQLiteDatabase database = sqLiteDatabase == null ? mMessageDB.getWriteDatabase() : sqLiteDatabase;
            cursor = database.rawQuery(querySql, queryArgs);
            // Only the first matching ROWID is returned. No match keeps -1.
            if (cursor != null && cursor.moveToFirst()) {
                result = cursor.getLong(0);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getRowIdByMsgId is failed");
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    /**
     * DESC:根据关键字以及会话信息在全文索引表messages中查找符合条件的记录
     *
     * @param keyWords
     * @param talkerTmail
     * @param myTmail     为null或""时，不按MY_TMAIL过滤
     * @return
     */
    public List<FullTextSearchMessageBean> getMessageResultBySession(String keyWords, String talkerTmail, String myTmail) {
        StringBuilder queryStr = new StringBuilder("SELECT ");
        queryStr.append("MSG_ID,SEQ_ID,TALKER_TMAIL,MY_TMAIL,TYPE,BODY");
        // MATCH searches only BODY. Talker and owner filtering happens in Java below, so every
        // keyword hit is read from the cursor before it is filtered.
        queryStr.append(" FROM messages WHERE BODY MATCH ?");

        Cursor cursor = null;
        List<FullTextSearchMessageBean> resultList;

        try {
            SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
            // String.valueOf turns a null keyWords into the text "null", which then becomes the
            // search term.
            cursor = sqLiteDatabase.rawQuery(queryStr.toString(), new String[]{String.valueOf(keyWords)});
            // A null cursor, like any exception, returns null rather than an empty list, so
            // callers must handle null as well as an empty result.
            if (cursor == null) return null;

            resultList = new ArrayList<>();
            while (cursor.moveToNext()) {
                FullTextSearchMessageBean messageBean = new FullTextSearchMessageBean();
                // Column indexes follow the SELECT order: 0 MSG_ID, 1 SEQ_ID, 2 TALKER_TMAIL, 3
                // MY_TMAIL, 4 TYPE, 5 BODY.
                String currentRecordTalkerTmail = cursor.getString(2);
                String currentRecordMyTmail = cursor.getString(3);

                // talkerTmail must match exactly, and null equals null. For example, myTmail ""
                // keeps hits of talker A for every owner, while myTmail "B" keeps only the A/B
                // hits.
                if (TextUtils.equals(talkerTmail, currentRecordTalkerTmail)) {//联系人信息一致
                    //myTmail为空时不比较MY_TMAIL，否则需一致
                    if (TextUtils.isEmpty(myTmail) || TextUtils.equals(myTmail, currentRecordMyTmail)) {
                        messageBean.setMsgId(cursor.getString(0));
                        messageBean.setSeqId(cursor.getLong(1));
                        messageBean.setTalkerTmail(currentRecordTalkerTmail);
                        messageBean.setMyTmail(currentRecordMyTmail);
                        messageBean.setType(cursor.getString(4));
                        messageBean.setBody(cursor.getString(5));
                        resultList.add(messageBean);
                    }
                }
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getMessageResultBySession is failed");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }


    /**
     * DESC:根据关键字在全文索引表messages中查找符合条件的记录(搜索消息)
     *
     * @param keyWords
     * @return
     */
    public List<FullTextSearchMessageBean> getMessageResult(String keyWords) {
        StringBuilder queryStr = new StringBuilder("SELECT ");
        // count(MSG_ID) with GROUP BY gives one row per TALKER_TMAIL/MY_TMAIL pair, holding the
        // number of matching messages. SQLite fills the other bare columns from one row of the
        // group, so MSG_ID, SEQ_ID and BODY describe a single sample hit.
        queryStr.append("MSG_ID,SEQ_ID,TALKER_TMAIL,MY_TMAIL,TYPE,BODY,count(MSG_ID)");
        queryStr.append(" FROM messages WHERE BODY MATCH ?")
                .append(" GROUP BY ").append("TALKER_TMAIL,").append("MY_TMAIL");

        Cursor cursor = null;
        List<FullTextSearchMessageBean> resultList;

        try {
            SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
            cursor = sqLiteDatabase.rawQuery(queryStr.toString(), new String[]{String.valueOf(keyWords)});
            // A null cursor or an exception yields null, not an empty list.
            if (cursor == null) return null;

            resultList = new ArrayList<>();
            while (cursor.moveToNext()) {
                FullTextSearchMessageBean messageBean = new FullTextSearchMessageBean();
                messageBean.setMsgId(cursor.getString(0));
                messageBean.setSeqId(cursor.getLong(1));
                messageBean.setTalkerTmail(cursor.getString(2));
                messageBean.setMyTmail(cursor.getString(3));
                messageBean.setType(cursor.getString(4));
                messageBean.setBody(cursor.getString(5));
                // Index 6 is the per-group match count from count(MSG_ID).
                messageBean.setCount(cursor.getLong(6));//SELECT中第七个值
                resultList.add(messageBean);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getMessageResult is failed");
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return resultList;
    }

    /**
     * DESC:根据关键字在全文索引表tmail_info中查找符合条件的记录
     *
     * @param keyWords
     * @param postfix
     * @param types
     * @return
     */
    public List<FullTextSearchTmailInfoBean> getTmailInfoResult(String keyWords, String postfix, int... types) {
        List<FullTextSearchTmailInfoBean> resultList = null;
        StringBuilder queryStr = new StringBuilder("SELECT ");
        queryStr.append("ARG_ID,TMAIL, TYPE, BODY1, BODY2 , BODY3 ");
        // Matching against the table name searches every column of the FTS table, including ARG_ID
        // and TMAIL, not only the BODY columns. Filtering by type happens afterwards in Java.
        queryStr.append("FROM tmail_info WHERE tmail_info MATCH ?");

        Cursor cursor = null;

        try {
            SQLiteDatabase sqLiteDatabase = mMessageDB.getWriteDatabase();
            cursor = sqLiteDatabase.rawQuery(queryStr.toString(), new String[]{String.valueOf(keyWords)});
            if (cursor == null) return null;

            resultList = new ArrayList<>();
            while (cursor.moveToNext()) {
                // Calling with no types lets every type through; see isTarget.
                if (isTarget(types, cursor.getInt(2))) {//在指定的类型范围内
                    FullTextSearchTmailInfoBean groupInfoBean = new FullTextSearchTmailInfoBean();
                    groupInfoBean.setArgId(cursor.getString(0));
                    // postfix is appended to the stored TMAIL text. A null postfix appends the
                    // text "null".
                    groupInfoBean.setTmail(cursor.getString(1) + postfix);//TMAIL字段添加后缀信息
                    groupInfoBean.setType(cursor.getInt(2));
                    groupInfoBean.setBody1(cursor.getString(3));
                    groupInfoBean.setBody2(cursor.getString(4));
                    groupInfoBean.setBody3(cursor.getString(5));

                    resultList.add(groupInfoBean);
                }
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, e, "getTmailInfoResult is failed");
            // Any failure returns null, discarding rows already collected.
            resultList = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return resultList;
    }

    //判断某个数值是否在指定范围内
    private boolean isTarget(int[] typesArray, int type) {
        // A call without types, such as getTmailInfoResult(k, p), passes a zero-length varargs
        // array, so every type is accepted.
        if (typesArray == null || typesArray.length == 0) return true;//如果不选择具体的指定范围,返回true

        boolean isTarget = false;
        // Linear scan that stops at the first hit. For example, types {1, 3} give true for type 3
        // and false for type 2.
        for (int typeValue : typesArray) {
            if (type == typeValue) {
                isTarget = true;
                break;
            }
        }

        return isTarget;
    }
}
