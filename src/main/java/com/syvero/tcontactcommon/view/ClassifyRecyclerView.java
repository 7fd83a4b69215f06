/*
 * Extends toon's alphabetical list so the letter bar works through a RecyclerAdapterWrapper. The
 * wrapped ClassifyBaseAdapter's section indexer maps the letter to a row, and the layout manager
 * scrolls there before the parent's own handling runs.
 */
package com.syvero.tcontactcommon.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;

import com.syvero.tcontactcommon.base.ClassifyBaseAdapter;
import com.syvero.tcontactcommon.base.RecyclerAdapterWrapper;

/**
 * toon's list with a letter index bar, showing a contact list wrapped with header and footer:
 * touching a letter scrolls to that letter's first row, after the header.
 */
public class ClassifyRecyclerView extends com.syvero.toon.view.alphabetical.ClassifyRecyclerView {

    public ClassifyRecyclerView(Context context) {
        super(context);
    }

    public ClassifyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The wrapper wraps a ClassifyBaseAdapter with one header view.
     */
    public void setWrapperAdapter(RecyclerAdapterWrapper wrapper) {
        getListView().setAdapter(wrapper);
    }

    @Override
    public void onTouchingLetterChanged(String s, int cho) {
        // Only a wrapper around a ClassifyBaseAdapter qualifies; any other adapter gives null, and
        // the list does not scroll here.
        ClassifyBaseAdapter adapter = getListView().getAdapter() instanceof RecyclerAdapterWrapper
                && ((RecyclerAdapterWrapper) getListView().getAdapter()).getWrappedAdapter() instanceof ClassifyBaseAdapter
                ? (ClassifyBaseAdapter) ((RecyclerAdapterWrapper) getListView().getAdapter()).getWrappedAdapter() : null;
        if (adapter != null && adapter.getSectionIndexer() != null) {
            int position = adapter.getSectionIndexer().getPositionForSection(adapter.getSectionIndex(s));
            // A negative position means the letter has no section, so nothing scrolls. The +1
            // skips the wrapper's single header: a section that starts at row 0 scrolls to adapter
            // row 1, placed at the top.
            if (position >= 0) {
                ((LinearLayoutManager) getListView().getLayoutManager()).scrollToPositionWithOffset(position + 1, 0);
            }
        }
        super.onTouchingLetterChanged(s, cho);
    }
}
