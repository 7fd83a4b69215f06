/*
 * Draws its drawable centred between the line's top and bottom instead of sitting it on the
 * baseline; one constructor sets the drawable's size explicitly.
 */
package com.syvero.content.business.widget.text.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.style.ImageSpan;

/**
 * A picture in a line of text (an emoji or a tag), drawn centred on the line.
 */
public class CenterImageSpan extends ImageSpan {

    public CenterImageSpan(Context context, int resId) {
        super(context, resId);
    }

    public CenterImageSpan(Context context, int resId, int width, int height) {
        super(sized(context, resId, width, height));
    }

    private static Drawable sized(Context context, int resId, int width, int height) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        // These bounds give the height that draw centres on; the one-argument constructor leaves
        // sizing to ImageSpan.
        drawable.setBounds(0, 0, width, height);
        return drawable;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Integer halving of the free space: top 0, bottom 40 and a 24-pixel image give 0 + (40 -
        // 0 - 24) / 2 = 8. An image taller than the line gives a negative offset and rises above
        // top.
        int transY = top + (bottom - top - drawable.getBounds().height()) / 2;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
