/*
 * Callback interface that takes the Exception ending a failed route call.
 */
package com.solbeto.router;

/**
 * Receives the failure of a route: unknown host or path, arguments that don't fit, or what the
 * provider rejected or threw.
 */
public interface Reject {
    void call(Exception e);
}
