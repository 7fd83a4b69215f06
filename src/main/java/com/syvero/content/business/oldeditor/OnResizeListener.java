/*
 * Receives new and old sizes from MaxHeightRecyclerView's onSizeChanged callback.
 */
package com.syvero.content.business.oldeditor;

public interface OnResizeListener {
    public void OnResize(int w, int h, int oldw, int oldh);
}
