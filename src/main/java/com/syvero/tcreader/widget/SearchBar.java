/*
 * A RelativeLayout that inflates R.layout.internal_searchbar into itself and reads one optional
 * dimension attribute when it is built. The three constructors chain to the three-argument one,
 * which reads attributes first and then inflates.
 */
package com.syvero.tcreader.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.syvero.tcreader.R;

/**
 * Description：自定义上方搜索布局
 */
public class SearchBar extends RelativeLayout {

    static final String TAG = "SearchBar";

    private float upDimen = 0f;

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attrs is null when the view is built in code with the one-argument constructor; then
        // upDimen keeps its default of 0.
        TypedArray array = attrs == null ? null
                : getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar);
        if (array != null) {
            // getDimension returns pixels; the TypedArray must be recycled after reading.
            upDimen = array.getDimension(R.styleable.SearchBar_sb_float_height, upDimen);
            array.recycle();
        }
        init();
    }

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        View.inflate(getContext(), R.layout.internal_searchbar, this);
    }


}
