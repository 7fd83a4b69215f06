/*
 * Caches child-view lookups per holder: get checks the SparseArray first and falls back to
 * findViewById, storing the result so later binds of a reused row skip the tree search.
 */
package com.syvero.tuser.common.base.view;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;

/**
 * ViewHolder that finds a child view by id once and keeps it.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T get(int id) {
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // An id that is not found is stored as null and so is searched again on every call.
        return (T) view;
    }

    public View getConvertView() {
        return itemView;
    }
}
