/*
 * Write-only holder for two strings: the setters fill it, and serialisation reads the fields,
 * since there are no getters.
 */
package com.syvero.phoenix.business.bean;

/**
 * The JSON handed to every configInit method: the backup key path and the current user id.
 */
public class InitBean {

    private String keyPath;
    private String userId;

    public void setKeyPath(String keyPath) {
        this.keyPath = keyPath;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
