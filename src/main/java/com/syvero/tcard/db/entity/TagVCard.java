/*
 * Holds a tag string and a long createTimer; TagVCardDao stores the tag as the primary key of
 * table tag_vcard and createTimer in its CREATE_TIMER column.
 */
package com.syvero.tcard.db.entity;

public class TagVCard {
    private String tag;

    private long createTimer;

    public TagVCard(String tag, long createTimer) {
        this.tag = tag;
        this.createTimer = createTimer;
    }

    public TagVCard() {
    }

    public String getTag() {
        return this.tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getCreateTimer() {
        return this.createTimer;
    }

    public void setCreateTimer(long createTimer) {
        this.createTimer = createTimer;
    }

}
