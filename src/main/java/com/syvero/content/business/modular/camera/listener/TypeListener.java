/*
 * Two no-argument callbacks, cancel and confirm, with no data passed to the implementer.
 */
package com.syvero.content.business.modular.camera.listener;

public interface TypeListener {
    void cancel();
    void confirm();
}
