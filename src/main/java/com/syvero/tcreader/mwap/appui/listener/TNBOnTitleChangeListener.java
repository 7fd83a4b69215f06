/*
 * Single-method callback that hands a listener the new title string.
 */
package com.syvero.tcreader.mwap.appui.listener;

/**
 * title改变监听
 */
public interface TNBOnTitleChangeListener {
    void onTitleChange(String title);
}
