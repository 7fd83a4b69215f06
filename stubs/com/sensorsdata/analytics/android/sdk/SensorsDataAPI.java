/*
 * Stand-in for the SensorsData analytics SDK (com.sensorsdata.analytics.android.sdk), which no
 * registry here serves: events are kept in memory with the super properties and the login id,
 * and flush empties the queue, since there is no analytics server to send them to.
 */
package com.sensorsdata.analytics.android.sdk;

import android.content.Context;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorsDataAPI {

    public enum DebugMode {
        DEBUG_OFF, DEBUG_ONLY, DEBUG_AND_TRACK
    }

    private static SensorsDataAPI sInstance;

    private final List<JSONObject> mQueue = new ArrayList<>();
    private final JSONObject mSuperProperties = new JSONObject();
    private final JSONObject mProfile = new JSONObject();
    private String mLoginId;

    private SensorsDataAPI() {
    }

    public static synchronized SensorsDataAPI sharedInstance(Context context, String serverUrl,
                                                             String configureUrl, DebugMode debugMode) {
        if (sInstance == null) {
            sInstance = new SensorsDataAPI();
        }
        return sInstance;
    }

    /**
     * The instance made by the four-argument call; null before it.
     */
    public static synchronized SensorsDataAPI sharedInstance(Context context) {
        return sInstance;
    }

    /**
     * Empty here, so no app start, end or page-view events are ever queued, while the SDK records
     * those itself once auto tracking is on.
     */
    public void enableAutoTrack() {
    }

    public synchronized void registerSuperProperties(JSONObject properties) {
        merge(mSuperProperties, properties);
    }

    public void track(String eventName) {
        track(eventName, null);
    }

    public synchronized void track(String eventName, JSONObject properties) {
        JSONObject event = new JSONObject();
        try {
            event.put("event", eventName);
            event.put("distinct_id", mLoginId);
            event.put("time", System.currentTimeMillis());
            JSONObject all = new JSONObject();
            merge(all, mSuperProperties);
            merge(all, properties);
            event.put("properties", all);
        } catch (JSONException e) {
            return;
        }
        mQueue.add(event);
    }

    public void trackInstallation(String eventName, JSONObject properties) {
        track(eventName, properties);
    }

    /**
     * The url is ignored here and only the properties go into the event, while the SDK adds the
     * url to the tracked view event.
     */
    public void trackViewScreen(String url, JSONObject properties) {
        track("$AppViewScreen", properties);
    }

    public synchronized void login(String loginId) {
        mLoginId = loginId;
    }

    public synchronized void logout() {
        mLoginId = null;
    }

    public synchronized void profileSet(JSONObject properties) {
        merge(mProfile, properties);
    }

    public synchronized void profileSetOnce(JSONObject properties) {
        if (properties == null) {
            return;
        }
        Iterator<String> keys = properties.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!mProfile.has(key)) {
                try {
                    mProfile.put(key, properties.opt(key));
                } catch (JSONException ignored) {
                }
            }
        }
    }

    /**
     * Empty here, so pages in the WebView send no events through this, while the SDK bridges the
     * page's tracking calls to the app.
     */
    public void showUpWebView(WebView webView, boolean isSupportJellyBean, JSONObject properties) {
    }

    /**
     * Nothing to send to: the queued events are dropped.
     */
    public synchronized void flush() {
        mQueue.clear();
    }

    private static void merge(JSONObject into, JSONObject from) {
        if (from == null) {
            return;
        }
        Iterator<String> keys = from.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                into.put(key, from.opt(key));
            } catch (JSONException ignored) {
            }
        }
    }
}
