/*
 * Both setters are named to match ObjectAnimator property names. Each changes one dimension of the
 * view's layout params and applies them again, which requests a new layout on every animation
 * frame.
 */
package com.syvero.content.business.modular.videoPlayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * The video's thumbnail that grows from its place in the list to the player and back: its width
 * and height are animated as the properties "objWidth" and "objHeight".
 */
public class AnimImageView extends ImageView {

    public AnimImageView(Context context) {
        super(context);
    }

    public AnimImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjWidth(int width) {
        // getLayoutParams is null until the view sits in a parent, so these setters may only run
        // once it is attached.
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = width;
        setLayoutParams(params);
    }

    public void setObjHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = height;
        setLayoutParams(params);
    }
}
