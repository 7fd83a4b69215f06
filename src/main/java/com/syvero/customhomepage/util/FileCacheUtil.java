/*
 * Persists and reads objects by key in Paper's default book. Every method is synchronized on the
 * class, so reads, writes and deletes from different threads run one at a time.
 */
package com.syvero.customhomepage.util;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FileCacheUtil {
    private static Book mBook = Paper.book();
    public synchronized static <T> boolean save(String key, T t) {
        boolean ret = false;
        try {
            // A PaperDbException on write is swallowed and reported only as a false return.
            mBook.write(key, t);
            ret = true;
        } catch (PaperDbException e) {
        }
        return ret;
    }

    public synchronized static <T> boolean saveList(String key, List<T> t) {
        boolean ret = false;
        try {
            mBook.write(key, t);
            ret = true;
        } catch (PaperDbException e) {
        }
        return ret;
    }

    public synchronized static <K,V> boolean saveMap(String key, Map<K,V> t) {
        boolean ret = false;
        try {
            mBook.write(key, t);
            ret = true;
        } catch (PaperDbException e) {
        }
        return ret;
    }

    public synchronized static <T> T read(String key) {
        // Returns null when the key is absent. The result is cast unchecked to the caller's type.
        return mBook.read(key);
    }

    public synchronized static <T> List<T> readList(String key) {
        // A missing key yields a new empty ArrayList. The stored type is not checked against T.
        return (List<T>) mBook.read(key, new ArrayList<T>());
    }

    public synchronized static <K,V> Map<K,V> readMap(String key) {
        return (Map<K,V>) mBook.read(key, new HashMap<K,V>());
    }

    public synchronized static void delete(String key) {
        mBook.delete(key);
    }

    public synchronized static List<String> getAllKeys() {
        return mBook.getAllKeys();
    }
}
