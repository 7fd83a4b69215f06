/*
 * Stand-in for org.sqlite.database.sqlite.SQLiteStatement (sqlite.org's Android bindings): hands
 * on to the platform's android.database.sqlite.SQLiteStatement.
 */
package org.sqlite.database.sqlite;

/**
 * Unlike sqlite.org's class, it extends no SQLiteProgram and lacks bindNull and bindDouble.
 */
public class SQLiteStatement {

    private final android.database.sqlite.SQLiteStatement mStatement;

    SQLiteStatement(android.database.sqlite.SQLiteStatement statement) {
        mStatement = statement;
    }

    public void bindString(int index, String value) {
        mStatement.bindString(index, value);
    }

    public void bindLong(int index, long value) {
        mStatement.bindLong(index, value);
    }

    public long executeInsert() {
        return mStatement.executeInsert();
    }

    public int executeUpdateDelete() {
        return mStatement.executeUpdateDelete();
    }

    public void close() {
        mStatement.close();
    }
}
