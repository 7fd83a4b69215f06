/*
 * A single callback with no arguments or result, called once the creation has succeeded.
 */
package com.syvero.forum.interfaces;

/**
 * Told when the group chat was created.
 */
public interface ForUmGroupChatCallBack {
    void doOk();
}
