/*
 * Base for a clickable span that paints its text in one fixed colour with no underline; subclasses
 * supply onClick.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * A clickable span drawn in its own colour, without underline.
 */
public abstract class ColorTextSpan extends ClickableSpan {

    private final int mColor;

    public ColorTextSpan(@ColorInt int color) {
        mColor = color;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour and underline are never applied and
        // only mColor shows.
        ds.setColor(mColor);
        ds.setUnderlineText(false);
    }
}
