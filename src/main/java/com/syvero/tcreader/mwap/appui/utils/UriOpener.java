/*
 * Static shortcuts that open routes through the shared engine, either by module and path name or
 * by a full URI, which is always opened.
 */
package com.syvero.tcreader.mwap.appui.utils;

import android.app.Activity;

import java.util.HashMap;

public class UriOpener {

    public static void open(Activity activity, String module, String path, HashMap<String, Object> params) {
        RouterEngineNew.getInstance().openWithParams(activity, module, path, params);
    }

    public static void openUri(Activity activity, String url) {
        // The engine's result code is dropped, so callers cannot tell whether the URI resolved.
        RouterEngineNew.getInstance().openUri(activity, url, true);
    }
}
