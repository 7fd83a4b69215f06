/*
 * Callback that receives a wheel's updated data as a string.
 */
package com.syvero.tcard.interfaces;

public interface IWheelDataChangeCallback {
    void wheelDataChangeCallback(String updatedData);
}
