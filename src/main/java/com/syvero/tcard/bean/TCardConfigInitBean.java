/*
 * Holder of the values used to start up card config: a user id, a key path and a source. All three
 * are Strings and stay null until set.
 */
package com.syvero.tcard.bean;

public class TCardConfigInitBean {

    private String userId;
    private String keyPath;
    private String source;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getKeyPath() {
        return keyPath;
    }

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
