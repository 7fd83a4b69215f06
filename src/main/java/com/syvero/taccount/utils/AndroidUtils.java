/*
 * Static state shared by the module: APP must be set before dp or any other user of it runs.
 */
package com.syvero.taccount.utils;

import android.app.Application;

import com.google.gson.Gson;

/**
 * The module's shared Application, Gson instances and screen measures.
 */
public class AndroidUtils {

    public static Application APP;

    public static final Gson GSON = new Gson();

    /** Reads JSON objects into Map&lt;String, Object&gt;. */
    public static final Gson GSON_MAP_OBJ = new Gson();

    /** Height of the status bar in px, set when the Application is given. */
    public static int sStatusBarHeight;

    /**
     * dp to px on the Application's screen, rounded up; 0 stays 0.
     */
    public static int dp(float value) {
        if (value == 0) {
            return 0;
        }
        // Rounds up: at density 1.5, 10 dp is 15 px and 10.1 dp is 16 px; with APP unset this
        // throws.
        return (int) Math.ceil(APP.getResources().getDisplayMetrics().density * value);
    }
}
