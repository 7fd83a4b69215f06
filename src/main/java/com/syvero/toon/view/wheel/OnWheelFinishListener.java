/*
 * Single callback that hands a finished selection to its listener as text.
 */
package com.syvero.toon.view.wheel;

public interface OnWheelFinishListener {

    void onChange(String text);

}
