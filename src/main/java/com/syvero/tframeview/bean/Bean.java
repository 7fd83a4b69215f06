/*
 * Gson fills it by field name from the config's "toonMainInit" and "toonMainViewManager" arrays.
 * An absent key leaves that list null, so callers must check it before iterating.
 */
package com.syvero.tframeview.bean;

import java.util.List;

/**
 * The main screen's part of tlauncher.json: the init calls and the pages of the bottom tab bar.
 */
public class Bean {

    private List<ToonMainInitBean> toonMainInit;
    private List<ToonMainViewManagerBean> toonMainViewManager;

    public List<ToonMainInitBean> getToonMainInit() {
        return toonMainInit;
    }

    public List<ToonMainViewManagerBean> getToonMainViewManager() {
        return toonMainViewManager;
    }
}
