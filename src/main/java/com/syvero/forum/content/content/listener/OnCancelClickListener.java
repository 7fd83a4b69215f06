/*
 * Callback fired when the user taps cancel; it passes no data.
 */
package com.syvero.forum.content.content.listener;

/**
 *
 * 主要功能:取消访问的监听器
 */

public interface OnCancelClickListener {
    void clickCancel();
}
