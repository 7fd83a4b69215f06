/*
 * Serializable rolling item carrying a type code plus a topline slot and a notice slot; the class
 * does not check that the filled slot matches dataType.
 */
package com.syvero.customhomepage.bean;

import java.io.Serializable;

/**
 * 首页轮询
 *
 */

public class HomepageRollBean implements Serializable {
    /**
     * dataType defaults to 0, which equals TOPLINE, so an entry whose type was never set reads as
     * a headline.
     */
    public static final int TOPLINE = 0;//头条
    public static final int NOTICE = 1;//公告

    //类型
    private int dataType;
    private ToplineBean topline;
    private NoticeItem notice;

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public ToplineBean getTopline() {
        return topline;
    }

    public void setTopline(ToplineBean topline) {
        this.topline = topline;
    }

    public NoticeItem getNotice() {
        return notice;
    }

    public void setNotice(NoticeItem notice) {
        this.notice = notice;
    }
}
