/*
 * An abstract LinearLayout base for group topic list views, so a host can place it in a layout and
 * drive it through IGroupTopicListDecouple. It only forwards the four standard view constructors
 * to LinearLayout.
 */
package com.syvero.forum.protocols.forumcontent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Description: group topic list abstract class
 */
public abstract class AbstractGroupTopicListView extends LinearLayout implements IGroupTopicListDecouple {

    public AbstractGroupTopicListView(Context context) {
        super(context);
    }

    public AbstractGroupTopicListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public AbstractGroupTopicListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument LinearLayout constructor exists only from API 21; the annotation silences
     * lint, so callers must not use it on older devices.
     */
    @SuppressLint("NewApi")
    public AbstractGroupTopicListView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
