/*
 * Gets the current and previous scroll offsets, plus separate calls for when the view reaches its
 * top or its bottom.
 */
package com.syvero.forum.listener;

import com.syvero.forum.view.CustomScrollView;

/**
 * Scroll position of a CustomScrollView, and its reaching top or bottom.
 */
public interface ScrollViewListener {
    void onScrollChanged(CustomScrollView scrollView, int x, int y, int oldx, int oldy);

    void onScrolledToTop();

    void onScrolledToBottom();
}
