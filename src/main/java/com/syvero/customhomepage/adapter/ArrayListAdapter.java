/*
 * Adapter base that keeps a List, reports its size (0 for null) and its items, and uses the
 * position as the id; subclasses supply getView.
 */
package com.syvero.customhomepage.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List-backed adapter base for the home page's grids.
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList;

    public ArrayListAdapter(Context context) {
        this.mContext = context;
    }

    public void setList(List<T> list) {
        // The caller's list is kept, not copied, so later changes to it show after the next
        // notify.
        this.mList = list;
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return mList;
    }

    public void clear() {
        // Clears the caller's own list too; with no list, nothing happens and no notify is sent.
        if (mList != null) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        // A position outside a non-null list throws IndexOutOfBoundsException.
        return mList == null ? null : mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
