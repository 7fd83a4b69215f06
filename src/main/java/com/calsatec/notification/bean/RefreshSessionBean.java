/*
 * Snapshot of a session list refresh: the feed id whose session is refreshed, the total and
 * stranger unread counts, the unread count excluding that feed id, and the sessions themselves.
 * The two constructors differ only in the stranger count, and the shorter one leaves it at 0.
 */
package com.calsatec.notification.bean;

import com.calsatec.sdk.message.CTNSession;

import java.util.List;

public class RefreshSessionBean {
    private String refreshFeedId; //刷新feedid的session
    private int strangerUnreadCount;//陌生人计数
    private int totalUnreadCount;//总未读数

    private int unreadCountUnContainFeedId;//本次feedId群发的session要被移除重新添加，原来的未读数要刷新

    /**
     * Package-private, unlike the other fields, so classes in this package can use it without the
     * accessors; the list is kept as given, not copied.
     */
    List<CTNSession> sessions;

    /**
     * totalUnreadCount comes before unreadCountUnContainFeedId, and both are ints, so swapping
     * them still compiles.
     */
    public RefreshSessionBean(String refreshFeedId, int totalUnreadCount, int unreadCountUnContainFeedId, List<CTNSession> sessions) {
        this.refreshFeedId = refreshFeedId;
        this.totalUnreadCount = totalUnreadCount;
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
        this.sessions = sessions;
    }

    /**
     * Example: (id, 10, 2, 7, list) stores a total of 10, a stranger count of 2 and 7 unread
     * excluding the feed.
     */
    public RefreshSessionBean(String refreshFeedId, int totalUnreadCount, int strangerUnreadCount, int unreadCountUnContainFeedId, List<CTNSession> sessions) {
        this.refreshFeedId = refreshFeedId;
        this.totalUnreadCount = totalUnreadCount;
        this.strangerUnreadCount = strangerUnreadCount;
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
        this.sessions = sessions;
    }

    public List<CTNSession> getSessions() {
        return sessions;
    }

    public void setSessions(List<CTNSession> sessions) {
        this.sessions = sessions;
    }

    public int getTotalUnreadCount() {
        return totalUnreadCount;
    }

    public void setTotalUnreadCount(int totalUnreadCount) {
        this.totalUnreadCount = totalUnreadCount;
    }

    public int getUnreadCountUnContainFeedId() {
        return unreadCountUnContainFeedId;
    }

    public void setUnreadCountUnContainFeedId(int unreadCountUnContainFeedId) {
        this.unreadCountUnContainFeedId = unreadCountUnContainFeedId;
    }

    public String getRefreshFeedId() {
        return refreshFeedId;
    }

    public void setRefreshFeedId(String refreshFeedId) {
        this.refreshFeedId = refreshFeedId;
    }

    public int getStrangerUnreadCount() {
        return strangerUnreadCount;
    }

    public void setStrangerUnreadCount(int strangerUnreadCount) {
        this.strangerUnreadCount = strangerUnreadCount;
    }
}
