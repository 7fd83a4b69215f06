/*
 * Stand-in for net.sqlcipher.CursorWrapper (SQLCipher for Android 3.5.9): hands every call on to the
 * platform's cursor that android.database.sqlite returned.
 */
package net.sqlcipher;

public class CursorWrapper extends android.database.CursorWrapper implements Cursor {

    public CursorWrapper(android.database.Cursor cursor) {
        super(cursor);
    }
}
