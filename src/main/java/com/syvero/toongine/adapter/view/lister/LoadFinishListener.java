/*
 * One no-argument callback, fired when loading ends, with no url or status passed.
 */
package com.syvero.toongine.adapter.view.lister;

/**
 * 页面加载结束
 */
public interface LoadFinishListener {

    void onLoadFinish();
}
