/*
 * Pairs a list with its adapter. Each mutating method changes mList and then sends the matching
 * fine-grained notify, so row animations line up with the change. getList returns the live list,
 * and changes made through it reach the adapter only after notifyAdapter.
 */
package com.calsatec.chat.utils;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the rows of a RecyclerView and tells its adapter about each change.
 */
public class ListHelper<T> {

    protected final List<T> mList = new ArrayList<>();
    protected final RecyclerView mRecyclerView;
    protected final RecyclerView.Adapter mAdapter;

    public ListHelper(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        mRecyclerView = recyclerView;
        mAdapter = adapter;
    }

    public List<T> getList() {
        return mList;
    }

    public int getCount() {
        return mList.size();
    }

    public void add(T item) {
        mList.add(item);
        mAdapter.notifyItemInserted(mList.size() - 1);
    }

    public void add(List<T> items) {
        // The start is read before addAll: with 5 rows, adding 3 reports an insert of 3 rows at
        // position 5.
        int start = mList.size();
        mList.addAll(items);
        mAdapter.notifyItemRangeInserted(start, items.size());
    }

    public void add(int position, List<T> items) {
        // The position must lie between 0 and the size; otherwise ArrayList throws
        // IndexOutOfBoundsException before the adapter is told anything.
        mList.addAll(position, items);
        mAdapter.notifyItemRangeInserted(position, items.size());
    }

    public void update(int position, T item) {
        mList.set(position, item);
        mAdapter.notifyItemChanged(position);
    }

    public void remove(int position) {
        mList.remove(position);
        mAdapter.notifyItemRemoved(position);
    }

    public void replace(List<T> items) {
        mList.clear();
        // A null list acts like an empty one and leaves no rows.
        if (items != null) {
            mList.addAll(items);
        }
        notifyAdapter();
    }

    public void clear() {
        mList.clear();
        notifyAdapter();
    }

    public void notifyAdapter() {
        mAdapter.notifyDataSetChanged();
    }

    public void notifyAdapterItem(int position) {
        mAdapter.notifyItemChanged(position);
    }
}
