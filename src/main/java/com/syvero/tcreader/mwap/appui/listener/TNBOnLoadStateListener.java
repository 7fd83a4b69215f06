/*
 * Callback pair for reporting that native loading succeeded or failed.
 */
package com.syvero.tcreader.mwap.appui.listener;

/**
 * 原生加载成功或失败监听
 */
public interface TNBOnLoadStateListener {
    void onLoadSucsess();

    void onLoadFailed();
}
