/*
 * Serializable notice entry with an id, title and tag, two long timestamps, and a date already
 * split into year, month, day and time parts. It also holds a flag for showing the year and an
 * optional linked app as a FirstPageInfo. The split date and the raw timestamps sit side by side,
 * and no code here derives one from the other, so whoever sets them must keep them in step.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeItem implements Serializable {
    private Long id;
    private String title;
    private String tag;
    private long publishTime;
    private long updateDate;
    /**
     * year is a primitive int while month and day are strings, so an unset year reads 0 and an
     * unset month or day reads null.
     */
    private int year;
    private String month;
    private String day;
    private String time;
    private boolean showYear;
    /**
     * Null until set, so readers must check it before opening the linked app.
     */
    private FirstPageInfo linkApp;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public void setPublishTime(long publishTime) {
        this.publishTime = publishTime;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isShowYear() {
        return showYear;
    }

    public void setShowYear(boolean showYear) {
        this.showYear = showYear;
    }

    public FirstPageInfo getLinkApp() {
        return linkApp;
    }

    public void setLinkApp(FirstPageInfo linkApp) {
        this.linkApp = linkApp;
    }

}
