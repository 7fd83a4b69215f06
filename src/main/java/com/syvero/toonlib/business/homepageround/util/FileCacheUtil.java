package com.syvero.toonlib.business.homepageround.util;

import io.paperdb.Book;
import io.paperdb.Paper;
import io.paperdb.PaperDbException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Static wrapper around the default Paper book. Write failures come back as false rather than as
 * exceptions.
 */
public class FileCacheUtil {
    private static Book mBook;

    static {
        // Bound once when the class loads, so every method shares the same default book.
        mBook = Paper.book();
    }

    /**
     * save data to cache
     * @param key
     * @param value
     */
    public static <T> boolean save(String key, T value) {
        // A PaperDbException is swallowed and reported only through the false return. Other
        // runtime exceptions still propagate.
        try {
            mBook.write(key, value);
            return true;
        } catch (PaperDbException e) {
        }
        return false;
    }

    /**
     * Save List to cache
     * @param key
     * @param values
     * @param <T>
     * @return
     */
    public static <T> boolean saveList(String key, List<T> values){
        try {
            mBook.write(key, values);
            return true;
        } catch (PaperDbException e) {
        }
        return false;
    }

    /**
     * Save Map to cache
     * @param key
     * @param values
     * @param <K>
     * @param <V>
     * @return
     */
    public static <K, V>  boolean saveMap(String key, Map<K, V> values){
        try {
            mBook.write(key, values);
            return true;
        } catch (PaperDbException e) {
        }
        return false;
    }

    /**
     * return cache data
     * @param key
     * @return T
     */
    public static <T> T read(String key) {
        // The type is not checked here. A wrong T fails at the caller's assignment, not inside
        // this method.
        return mBook.<T>read(key);
    }

    /**
     * Get List
     * @param key
     * @param <T>
     * @return
     */
    public static <T> List<T> readList(String key){
       // An absent key yields a new empty list instead of null.
       return mBook.read(key, new ArrayList<T>());
    }

    /**
     * Get Map
     * @param key
     * @param <K>
     * @param <V>
     * @return
     */
    public static <K, V> Map<K, V> readMap(String key){
        // An absent key yields a new empty map instead of null.
        return mBook.read(key, new HashMap<K, V>());
    }

    /**
     * delete cache data
     * @param key
     */
    public static void delete(String key) {
        mBook.delete(key);
    }

    /**
     * get all keys
     * @return list
     */
    public static List<String> getAllKeys() {
        return mBook.getAllKeys();
    }
}
