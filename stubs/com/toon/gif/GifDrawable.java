package com.toon.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.IOException;

/**
 * Stand-in for the GIF library's GifDrawable (com.toon.gif, which can't be had): the picture of a
 * GIF file, decoded by the platform's own BitmapFactory (its first frame; no animation), drawn
 * into the drawable's bounds. A file that does not decode throws IOException, as the library does.
 */
public class GifDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private Bitmap bitmap;

    public GifDrawable(String filePath) throws IOException {
        load(filePath);
    }

    void load(String filePath) throws IOException {
        Bitmap decoded = BitmapFactory.decodeFile(filePath);
        if (decoded == null) {
            throw new IOException("can't decode " + filePath);
        }
        bitmap = decoded;
        invalidateSelf();
    }

    public void recycle() {
        bitmap.recycle();
    }

    @Override
    public int getIntrinsicWidth() {
        return bitmap.getWidth();
    }

    @Override
    public int getIntrinsicHeight() {
        return bitmap.getHeight();
    }

    @Override
    public void draw(Canvas canvas) {
        if (!bitmap.isRecycled()) {
            canvas.drawBitmap(bitmap, null, getBounds(), paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
