/*
 * Caches an item view's children by id in a SparseArray kept as that view's tag, so findViewById
 * runs once per id.
 */
package com.syvero.tutils.ui;

import android.util.SparseArray;
import android.view.View;

/**
 * Adapter item view lookup that caches each child by id in the item view's tag.
 */
public class ViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or this cache; any other tag object makes this cast throw.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<View>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
