/*
 * Carries a network change as a connected flag plus an integer connection type.
 */
package com.syvero.customhomepage.event;

import java.io.Serializable;

/**
 * 网络状态变化事件
 */
public class EventNetChange implements Serializable {

    public boolean isConnect;
    public int connectType;

}
