/*
 * Result holder for a deleted classification id; if never set, it reads as 0.
 */
package com.syvero.forum.content.content.bean;

public class DelTypeItemOutput {
    private long classifyId;
    public long getClassifyId() {
        return classifyId;
    }
    public void setClassifyId(long classifyId) {
        this.classifyId = classifyId;
    }
}
