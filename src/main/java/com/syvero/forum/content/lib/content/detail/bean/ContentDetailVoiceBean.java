/*
 * Voice row with type code 4. It carries a nullable duration, a resource URL and a screen
 * identification string, all null until set.
 */
package com.syvero.forum.content.lib.content.detail.bean;

import com.syvero.forum.content.lib.content.detail.IContentDetailItemBean;

/**
 * 帖子语音类型
 */

public class ContentDetailVoiceBean implements IContentDetailItemBean {

    private Integer duration;
    private String resUrl;
    private String screenIdentification;

    @Override
    public int getType() {
        // Fixed type code 4, the only positive code under 100 among these beans.
        return 4;
    }

    public Integer getDuration() {
        return duration;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }

    public String getResUrl() {
        return resUrl;
    }

    public void setResUrl(String resUrl) {
        this.resUrl = resUrl;
    }

    public String getScreenIdentification() {
        return screenIdentification;
    }

    public void setScreenIdentification(String screenIdentification) {
        this.screenIdentification = screenIdentification;
    }
}
