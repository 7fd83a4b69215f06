/*
 * Carries a network change: a connected flag and an integer connection type.
 */
package com.syvero.toon.scan.bean;

public class EventNetChange {
    public boolean isConnect;
    public int connectType;
}
