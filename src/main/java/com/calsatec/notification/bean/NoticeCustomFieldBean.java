/*
 * Wraps one content string, which stays null until setContent is called.
 */
package com.calsatec.notification.bean;

public class NoticeCustomFieldBean {
    private String content;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
