/*
 * Declares one callback, SetBoard, which takes no arguments and returns nothing.
 */
package com.syvero.toon.imageloader.base.utils;

/**
 * Description: 检测view隐藏的接口
 */

public interface CheckHiddenListenter {
    void SetBoard();
}
