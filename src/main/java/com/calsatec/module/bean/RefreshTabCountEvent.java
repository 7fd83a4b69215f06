/*
 * Carries one unread-message count, which stays 0 until setUnreadCount is called.
 */
package com.calsatec.module.bean;

public class RefreshTabCountEvent {
    private int unreadCount;

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
