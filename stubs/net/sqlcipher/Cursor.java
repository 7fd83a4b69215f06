/*
 * Stand-in for net.sqlcipher.Cursor (SQLCipher for Android 3.5.9, whose native library can't load in
 * this host): the cursor type that the stand-in database's queries return.
 */
package net.sqlcipher;

public interface Cursor extends android.database.Cursor {
}
