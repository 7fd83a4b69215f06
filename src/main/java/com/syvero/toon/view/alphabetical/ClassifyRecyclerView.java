/*
 * Inflates view_classify_recycler, gives its RecyclerView a LinearLayoutManager and listens to its
 * LetterView. A touched letter becomes a section index through the adapter, then that section's
 * first position through the adapter's ContactsSectionIndexer, and the list scrolls there. Only a
 * ClassifyBaseAdapter on the list takes part; with any other adapter a touch just redraws the bar.
 */
package com.syvero.toon.view.alphabetical;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.syvero.toon.view.R;

/**
 * A RecyclerView with a letter index bar; touching a letter scrolls the list to that letter's
 * first row.
 */
public class ClassifyRecyclerView extends RelativeLayout implements LetterView.OnTouchingLetterChangedListener {

    private RecyclerView mListView;
    private LetterView mLetterView;

    public ClassifyRecyclerView(Context context) {
        this(context, null);
    }

    public ClassifyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_classify_recycler, this);
        mListView = (RecyclerView) findViewById(R.id.rv_classify_list);
        // The layout manager has to stay a LinearLayoutManager, because onTouchingLetterChanged
        // casts to it.
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mLetterView = (LetterView) findViewById(R.id.lv_classify_letter);
        mLetterView.setOnTouchingLetterChangedListener(this);
    }

    public RecyclerView getListView() {
        return mListView;
    }

    public void setAdapter(ClassifyBaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void showLetterView(boolean isShow) {
        mLetterView.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void onTouchingLetterChanged(String s, int cho) {
        if (mListView.getAdapter() instanceof ClassifyBaseAdapter) {
            ClassifyBaseAdapter adapter = (ClassifyBaseAdapter) mListView.getAdapter();
            if (adapter.getSectionIndexer() != null) {
                // A letter with no section yields index -1, which getPositionForSection turns into
                // -1, so nothing scrolls.
                int position = adapter.getSectionIndexer().getPositionForSection(adapter.getSectionIndex(s));
                // An offset of 0 puts the section's first row at the top of the list rather than
                // just bringing it into view.
                if (position >= 0) {
                    ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
                }
            }
        }
        // The index bar is redrawn after every touch, whether or not the list moved.
        mLetterView.invalidate();
    }
}
