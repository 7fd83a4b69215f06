/*
 * Serializable carrier for a connection flag and an integer connection type.
 */
package com.syvero.toonlib.business.homepageround.event;

import java.io.Serializable;

public class EventNetChange implements Serializable {
    public boolean isConnect;
    public int connectType;
}
