/*
 * Action strings set on the Intents that the router providers post to Rxbus; the location service
 * matches incoming actions against them to stop updates or report locations.
 */
package com.syvero.toonpro.business.locations;

/**
 * Samsara 位置的事件名称定义
 */
public class SamsaraLocationEvent {
    public final static String SAMSARA_START_LOCATION = "SAMSARA_START_LOCATION";
    public final static String SAMSARA_STOP_LOCATION = "SAMSARA_STOP_LOCATION";
    public final static String SAMSARA_GET_LOCATION = "SAMSARA_GET_LOCATION";
    public final static String SAMSARA_DESTROY_SERVICE = "SAMSARA_DESTROY_SERVICE";
}
