/*
 * Colored clickable span that carries one item. On click it routes the event through an
 * OnClickListenerThrottle, whose onClickBack hook hands the clicked view and that item to a
 * settable listener.
 */
package com.syvero.content.business.dependencies.widgets.text;

import android.support.annotation.ColorInt;
import android.view.View;

import com.syvero.content.business.listener.OnClickListenerThrottle;

/**
 *
 *  item span
 *
 */

public class ItemClickSpan<T> extends ColorTextSpan {
    /**
     * span item
     */
    private final T mItem;
    private ItemSpanClickListener<T> mOnClickListener;
    public interface ItemSpanClickListener<T> {
        /**
         * click span item
         * @param item
         */
        void onSpanClick(View v, T item);
    }
    private final OnClickListenerThrottle mClickListenerThrottle = new OnClickListenerThrottle() {
        @Override
        public void onClickBack(View v) {
            // With no listener set, the click is dropped here.
            if (mOnClickListener != null) {
                mOnClickListener.onSpanClick(v, mItem);
            }
        }
    };
    public ItemClickSpan(T item,@ColorInt int color) {
        super(color);
        mItem = item;
    }

    @Override
    public void onClick(View widget) {
        if (mClickListenerThrottle != null) {
            mClickListenerThrottle.onClick(widget);
        }
    }

    /**
     * set click span listener
     * @param listener
     */
    public void setOnClickListener(ItemSpanClickListener<T> listener){
        // onClickBack reads this field when it runs, so a later call simply replaces the target.
        mOnClickListener = listener;
    }
}
