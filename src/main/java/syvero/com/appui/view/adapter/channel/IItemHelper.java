package syvero.com.appui.view.adapter.channel;

/**
 * Callback contract for drag-to-reorder and swipe-to-dismiss lists. Implementations own the
 * backing data and must update it before notifying the adapter, or the list and the data drift
 * apart.
 */
public interface IItemHelper {
    /**
     * Called when an item has been dragged far enough to trigger a move. This is called every time
     * an item is shifted, and <strong>not</strong> at the end of a "drop" event.<br/>
     * <br/>
     * Implementations should call {@link android.support.v7.widget.RecyclerView.Adapter#notifyItemMoved(int, int)} after
     * adjusting the underlying data to reflect this move.
     *
     * @param fromPosition The start position of the moved item.
     * @param toPosition Then resolved position of the moved item.
     *
     * @see android.support.v7.widget.RecyclerView.ViewHolder#getAdapterPosition()
     * @see android.support.v7.widget.RecyclerView.Adapter#notifyItemMoved(int, int)
     */
    void itemMoved(int fromPosition, int toPosition);

    /**
     * Called when an item has been dismissed by a swipe.<br/>
     * <br/>
     * Implementations should call {@link android.support.v7.widget.RecyclerView.Adapter#notifyItemRemoved(int)} after
     * adjusting the underlying data to reflect this removal.
     *
     * @param position The position of the item dismissed.
     *
     * @see android.support.v7.widget.RecyclerView.ViewHolder#getAdapterPosition()
     * @see android.support.v7.widget.RecyclerView.Adapter#notifyItemRemoved(int)
     */
    void itemDismiss(int position);
}
