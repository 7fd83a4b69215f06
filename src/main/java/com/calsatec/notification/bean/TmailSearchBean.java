/*
 * Wraps one search result of any type T with what a list row needs to show it: avatar id, title,
 * an int type, a catalog string and an optional header view.
 */
package com.calsatec.notification.bean;

import android.widget.LinearLayout;

public class TmailSearchBean<T> {
    private T result;
    private String avatarId;
    private String title;
    /**
     * Defaults to 0; this class gives its values no meaning.
     */
    private int type;
    private String catalog;
    private LinearLayout topView;

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCatalog() {
        return catalog;
    }

    public void setCatalog(String catalog) {
        this.catalog = catalog;
    }

    public LinearLayout getTopView() {
        return topView;
    }

    public void setTopView(LinearLayout topView) {
        this.topView = topView;
    }

    public TmailSearchBean() {
    }

    /**
     * Sets only result; the other fields keep their defaults, null and 0.
     */
    public TmailSearchBean(T result) {
        this.result = result;
    }
}
