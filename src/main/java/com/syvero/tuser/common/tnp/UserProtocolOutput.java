/*
 * Holds one agreement as two strings, a heading and its body text, both null until set; nothing
 * here formats or checks them.
 */
package com.syvero.tuser.common.tnp;

import java.io.Serializable;

/**
 * An agreement's heading and text.
 */
public class UserProtocolOutput implements Serializable {
    private String head;
    private String content;

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
