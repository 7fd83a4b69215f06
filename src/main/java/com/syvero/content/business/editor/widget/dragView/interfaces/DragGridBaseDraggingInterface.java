/*
 * Callbacks of a drag: its start with the item's bitmap and position, each move, and its end.
 */
package com.syvero.content.business.editor.widget.dragView.interfaces;

import android.graphics.Bitmap;

/**
 * 可拖动网格的拖动过程：开始（拖动项的图像和位置）、移动、结束
 */
public interface DragGridBaseDraggingInterface {

    void onDragStart(Bitmap bitmap, int positionX, int positionY);

    void onDragging(int positionX, int positionY);

    void onDragFinish();
}
