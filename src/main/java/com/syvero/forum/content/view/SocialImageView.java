/*
 * An ImageView subclass that adds no behaviour of its own; each constructor only forwards to the
 * matching ImageView constructor, and the class is marked deprecated.
 */
package com.syvero.forum.content.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

@Deprecated
public class SocialImageView extends ImageView{
    public SocialImageView(Context context) {
        super(context);
    }

    public SocialImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
