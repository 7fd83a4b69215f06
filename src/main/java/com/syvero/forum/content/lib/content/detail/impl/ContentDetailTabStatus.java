/*
 * Tab states for the content detail view, each carrying an int code that getStatus returns.
 */
package com.syvero.forum.content.lib.content.detail.impl;

public enum ContentDetailTabStatus {
    DEFAULT(-1),
    COMMENT(0),
    LIKE(1);

    private int status;

    ContentDetailTabStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return this.status;
    }
}
