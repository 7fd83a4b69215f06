/*
 * AppCompat text view that turns on text selection in its constructor, so the text can be selected
 * and copied.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view whose text can be selected and copied, as the title of a content detail.
 */
public class SelectableTextView extends AppCompatTextView {

    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Making the text selectable also makes the view focusable and long-clickable, so it can
        // take touches a parent would otherwise get.
        setTextIsSelectable(true);
    }
}
