package com.syvero.forum.content.lib.content.detail;

/**
 * Called when a clickable span inside text is tapped.
 */
public interface OnTextSpanClickListener {

    /**
     * Text span click
     */
    void clickTextSpan();
}
