/*
 * Stand-in for org.sqlite.database.sqlite.SQLiteDatabase (sqlite.org's Android bindings, built
 * with its own native library that also registers the "wcicu" full-text tokenizer; neither can be
 * had in this host). Hands on to the platform's android.database.sqlite.SQLiteDatabase, whose SQLite
 * has FTS4 but not FTS5: a full-text table made "USING fts5(A UNINDEXED, B, tokenize = 'wcicu zh_CN')"
 * is made as the FTS4 table "USING fts4(A, B, notindexed=A, tokenize=icu zh_CN)", whose ICU
 * tokenizer splits Chinese text into words as wcicu does; MATCH queries read both alike.
 * Only the members that the app calls.
 */
package org.sqlite.database.sqlite;

import android.database.Cursor;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLiteDatabase {

    private static final Pattern FTS5 = Pattern.compile("USING fts5\\((.*)\\)", Pattern.CASE_INSENSITIVE | Pattern.DOTALL);

    public interface CursorFactory {
    }

    final android.database.sqlite.SQLiteDatabase mDb;

    SQLiteDatabase(android.database.sqlite.SQLiteDatabase db) {
        mDb = db;
    }

    private static String platformSql(String sql) {
        Matcher fts5 = FTS5.matcher(sql);
        if (!fts5.find()) {
            return sql;
        }
        StringBuilder columns = new StringBuilder();
        StringBuilder options = new StringBuilder();
        // The split on commas holds only while no column or option has a comma inside it, and any
        // tokenize option becomes icu zh_CN whatever tokenizer it names.
        for (String part : fts5.group(1).split(",")) {
            String column = part.trim();
            if (column.startsWith("tokenize")) {
                options.append(", tokenize=icu zh_CN");
            } else if (column.toUpperCase().endsWith(" UNINDEXED")) {
                column = column.substring(0, column.length() - " UNINDEXED".length()).trim();
                columns.append(columns.length() > 0 ? ", " : "").append(column);
                options.append(", notindexed=").append(column);
            } else {
                columns.append(columns.length() > 0 ? ", " : "").append(column);
            }
        }
        return sql.substring(0, fts5.start()) + "USING fts4(" + columns + options + ")" + sql.substring(fts5.end());
    }

    public boolean isOpen() {
        return mDb.isOpen();
    }

    public void close() {
        mDb.close();
    }

    public void beginTransaction() {
        mDb.beginTransaction();
    }

    public void setTransactionSuccessful() {
        mDb.setTransactionSuccessful();
    }

    public void endTransaction() {
        mDb.endTransaction();
    }

    public void execSQL(String sql) {
        mDb.execSQL(platformSql(sql));
    }

    public void execSQL(String sql, Object[] bindArgs) {
        mDb.execSQL(platformSql(sql), bindArgs);
    }

    public Cursor rawQuery(String sql, String[] selectionArgs) {
        return mDb.rawQuery(sql, selectionArgs);
    }

    public SQLiteStatement compileStatement(String sql) {
        return new SQLiteStatement(mDb.compileStatement(sql));
    }
}
