/*
 * Parses the topic-ordering text into a map from topic name to an ordered list of entries, and
 * LegoInvocationHandler reads that map to decide which subscribers run first. Each line that does
 * not start with "-" becomes the current topic. Each following "-" line is appended to that
 * topic's list with the dash kept. For example, "System.loginEvent", "-A", "-B" yields
 * System.loginEvent mapped to ["-A", "-B"]. Repeated parse calls, or a topic name that appears
 * twice, add to the lists already stored.
 */
package com.prinoren.mq;

import android.util.Log;

import com.prinoren.core.loader.LegoConfigLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description: subject下的消息执行顺序加载
 **/
public class MqConfigLoader implements LegoConfigLoader {

    private static final String TAG = "MqConfigLoader";
    /**
     * The lists stored here are the same objects that getOrderSujectsFromName returns, so a caller
     * that changes one changes the cache.
     */
    private final HashMap<String, List<String>> mContentCache = new HashMap<>();

    @Override
    public String getFileName() {
        return "/main_subjects.txt";
    }

    @Override
    public void parse(String contents) {
        String key = "";
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new StringReader(contents));
            String line;
            // An empty line does not start with "-", so it becomes the topic "" and collects any
            // dash lines that follow it.
            while ((line = reader.readLine()) != null) {
                if (!line.startsWith("-")) {
                    key = line;
                    List<String> list = mContentCache.get(key);
                    if (list == null) {
                        list = new ArrayList<>();
                        mContentCache.put(key, list);
                    }
                    continue;
                }

                if (line.startsWith("-")) {
                    List<String> list = mContentCache.get(key);
                    // Dash lines that come before any topic line are dropped, because key "" has
                    // no list until an empty line creates one.
                    if (list != null) {
                        list.add(line);
                    }
                }
            }
        } catch (Exception e) {
            // On failure the whole text is logged, and the entries parsed up to that point stay in
            // the cache.
            Log.w(TAG, "parse text fail : " + contents);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                    Log.w(TAG, e1);
                }
            }
        }
    }


    /**
     * Returns null for a topic with no entry.
     */
    public List<String> getOrderSujectsFromName(String key) {
        return mContentCache.get(key);
    }
}
