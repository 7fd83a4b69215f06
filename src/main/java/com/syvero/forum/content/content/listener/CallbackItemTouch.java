/*
 * Reports a dragged item's move from its old position to its new one.
 */
package com.syvero.forum.content.content.listener;

/**
 *
 * 主要功能:item拖动排序接口
 */

public interface CallbackItemTouch {
    void itemTouchOnMove(int oldPosition, int newPosition);
}
