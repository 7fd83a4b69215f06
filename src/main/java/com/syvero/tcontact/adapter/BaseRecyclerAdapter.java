/*
 * Extends the shared base adapter, whose mList holds the rows, with a bulk append and a single-row
 * replace. Each of these notifies the RecyclerView itself.
 */
package com.syvero.tcontact.adapter;

import android.content.Context;

import java.util.List;

/**
 * The contact lists' RecyclerView adapter: rows can also be appended or replaced one by one.
 */
public abstract class BaseRecyclerAdapter<T> extends com.syvero.tcontactcommon.base.BaseRecyclerAdapter<T> {

    public BaseRecyclerAdapter(Context context) {
        super(context, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> list) {
        super(context, list);
    }

    /**
     * Appends the rows and refreshes the list.
     */
    public void addListAtEndAndNotify(List<T> list) {
        // The rows are appended in the order given, and the whole list is then redrawn, not just
        // the new range.
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void replaceItem(T item, int position) {
        // position must be within mList or set throws; only that one row is redrawn.
        mList.set(position, item);
        notifyItemChanged(position);
    }
}
