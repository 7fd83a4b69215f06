/*
 * Base ListView adapter that keeps a list of items and recycles row views through a view holder
 * stored in each row's tag. Subclasses create a holder around its root view and then bind an item
 * into it. getView creates a holder only when no recycled row is offered, and otherwise reuses the
 * one tagged on that row. The holder caches child views by id, so findViewById runs once per found
 * id per row. The list mutators change the shared list and call notifyDataSetChanged unless told
 * not to.
 */
package com.syvero.tshare.store.adapter;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class ToonBaseAdapter<E, V extends ToonBaseAdapter.ToonBaseHolder> extends BaseAdapter {

    private Context mContext;

    private List<E> listData;

    public ToonBaseAdapter(Context context, List<E> listData) {
        mContext = context;
        this.listData = listData;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * 刷新数据
     */
    public void refreshListData(List<E> listData, boolean isClear) {
        // With isClear, the old list is emptied in place before it is replaced, which also empties
        // it for anyone else holding that reference. Passing the same list with isClear true
        // leaves it empty.
        if (isClear) {
            this.listData.clear();
        }
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * 添加数据
     */
    public void addListData(E data) {
        listData.add(data);
        notifyDataSetChanged();
    }

    /**
     * 删除数据
     */
    public void remove(int position, boolean isRefresh) {
        // Removes by index. Passing isRefresh false lets a batch of changes defer the redraw to
        // the last call.
        listData.remove(position);
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 插入数据
     */
    public void insert(E item, int position, boolean isRefresh) {
        listData.add(position, item);
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * 获取数据列表
     */
    public List<E> getAdapterData() {
        return listData;
    }

    @Override
    public int getCount() {
        // A null list reads as empty.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public E getItem(int position) {
        // Returns null both for a null list and for a null element.
        return listData != null && listData.get(position) != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift after inserts and removals.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V viewHolder;
        if (convertView == null) {
            viewHolder = createViewHolder(position, parent);
            // The root view must exist because it is tagged and returned as the row.
            if (viewHolder == null || viewHolder.getParentView() == null) {
                throw  new NullPointerException("createViewHolder不能返回null或view为null的实例");
            }
            viewHolder.getParentView().setTag(viewHolder);
        } else {
            // A recycled row carries the holder tagged when the row was first created above.
            viewHolder = (V) convertView.getTag();
        }
        // Updated on every bind because a reused holder still holds the previous row's position.
        viewHolder.setPosition(position);
        bindViewHolder(viewHolder, position, getItem(position));
        return viewHolder.getParentView();
    }

    protected abstract V createViewHolder(int position, ViewGroup parent);

    protected abstract void bindViewHolder(V holder, int position, E data);

    public static class ToonBaseHolder {
        private SparseArray<View> viewCache = new SparseArray<>();

        private View parentView;

        /**
         * -1 until the first bind.
         */
        private int position = -1;

        public ToonBaseHolder(View itemView) {
            this.parentView = itemView;
        }

        public View getParentView() {
            return parentView;
        }

        public int getPosition() {
            return position;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        /**
         * The result type comes from the call site through an unchecked cast, so a wrong type
         * fails at the caller with ClassCastException. An id that is not found caches null and is
         * searched again on every call.
         */
        public <R> R getView(@IdRes int viewID) {
            View view = viewCache.get(viewID);
            if (view == null) {
                view = parentView.findViewById(viewID);
                viewCache.put(viewID, view);
            }
            return (R) view;
        }
    }
}
