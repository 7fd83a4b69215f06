/*
 * Base for a clickable span over a media part of a body text; it keeps whatever colour the text
 * already has and only removes the underline.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

/**
 * The clickable span over a media item (icon and description) of the body text; it keeps the
 * colours set on the text and draws no underline.
 */
public abstract class RichTextClickableSpan extends ClickableSpan {

    @Override
    public void updateDrawState(TextPaint ds) {
        // super is not called, so ClickableSpan's link colour is never applied.
        ds.setUnderlineText(false);
    }
}
