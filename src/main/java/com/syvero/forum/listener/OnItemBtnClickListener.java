/*
 * The row item comes as an Object, so implementers must cast it to the type they expect.
 */
package com.syvero.forum.listener;

/**
 * Click on the button of a list row; gets the row item.
 */
public interface OnItemBtnClickListener {
    void onClick(Object obj);
}
