/*
 * Keeps a local SQLite cache (database "tpushCache", table msgCache) of message id and result
 * pairs, with a SharedPreferences timestamp that limits batch processing to once every 600000 ms.
 * MyOpenHelper owns the schema and the row operations: insert one record, read up to ten, delete a
 * batch by primary key, and list every row as text. uploadResult ties these together by reading a
 * batch, deleting exactly those rows by id, and then stamping the current time. getAllMessage
 * opens a fresh helper on each call and returns readable row strings.
 */
package com.syvero.tpush.client;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.syvero.tpush.util.PushConstant;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FeedbackAssist {

    /**
     * Single-thread executor, so tasks submitted to it run one at a time in submission order.
     */
    static ExecutorService executor = Executors.newSingleThreadExecutor();

    static void feedbackNotifyResult(Context context, String msgId, int result) {
    }

    static void checkFeedback(Context context) {
    }


    private static void uploadResult(Context context, MyOpenHelper helper) {
        // A missing timestamp reads as 0, so the first call always passes the check; after a stamp
        // at time T, the batch runs again only once now exceeds T + 600000.
        long time = getFeedBackTime(context);
        if (time + 600000 < System.currentTimeMillis()) {
            List<MsgRecord> recordList = helper.getSomeMessage();
            if (recordList.size() > 0) {
                // Rows are deleted by the ids just read, so rows inserted after getSomeMessage are
                // not touched.
                helper.clearMessage(recordList);
            }
            if (recordList.size() > 9) {

            }
            setFeedBackTime(context);
        }
    }


    /**
     * Defaults to 0 when "feedbackTime" has never been written.
     */
    private static long getFeedBackTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
        long feedBackTime = settings.getLong("feedbackTime", 0);
        return feedBackTime;
    }

    private static void setFeedBackTime(Context context) {
        SharedPreferences settings = context.getSharedPreferences(PushConstant.PREF_PUSH, Context.MODE_PRIVATE);
        // commit() writes synchronously, so the new time is stored before uploadResult returns.
        settings.edit().putLong("feedbackTime", System.currentTimeMillis()).commit();
    }

    /**
     * In-memory copy of one msgCache row; id is the autoincrement key that clearMessage deletes
     * by.
     */
    static class MsgRecord {
        int id;
        String msgId;
        int result;
    }

    /**
     * Each call builds a new helper; rows come back as strings such as "id = 3,msgId = abc,result
     * = 1".
     */
    public static List<String> getAllMessage(Context context) {
        MyOpenHelper helper = new MyOpenHelper(context);
        return helper.getAllMessage();
    }


    static class MyOpenHelper extends SQLiteOpenHelper {
        public MyOpenHelper(Context context) {
            // Schema version 2; raising this number makes onUpgrade drop the table, losing all
            // cached rows.
            super(context, "tpushCache", null, 2);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            String sql = "create table msgCache(id integer primary key autoincrement,msgId varchar(64),result integer)";
            db.execSQL(sql);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Drops the table and recreates it with the current schema.
            String sql = "drop table  if exists msgCache";
            db.execSQL(sql);
            onCreate(db);
        }

        /**
         * Returns early on a null or empty list, so the SQL never ends up with an empty "in()"
         * clause.
         */
        public void clearMessage(List<MsgRecord> address) {
            if (address == null || address.size() == 0) {
                return;
            }
            SQLiteDatabase db = this.getWritableDatabase();
            StringBuilder builder = new StringBuilder();
            for (MsgRecord data : address) {
                builder.append(data.id).append(",");
            }
            // Removes the trailing comma: ids 4 and 7 build "4,7," and become "4,7".
            builder.deleteCharAt(builder.length() - 1);
            db.execSQL("delete from msgCache where id in( " + builder.toString() + ")");
        }

        public List<MsgRecord> getSomeMessage() {
            SQLiteDatabase db = this.getReadableDatabase();
            // At most ten rows per call, so callers must call repeatedly to drain a larger table.
            Cursor stu = db.rawQuery("select * from msgCache limit 10", null);
            List<MsgRecord> msgRecords = new ArrayList<>();
            // moveToNext positions the cursor on the first row; false means the table is empty and
            // an empty list is returned.
            if (stu == null || !stu.moveToNext()) {
                return msgRecords;
            }
            do {
                MsgRecord e = new MsgRecord();
                // Column indexes 0, 1 and 2 follow the onCreate column order id, msgId, result.
                e.id = stu.getInt(0);
                e.msgId = stu.getString(1);
                e.result = stu.getInt(2);
                msgRecords.add(e);
            } while (stu.moveToNext());
            return msgRecords;
        }

        public long addMsg(MsgRecord msgRecord) {
            // Records with a null or empty msgId are rejected with -1, the same value
            // SQLiteDatabase.insert returns on failure.
            if (TextUtils.isEmpty(msgRecord.msgId)) {
                return -1;
            }
            SQLiteDatabase db = this.getWritableDatabase();
            ContentValues contentvalues = new ContentValues();
            contentvalues.put("msgId", msgRecord.msgId);
            contentvalues.put("result", msgRecord.result);
            return db.insert("msgCache", null, contentvalues);
        }

        public List<String> getAllMessage() {
            SQLiteDatabase db = this.getReadableDatabase();
            Cursor stu = db.rawQuery("select * from msgCache", null);
            List<String> msgRecords = new ArrayList<>();
            if (stu == null || !stu.moveToNext()) {
                return msgRecords;
            }
            do {
                StringBuilder temp = new StringBuilder();
                temp.append("id = ").append(stu.getInt(0)).append(",msgId = ").append(stu.getString(1))
                        .append(",result = ").append(stu.getInt(2));
                msgRecords.add(temp.toString());
            } while (stu.moveToNext());
            return msgRecords;
        }
    }
}
