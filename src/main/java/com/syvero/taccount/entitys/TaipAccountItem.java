/*
 * Row model for a list that mixes two row kinds: the kind is fixed at construction, the other
 * fields are set afterwards, and sorting looks only at the pinyin text.
 */
package com.syvero.taccount.entitys;

import com.syvero.taccount.ui.component.listview.RecyclerViewListType;

/**
 * A row of the account list: type 1 is a letter header, type 2 an account; accounts sort by
 * their pinyin.
 */
public class TaipAccountItem implements RecyclerViewListType, Comparable<TaipAccountItem> {
    /**
     * Final, so a row cannot change kind once made.
     */
    private final int itemType;
    private String title;
    private String taipUrl;
    private String pinyin;
    private long accountId;
    private int id;

    public TaipAccountItem(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTaipUrl() {
        return taipUrl;
    }

    public void setTaipUrl(String taipUrl) {
        this.taipUrl = taipUrl;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    public void setAccountId(long accountId) {
        this.accountId = accountId;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public int compareTo(TaipAccountItem o) {
        // String.valueOf turns a null pinyin into the text "null", so such rows sort among the n's
        // instead of throwing; case is ignored, so "beta" and "Beta" compare equal and "Alpha"
        // comes before "beta".
        return String.valueOf(pinyin).compareToIgnoreCase(String.valueOf(o.pinyin));
    }
}
