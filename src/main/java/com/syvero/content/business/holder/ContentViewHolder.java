/*
 * RecyclerView holder that caches its item's child views by id and, inside a nested list, records
 * the outer item's position.
 */
package com.syvero.content.business.holder;

import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * Holder of the content lists: finds the item's views once and keeps them; a nested list's
 * holder knows its parent's position.
 */
public class ContentViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    /**
     * -1 means no parent position has been set.
     */
    private int mParentPosition = -1;

    public ContentViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findViewById(int id) {
        // The first lookup of an id searches itemView and later ones use the cache; a missing view
        // is cached as null, so it is searched for again on every call.
        View view = mViews.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            mViews.put(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with a ClassCastException
        // where the result is used.
        return (T) view;
    }

    public TextView getTextView(int id) {
        // T is inferred as TextView here, so an id that names some other kind of view fails at
        // this cast.
        return findViewById(id);
    }

    public void setParentPosition(int parentPosition) {
        mParentPosition = parentPosition;
    }

    public int getParentPosition() {
        return mParentPosition;
    }
}
