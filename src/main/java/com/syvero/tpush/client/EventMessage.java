/*
 * Immutable pair of a push event name and its result code, both fixed at construction and exposed
 * only through getters.
 */
package com.syvero.tpush.client;

/**
 * The result of a push event (one of PushConstant's EVENT_ names) with its result code.
 */
public class EventMessage {
    private final String event;
    private final int code;

    public EventMessage(String event, int code) {
        this.event = event;
        this.code = code;
    }

    public String getEvent() {
        return event;
    }

    public int getCode() {
        return code;
    }
}
