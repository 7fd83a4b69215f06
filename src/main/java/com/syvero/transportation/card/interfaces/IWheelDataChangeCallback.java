/*
 * Declares the callback that receives the wheel's data as a string after it changes.
 */
package com.syvero.transportation.card.interfaces;

/**
 * 回调获取改变后的数据
 */
public interface IWheelDataChangeCallback {

    void wheelDataChangeCallback(String currentWheelData);

}
