/*
 * Carries a refresh type and a list of messages as a plain holder. Both stay 0 and null until set,
 * and the list is stored as given.
 */
package com.calsatec.chat.utils;

import com.calsatec.sdk.message.CTNMessage;
import java.util.List;

public class RefreshChatActivityEvent {
    private int refreshType;
    private List<CTNMessage> msgBeans;

    public int getRefreshType() {
        return refreshType;
    }

    public void setRefreshType(int refreshType) {
        this.refreshType = refreshType;
    }

    public List<CTNMessage> getMsgBeans() {
        return msgBeans;
    }

    public void setMsgBeans(List<CTNMessage> msgBeans) {
        this.msgBeans = msgBeans;
    }
}
