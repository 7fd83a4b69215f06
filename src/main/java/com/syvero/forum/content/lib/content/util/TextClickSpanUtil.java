/*
 * Clickable text span that draws its text in a set color without underline and forwards clicks to
 * an OnTextSpanClickListener.
 */
package com.syvero.forum.content.lib.content.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.content.business.app.AppContextUtils;
import com.syvero.forum.R;
import com.syvero.forum.content.lib.content.detail.OnTextSpanClickListener;

public class TextClickSpanUtil extends ClickableSpan {
    /**
     * The default color is read from app resources when the span is constructed, so the app
     * context must already be available then.
     */
    private int color_2 = AppContextUtils.getAppContext().getResources().getColor(R.color.circle_title_color);
    private OnTextSpanClickListener mListener;

    public void onClick(View view) {
        // The check is still needed because a span whose listener was never set ignores clicks.
        if (mListener != null)
            mListener.clickTextSpan();
    }

    public void updateDrawState(TextPaint textPaint) {

        textPaint.setColor(color_2);

        textPaint.setUnderlineText(false);
    }

    public void setColor(int color) {
        color_2 = color;
    }

    public void setOnTextSpanClickListener(OnTextSpanClickListener listener) {
        if (listener == null) {
            // A null listener is rejected with an exception rather than stored.
            throw new RuntimeException("param listener can not be null");
        }
        this.mListener = listener;
    }
}
