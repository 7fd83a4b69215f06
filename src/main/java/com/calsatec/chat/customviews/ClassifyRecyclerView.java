/*
 * Combines a RecyclerView list and a LetterView index strip, inflated from one layout, and scrolls
 * the list when a letter is touched. The list gets a vertical LinearLayoutManager at construction.
 * Callers then supply a ClassifyBaseAdapter and the letters. Touching a letter is resolved through
 * the adapter's section index and section indexer to an item position, which is scrolled to the
 * top.
 */
package com.calsatec.chat.customviews;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.LetterView;
import com.syvero.toon.view.alphabetical.ClassifyBaseAdapter;

public class ClassifyRecyclerView extends RelativeLayout implements LetterView.OnTouchingLetterChangedListener {

    private RecyclerView mListView;
    private LetterView mLetterView;
    private boolean mShowLetterView = true;

    public ClassifyRecyclerView(final Context context) {
        super(context);
        init(context);
    }

    public ClassifyRecyclerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClassifyRecyclerView(final Context context, final AttributeSet attrs,
                                final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Every constructor calls this. Inflating with this as the root attaches the layout's children
     * here, so both views are found on the returned view. The listener is registered last, so a
     * letter touch only reaches onTouchingLetterChanged once mListView has been set.
     */
    private void init(final Context context) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View view = inflater.inflate(R.layout.view_classify, this);
        mListView = (RecyclerView) view.findViewById(R.id.lst_class);
        mListView.setLayoutManager(new LinearLayoutManager(context));
        mLetterView = (LetterView) view.findViewById(R.id.lst_letter);
        mLetterView.setOnTouchingLetterChangedListener(this);
    }

    public RecyclerView getListView() {
        return mListView;
    }

    /**
     * mLetterView is checked for null before use; GONE also removes the strip from layout, unlike
     * INVISIBLE.
     */
    public void showLetterView(boolean isShow) {
        mShowLetterView = isShow;
        if (mLetterView != null)
            mLetterView.setVisibility(isShow ? VISIBLE : GONE);

    }

    public void setIndex(String[] index) {
        mLetterView.setIndex(index);
    }

    public void setElement(String el, int position) {
        mLetterView.setElement(el, position);
    }

    public void delElement(String el) {
        mLetterView.delElement(el);
    }

    @Override
    public void onTouchingLetterChanged(String s, int position) {
        // Scrolling happens only when the adapter is a ClassifyBaseAdapter with a section indexer;
        // otherwise the touch only redraws the strip. For example, a letter whose section maps to
        // position 12 puts item 12 at the top with zero offset.
        if (mListView.getAdapter() instanceof ClassifyBaseAdapter) {
            ClassifyBaseAdapter adapter = (ClassifyBaseAdapter) mListView.getAdapter();
            if (adapter.getSectionIndexer() != null) {
                ((LinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(adapter.getSectionIndexer().getPositionForSection(adapter.getSectionIndex(s)), 0);
            }
        }
        // Redraws the letter strip whether or not the list scrolled.
        mLetterView.invalidate();
    }

    public void setAdapter(ClassifyBaseAdapter adapter) {
        mListView.setAdapter(adapter);
    }

    public void setSelectPosition(int position) {
        if (mLetterView != null) {
            mLetterView.setSelectPosition(position);
        }
    }

    /**
     *  设置LetterView高度
     *  @param height LetterView高度
     */
    public void setLetterListviewHeight(int height) {
        // The cast requires the letter view's layout params to be FrameLayout.LayoutParams; any
        // other type throws ClassCastException.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mLetterView.getLayoutParams();
        layoutParams.height = height;
        mLetterView.setLayoutParams(layoutParams);
    }

    /**
     *  获取LetterView高度
     *  @return 高度
     */
    public int getLetterHeight() {
        return mLetterView.getListViewHight();
    }
}
