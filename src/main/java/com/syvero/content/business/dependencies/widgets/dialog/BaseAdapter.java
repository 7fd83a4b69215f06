/*
 * Provides a generic ListView adapter that holds a list of E and a holder type V. getView asks the
 * subclass to create a holder only when no recycled row is offered, and stores the holder as the
 * tag of its root view. On recycled rows it reads the holder back from that tag. For both new and
 * recycled rows it then records the position and calls bindViewHolder with the item.
 * ToonBaseHolder caches child views by id, so each findViewById runs once per row view. The
 * mutators change the stored list directly and notify observers.
 */
package com.syvero.content.business.dependencies.widgets.dialog;

import android.content.Context;
import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ListView适配器的通用基类
 */
public abstract class BaseAdapter<E, V extends BaseAdapter.ToonBaseHolder> extends android.widget.BaseAdapter {
    private Context mContext;
    /**
     * The caller's list object is stored and changed directly, not copied.
     */
    private List<E> listData;

    public BaseAdapter(Context context, List<E> list) {
        mContext = context;
        listData = list;
    }

    public Context getContext() {
        return mContext;
    }

    /**
     * With isClear true, the old list, which is the caller's object, is emptied before the new one
     * replaces it, so that old list must not be null.
     */
    public void refreshListData(List<E> listData, boolean isClear) {
        if (isClear) {
            this.listData.clear();
        }
        this.listData = listData;
        notifyDataSetChanged();
    }

    public void addListData(E data) {
        listData.add(data);
        notifyDataSetChanged();
    }

    /**
     * Passing false lets several removals be batched before a single notifyDataSetChanged.
     */
    public void remove(int position, boolean isRefresh) {
        listData.remove(position);
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    public void insert(E item, int position, boolean isRefresh) {
        // Position must be between 0 and the current size.
        listData.add(position, item);
        if (isRefresh) {
            notifyDataSetChanged();
        }
    }

    public List<E> getAdapterData() {
        return listData;
    }

    @Override
    public int getCount() {
        return listData != null ? listData.size() : 0;
    }

    @Override
    public E getItem(int position) {
        // Returns null when the list or the element is null; an index out of range still throws
        // from get.
        return listData != null && listData.get(position) != null ? listData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        V viewHolder;

        if (convertView == null) {
            viewHolder = createViewHolder(position, parent);
            // A holder without a root view cannot be bound or returned, so it is rejected at once.
            if (viewHolder == null || viewHolder.getParentView() == null) {
                throw new NullPointerException("createViewHolder不能返回null或view为null的实例");
            }
            // The tag links the row view to its holder for reuse when the view is recycled.
            viewHolder.getParentView().setTag(viewHolder);
        } else {
            // Unchecked cast that relies on every recycled view having had its holder tagged when
            // it was created.
            viewHolder = (V) convertView.getTag();
        }
        // Holders move between rows when recycled, so the position is refreshed on every bind.
        viewHolder.setPosition(position);
        bindViewHolder(viewHolder, position, getItem(position));

        return viewHolder.getParentView();
    }

    protected abstract V createViewHolder(int position, ViewGroup parent);

    protected abstract void bindViewHolder(V holder, int position, E data);

    public static class ToonBaseHolder {

        private SparseArray<View> viewCache;
        /**
         * Stays -1 until the holder is first bound.
         */
        private int position = -1;
        private View parentView;

        public ToonBaseHolder(View parentView) {
            viewCache = new SparseArray<>();
            this.parentView = parentView;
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
         * R is inferred at the call site. A lookup that returns null is stored, but
         * SparseArray.get also returns null for it, so that lookup repeats.
         */
        public <R> R getView(@IdRes int viewID) {
            View cachedView = viewCache.get(viewID);
            if (cachedView == null) {
                cachedView = parentView.findViewById(viewID);
                viewCache.put(viewID, cachedView);
            }
            return (R) cachedView;
        }
    }
}
