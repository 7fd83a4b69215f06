package com.toon.gif;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.IOException;

/**
 * Stand-in for the GIF library's GifImageView: an ImageView that shows a GIF file as a GifDrawable
 * (see GifDrawable).
 */
public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the GIF at the path; false when it can't be read, leaving the view as it was.
     */
    public boolean setGifFromPath(String path) {
        try {
            setImageDrawable(new GifDrawable(path));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Frees the picture of the GIF this view shows.
     */
    public void recycleGifCache() {
        Drawable drawable = getDrawable();
        setImageDrawable(null);
        if (drawable instanceof GifDrawable) {
            ((GifDrawable) drawable).recycle();
        }
    }
}
