/*
 * A clickable span tied to one AutoLinkItem. It draws its text in textColor without an underline,
 * and on click it forwards the view and item to the listener given to setClickListener, doing
 * nothing if none was set.
 */
package com.syvero.content.business.widget.text.span;

import android.graphics.Color;
import android.support.annotation.ColorInt;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.syvero.content.business.widget.text.AutoLinkItem;
import com.syvero.content.business.widget.text.listener.AutoLinkListener;

public class AutoLinkSpan extends ClickableSpan {

    private final AutoLinkItem item;
    private @ColorInt
    int textColor = Color.BLACK;
    private AutoLinkListener listener;


    public AutoLinkSpan(AutoLinkItem autoLinkItem ){
        item = autoLinkItem;
    }


    @Override
    public void updateDrawState(TextPaint ds) {
        // Replaces the default link styling: the span's own color, black unless setTextColor is
        // called, overrides the paint's link color.
        ds.setUnderlineText(false);
        ds.setColor(textColor);
    }


    @Override
    public void onClick(View widget) {
        if (listener != null) {
            listener.onClick(widget, item);
        }
    }


    public void setTextColor(@ColorInt int color) {
        this.textColor = color;
    }


    public void setClickListener(AutoLinkListener clickListener){
        listener = clickListener;
    }

}
