/*
 * A thin subclass of ArrayListAdapter whose setLists is another name for the inherited setList.
 */
package com.syvero.forum.adapter;

import android.content.Context;

import com.syvero.customhomepage.adapter.ArrayListAdapter;

import java.util.List;

/**
 * List-backed adapter base of the forum lists.
 */
public abstract class ArrayListBaseAdapter<T> extends ArrayListAdapter<T> {

    public ArrayListBaseAdapter(Context context) {
        super(context);
    }

    /**
     * Passes the list straight to setList, so whatever storing or refreshing setList does applies
     * here unchanged.
     */
    public void setLists(List<T> list) {
        setList(list);
    }
}
