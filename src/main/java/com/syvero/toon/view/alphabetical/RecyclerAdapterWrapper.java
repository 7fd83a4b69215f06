/*
 * Places header and foot views around another adapter's rows by shifting positions. getItemCount
 * adds both list sizes, and getItemViewType gives each fixed view its own type counted up from
 * TYPE_HEADER or TYPE_FOOTER. onCreateViewHolder maps those types back to the stored views and
 * passes every other type to the wrapped adapter, while onBindViewHolder passes the position minus
 * the header count. The observer registered in the constructor relays the wrapped adapter's change
 * notices with the same shift, so callers can keep notifying the wrapped adapter directly.
 */
package com.syvero.toon.view.alphabetical;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a RecyclerView adapter to show header views before its rows and foot views after them;
 * the wrapped adapter's rows sit at their position plus the number of headers.
 */
public class RecyclerAdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Header i takes type TYPE_HEADER + i, which stays below any non-negative type from the
     * wrapped adapter. Up to 1000 headers fit before their types would reach TYPE_FOOTER.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1000;

    private final RecyclerView.Adapter mAdapter;
    private final List<View> mHeaderViews = new ArrayList<>();
    private final List<View> mFootViews = new ArrayList<>();

    public RecyclerAdapterWrapper(RecyclerView.Adapter adapter) {
        mAdapter = adapter;
        mAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
            }

            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                // Example: with two headers, a change at row 0 of the wrapped adapter refreshes
                // wrapper position 2.
                notifyItemRangeChanged(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                notifyItemRangeInserted(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeRemoved(int positionStart, int itemCount) {
                notifyItemRangeRemoved(positionStart + mHeaderViews.size(), itemCount);
            }

            @Override
            public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The whole list is refreshed because every row's position shifts by one. Null views are
     * ignored, and a view added twice takes two positions.
     */
    public void addHeaderView(View view) {
        if (view != null) {
            mHeaderViews.add(view);
            notifyDataSetChanged();
        }
    }

    /**
     * Footers come after all rows, so adding one shifts no row, yet the list is still refreshed as
     * a whole.
     */
    public void addFootView(View view) {
        if (view != null) {
            mFootViews.add(view);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mHeaderViews.size() + mAdapter.getItemCount() + mFootViews.size();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = mHeaderViews.size();
        // Example: two headers, three rows and one footer put headers at 0-1, rows 0-2 at
        // positions 2-4, and footer 0 at position 5.
        if (position < headers) {
            return TYPE_HEADER + position;
        }
        int rows = mAdapter.getItemCount();
        if (position < headers + rows) {
            return mAdapter.getItemViewType(position - headers);
        }
        // For that example, position 5 gives TYPE_FOOTER + (5 - 2 - 3) = TYPE_FOOTER + 0.
        return TYPE_FOOTER + position - headers - rows;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The type ranges lead back to the list index; a type outside both ranges belongs to the
        // wrapped adapter.
        if (viewType >= TYPE_HEADER && viewType < TYPE_HEADER + mHeaderViews.size()) {
            return new FixedViewHolder(mHeaderViews.get(viewType - TYPE_HEADER));
        }
        if (viewType >= TYPE_FOOTER && viewType < TYPE_FOOTER + mFootViews.size()) {
            return new FixedViewHolder(mFootViews.get(viewType - TYPE_FOOTER));
        }
        return mAdapter.onCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int row = position - mHeaderViews.size();
        // Headers and footers are never bound. Only the wrapped adapter's holders are bound, with
        // the shifted position.
        if (!(holder instanceof FixedViewHolder) && row >= 0 && row < mAdapter.getItemCount()) {
            mAdapter.onBindViewHolder(holder, row);
        }
    }

    /** A header or footer spans the list's width, as a ListView's does. */
    private static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(View itemView) {
            super(itemView);
            // Params the caller already set are kept; only a view without params gets full width
            // and wrap-content height.
            if (itemView.getLayoutParams() == null) {
                itemView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT));
            }
        }
    }
}
