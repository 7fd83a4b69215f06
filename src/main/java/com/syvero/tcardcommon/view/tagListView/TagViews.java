/*
 * A plain TextView subclass with only constructors; TagListView makes one per tag and sets its
 * text, look and click handling.
 */
package com.syvero.tcardcommon.view.tagListView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * One tag of a TagListView: its title, selected while the tag is checked.
 */
public class TagViews extends TextView {

    public TagViews(Context context) {
        super(context);
    }

    public TagViews(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
