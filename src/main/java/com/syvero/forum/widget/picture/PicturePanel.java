/*
 * Replaces its content on every setDate call with the single view PictureFactory builds from the
 * arguments.
 */
package com.syvero.forum.widget.picture;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.syvero.forum.content.lib.content.bean.TrendsThumbnailBeanItem;

import java.io.Serializable;
import java.util.List;

/**
 * Holds the pictures of a topic, laid out by PictureFactory for their count and mode.
 */
public class PicturePanel extends FrameLayout {

    public PicturePanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDate(int type, int w, int h, int parentW, List<TrendsThumbnailBeanItem> urls, Serializable serializable,
                        IPictureClickBack pictureClickBack) {
        // The old pictures are removed first, so a reused panel never shows two sets at once.
        removeAllViews();
        View view = PictureFactory.createPictureView(getContext(), type, w, h, parentW, urls, serializable, pictureClickBack);
        // When the factory returns null the panel is left empty.
        if (view != null) {
            addView(view);
        }
    }
}
