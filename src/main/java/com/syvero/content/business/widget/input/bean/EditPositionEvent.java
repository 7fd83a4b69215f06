/*
 * Pairs a Rect with a tag in final public fields. The Rect is kept as the reference passed in, so
 * later changes made by the sender show through.
 */
package com.syvero.content.business.widget.input.bean;

import android.graphics.Rect;

public class EditPositionEvent {
    public final Rect position;
    public final String tag;
    public EditPositionEvent(Rect rc,String tag){
        position=rc;
        this.tag=tag;
    }

    @Override
    public String toString() {
        return "EditPositionEvent{" +
                "position=" + position +
                ", tag='" + tag + '\'' +
                '}';
    }
}
