/*
 * Keeps a reference to the adapter it wraps, returned unchanged by getWrappedAdapter; header and
 * footer handling come from the base class.
 */
package com.syvero.tcontactcommon.base;

import android.support.v7.widget.RecyclerView;

/**
 * Wraps a RecyclerView adapter with header and footer views (toon's RecyclerAdapterWrapper).
 */
public class RecyclerAdapterWrapper extends com.syvero.toon.view.alphabetical.RecyclerAdapterWrapper {

    private final RecyclerView.Adapter mWrappedAdapter;

    public RecyclerAdapterWrapper(RecyclerView.Adapter adapter) {
        super(adapter);
        mWrappedAdapter = adapter;
    }

    public RecyclerView.Adapter getWrappedAdapter() {
        return mWrappedAdapter;
    }
}
