/*
 * Event with no fields; its arrival alone is the signal, delivered through
 * TaipObserver.onRefreshCacheEvent.
 */
package com.syvero.taip.events;

public class RefreshCacheEvent implements Event {
}
