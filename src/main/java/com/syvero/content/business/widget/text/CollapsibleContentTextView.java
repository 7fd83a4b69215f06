/*
 * A LinearLayout subclass with no behavior of its own: each of its three constructors passes its
 * arguments straight to the matching LinearLayout constructor, so it lays out children exactly as
 * LinearLayout does.
 */
package com.syvero.content.business.widget.text;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class CollapsibleContentTextView extends LinearLayout{

    public CollapsibleContentTextView(Context context) {
        super(context);
    }

    public CollapsibleContentTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CollapsibleContentTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }



}
