/*
 * Single no-argument callback, onReturn, with no data passed to the implementer.
 */
package com.syvero.content.business.modular.camera.listener;

public interface ReturnListener {
    void onReturn();
}
