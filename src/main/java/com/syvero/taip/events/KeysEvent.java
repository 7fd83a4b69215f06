/*
 * Immutable carrier of a key folder path and an int change type, delivered to observers through
 * onKeyEvent.
 */
package com.syvero.taip.events;

/**
 * Sent when the device's taip keys change; localDir is the folder they are stored in and type 0
 * means a new pair was made.
 */
public class KeysEvent implements Event {
    private final String localDir;
    private final int type;

    public KeysEvent(String localDir, int type) {
        this.localDir = localDir;
        this.type = type;
    }

    public String getLocalDir() {
        return localDir;
    }

    public int getType() {
        return type;
    }
}
