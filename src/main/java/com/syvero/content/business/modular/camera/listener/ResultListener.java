/*
 * Single no-argument callback, with no data passed to the implementer.
 */
package com.syvero.content.business.modular.camera.listener;

public interface ResultListener {
    void callback();
}
