/*
 * Lets a vertical list be dragged up and down and passes each move's from and to adapter positions
 * to CallbackItemTouch; this class moves no data itself.
 */
package com.syvero.forum.content.content.listener;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * Drag to reorder a vertical list, started by the list itself (no long-press drag, no swipe);
 * each step is reported to the callback.
 */
public class ForumContentItemTouchHelperCallback extends ItemTouchHelper.Callback {
    private final CallbackItemTouch mCallbackItemTouch;

    public ForumContentItemTouchHelperCallback(CallbackItemTouch callbackItemTouch) {
        mCallbackItemTouch = callbackItemTouch;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Swipe flags are 0, so onSwiped is never called and stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning true reports the move as done, so ItemTouchHelper keeps dragging from the new
        // slot; the callback has to update the data and adapter to match.
        mCallbackItemTouch.itemTouchOnMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Drag starts only when code calls ItemTouchHelper.startDrag, for example from a handle's
        // touch listener.
        return false;
    }
}
