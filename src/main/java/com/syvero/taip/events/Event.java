/*
 * Marker interface with no members, implemented by NetEvent and RefreshCacheEvent.
 */
package com.syvero.taip.events;

public interface Event {
}
