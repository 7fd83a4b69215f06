/*
 * Supplies a ListView with rows from a list of T, counting and fetching items from that list;
 * subclasses still provide getView.
 */
package com.calsatec.common.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list; subclasses make the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public BaseListAdapter(Context context, List<T> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Shows the given list in place of the one before.
     */
    public void refreshData(List<T> list) {
        // Keeps the caller's list itself rather than a copy, then redraws the rows.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the adapter may start or be refreshed with null.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change whenever items move.
        return position;
    }
}
