/*
 * Two no-argument callbacks, one for each outcome; a failure carries no error code or description.
 */
package com.syvero.toongine.adapter.view.lister;

/**
 * 页面加载成功或失败
 */
public interface LoadStateListener {

    void onLoadSucsess();

    void onLoadFailed();
}
