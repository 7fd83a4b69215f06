/*
 * Adapter operations of a drag grid, each addressed by item position.
 */
package com.syvero.content.business.editor.widget.dragView.interfaces;

/**
 * 可拖动网格的适配器：交换、隐藏拖动中的项、删除
 */
public interface DragGridBaseAdapterInterface {

    void reorderItems(int oldPosition, int newPosition);

    void setHideItem(int hidePosition);

    void deleteItem(int deletePosition);
}
