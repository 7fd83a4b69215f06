/*
 * Keeps one process-wide instance holding the current and previous AEWebView; the holder class
 * creates it on the first getInstance call. setCurrentwebview shifts the old current into
 * prevWebview, and release clears both.
 */
package com.syvero.toongine.adapter.view;

import com.syvero.toongine.aewebview.view.AEWebView;

public class ToongineBrowser {

    private AEWebView curWebview;
    private AEWebView prevWebview;

    private ToongineBrowser() {
    }

    private static class SingletonHolder {
        private static final ToongineBrowser INSTANCE = new ToongineBrowser();
    }

    public static ToongineBrowser getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public AEWebView getCurWebview() {
        return curWebview;
    }

    /**
     * On the first call both fields end up as the given view; later, setting A then B leaves cur
     * as B and prev as A.
     */
    public void setCurrentwebview(AEWebView curWebview) {
        if (this.curWebview == null) {
            prevWebview = curWebview;
        } else {
            prevWebview = this.curWebview;
        }

        this.curWebview = curWebview;
    }

    public void release() {
        curWebview = null;
        prevWebview = null;
    }
}
