/*
 * TextView that draws its glyphs both filled and stroked, thickening them by a stroke width taken
 * from the strokeWidth XML attribute or STROKE_WIDTH. Every constructor calls init, which edits
 * the view's own TextPaint from getPaint, so the setting applies to all later drawing.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import com.syvero.content.business.R;

public class ValsalinTextView extends TextView {
    static final String TAG = "ValsalinTextView";
    /**
     * Default stroke width in pixels, used when the attribute is absent or when the view is built
     * in code.
     */
    static final float STROKE_WIDTH = 0.8f;

    private TextPaint paint;

    private float strokeWidth;

    public ValsalinTextView(Context context) {
        super(context);
        init(context,null);
    }

    public ValsalinTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context,attrs);
    }

    public ValsalinTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }
    private void init(Context context,AttributeSet attrs){
        paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Attributes are read only when the view is inflated from XML, and the TypedArray is
        // recycled once the value is taken.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ValsalinTextView);
            strokeWidth = a.getFloat(R.styleable.ValsalinTextView_strokeWidth, STROKE_WIDTH);
            paint.setStrokeWidth(strokeWidth);
            Log.d(TAG, "set strokeWidth = " + strokeWidth);
            a.recycle();
        } else {
            paint.setStrokeWidth(STROKE_WIDTH);
            Log.d(TAG, "set strokeWidth = defValue = " + strokeWidth);
        }
    }

    /**
     * set stroke width
     * @param strokeWidth
     */
    private void setStrokeWidth(float strokeWidth) {
        paint.setStrokeWidth(strokeWidth);
    }

    /**
     * get stroke width
     * @return
     */
    private float getStrokeWidth() {
        return paint.getStrokeWidth();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Drawing is left entirely to TextView; the stroke comes from the paint settings made in
        // init.
        super.onDraw(canvas);
    }
}
