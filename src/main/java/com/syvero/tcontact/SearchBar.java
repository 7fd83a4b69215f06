/*
 * Custom RelativeLayout that inflates the contact search bar layout into itself. Before inflating
 * it reads an optional sb_float_height dimension from the XML attributes into upDimen.
 */
package com.syvero.tcontact;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

public class SearchBar extends RelativeLayout {
    static final String TAG = "SearchBar";

    private InputMethodManager imm;
    private final boolean in = true;
    private float upDimen = 0;

    /**
     * Both shorter constructors delegate to the three-argument one, so init always runs exactly
     * once.
     */
    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public SearchBar(Context context, AttributeSet attrs,
                     int defStyle) {

        super(context, attrs, defStyle);
        // Without attributes, as when built from code, no styled array is obtained and upDimen
        // stays 0; otherwise sb_float_height overrides it and the array is recycled straight
        // after.
        TypedArray array = attrs == null ? null : getContext().obtainStyledAttributes(attrs,
                R.styleable.SearchBar);
        if (array != null){
            upDimen = array.getDimension(R.styleable.SearchBar_sb_float_height, upDimen);
            array.recycle();
        }
        init();
    }

    private void init() {
        // Passing this as root attaches the inflated views directly under the SearchBar.
        View.inflate(getContext(), R.layout.contact_inclued_searchbar,this);
    }
}
