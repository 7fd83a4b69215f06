/*
 * Supplies taip's storage folder under the app's private files directory, a fresh header map for
 * each request, string resources and a process-wide dirty flag. All of these read the app context
 * from TAppManager, so they need it to be set up first.
 */
package com.syvero.taip;

import com.syvero.tutils.TAppManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Where taip keeps its keys, the headers of its requests and its texts; dirty means the stored
 * keys must be read again, as at the start of the process.
 */
class TaipConfig {
    /**
     * Volatile, so a change made on one thread is seen by the others; it starts true for every new
     * process.
     */
    private static volatile boolean sDirty = true;

    static String getLocalDir() {
        // The folder is a "taip" subfolder of the app's files directory; it is only named here,
        // not created.
        return TAppManager.getContext().getFilesDir().getAbsolutePath() + "/taip";
    }

    static boolean isDirty() {
        return sDirty;
    }

    static void setDirty(boolean dirty) {
        sDirty = dirty;
    }

    static Map<String, String> getLocalHeader() {
        // A new map is built on each call, so a caller may add headers without affecting other
        // requests.
        Map<String, String> header = new HashMap<>();
        header.put("Accept", "application/json");
        header.put("X-Toon-User-Agent", "platform:android,appVersion:" + TAppManager.getVersion());
        return header;
    }

    static String getString(int resId) {
        return TAppManager.getContext().getString(resId);
    }
}
