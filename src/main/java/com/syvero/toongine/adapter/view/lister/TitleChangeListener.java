/*
 * onTitleChange passes the new title text; isShowTitle passes true to show the bar and false to
 * hide it.
 */
package com.syvero.toongine.adapter.view.lister;

/**
 * 页面标题变化、标题栏显示与否
 */
public interface TitleChangeListener {

    void onTitleChange(String title);

    void isShowTitle(boolean isShow);
}
