package com.toon.gif;

import java.io.IOException;

/**
 * Stand-in for the GIF library's GifDrawableBuilder: builds a GifDrawable from a file, reusing a
 * given drawable when there is one (see GifDrawable).
 */
public class GifDrawableBuilder {

    private GifDrawable reused;
    private String path;

    public GifDrawableBuilder with(GifDrawable drawable) {
        reused = drawable;
        return this;
    }

    public GifDrawableBuilder from(String filePath) {
        path = filePath;
        return this;
    }

    public GifDrawable build() throws IOException {
        if (reused == null) {
            return new GifDrawable(path);
        }
        reused.load(path);
        return reused;
    }
}
