/*
 * A RelativeLayout that inflates its search bar layout into itself and reads an optional float
 * height from XML into upDimen.
 */
package com.syvero.tcard.wedget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.syvero.card.R;

public class SearchBar extends RelativeLayout {
    static final String TAG = "SearchBar";
    private final boolean enabled = true;

    /**
     * Float height read from the sb_float_height attribute.
     */
    private float upDimen = 0;


    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Instances created in code have no attributes, so the styled lookup is skipped and
        // upDimen stays 0; the TypedArray is recycled right after reading, as the framework
        // requires.
        TypedArray a = attrs == null ? null : getContext().obtainStyledAttributes(attrs, R.styleable.SearchBar);
        if (a != null) {
            upDimen = a.getDimension(R.styleable.SearchBar_sb_float_height, upDimen);
            a.recycle();
        }
        init();
    }

    private InputMethodManager imm;

    private void init() {
        // Inflating with this as the root attaches the layout's children directly to the bar.
        View.inflate(getContext(), R.layout.inclued_searchbar, this);
    }

}
