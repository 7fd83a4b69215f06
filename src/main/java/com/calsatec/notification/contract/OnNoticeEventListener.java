package com.calsatec.notification.contract;

/**
 * Callbacks for notice events keyed by card address, session id or group tmail;
 * BusinessNoticeContract.Presenter extends it.
 */
public interface OnNoticeEventListener {

    void onSessionChanged(String cardAddress);

    void onImportantMessageEvent(int type);

    void onSyncGroutMemberNotice(String cardAddress);

    void  onAddressChange();

    void  onUnreadChanged(String sessionId);
    void onSyncGroutNotice(String groupTmail);
}
