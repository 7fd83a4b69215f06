/*
 * ItemTouchHelper callback for the edit screen's list. It allows dragging in any direction on a
 * grid and only vertically otherwise, with no swiping. Each move is forwarded to IItemHelper by
 * adapter positions.
 */
package syvero.com.appui.view.adapter.channel;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 编辑应用时拖动排序：拖动由页面的 startDrag 发起，移动交给 IItemHelper
 */
public class ToucheCallBcak extends ItemTouchHelper.Callback {

    private final IItemHelper helper;

    public ToucheCallBcak(IItemHelper helper) {
        this.helper = helper;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // False stops a long press from picking up an item, so a drag starts only when startDrag
        // is called.
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Grids move items sideways as well, while a plain list only needs up and down.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            dragFlags |= ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        }
        // Swipe flags are 0, so swiping is disabled.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        helper.itemMoved(source.getAdapterPosition(), target.getAdapterPosition());
        // True reports the move as done, so the dragged view keeps following the order that
        // itemMoved sets.
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        helper.itemDismiss(viewHolder.getAdapterPosition());
    }
}
