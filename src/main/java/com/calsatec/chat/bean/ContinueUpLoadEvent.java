/*
 * Event carrying one message reference, null until set and stored by the setter as given.
 */
package com.calsatec.chat.bean;

import com.calsatec.sdk.message.CTNMessage;

public class ContinueUpLoadEvent {
    private CTNMessage msgBean;

    public CTNMessage getMsgBean() {
        return msgBean;
    }

    public void setMsgBean(CTNMessage msgBeans) {
        msgBean = msgBeans;
    }
}
