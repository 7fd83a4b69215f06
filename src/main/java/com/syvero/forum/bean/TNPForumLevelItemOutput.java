/*
 * Read-only record of an operation type, an update date and an integral amount, all strings with
 * no setters.
 */
package com.syvero.forum.bean;

import java.io.Serializable;

public class TNPForumLevelItemOutput implements Serializable {
    private String operationType;
    private String updateDate;
    /**
     * integral is text, so it must be parsed before any arithmetic.
     */
    private String integral;

    public String getOperationType() {
        return operationType;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public String getIntegral() {
        return integral;
    }
}
