/*
 * Stores daily step totals, with both methods locked on the class. saveDay reads the object
 * through days, puts one date and writes the whole object back, so two saves in one process cannot
 * drop each other's days.
 */
package com.syvero.customhomepage.commonlib.stepcounter;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the daily step totals: one JSON object {"yyyy-MM-dd": steps} in preferences.
 */
public class TodayStepManager {

    private static final String SP_NAME = "today_step";
    private static final String KEY_DAYS = "days";
    private static Context sContext;

    public static void init(Application application) {
        sContext = application;
    }

    static synchronized JSONObject days(Context context) {
        // Without init the caller's application context is used, so context must then be non-null.
        Context c = sContext != null ? sContext : context.getApplicationContext();
        String json = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(KEY_DAYS, "{}");
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            // Unparseable stored text reads as empty, and the next saveDay replaces it with just
            // the new day.
            return new JSONObject();
        }
    }

    static synchronized void saveDay(Context context, String date, int steps) {
        JSONObject days = days(context);
        try {
            days.put(date, steps);
        } catch (JSONException ignored) {
        }
        Context c = sContext != null ? sContext : context.getApplicationContext();
        SharedPreferences sp = c.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes to disk later, but the in-memory preferences change at once, so a following
        // days call already sees this date.
        sp.edit().putString(KEY_DAYS, days.toString()).apply();
    }
}
