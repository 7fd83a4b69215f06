/*
 * A RelativeLayout that reports every click to one registered listener after the normal click
 * handling has run. Setting the listener also makes the layout clickable, and performClick then
 * calls the listener once super has finished.
 */
package com.syvero.tuser.common.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Layout whose tap is reported to an OnRippleCompleteListener.
 */
public class RippleView extends RelativeLayout {

    private OnRippleCompleteListener mListener;
    private int mRippleColor;
    private int mRippleDuration;

    public RippleView(Context context) {
        super(context);
    }

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRippleCompleteListener(OnRippleCompleteListener listener) {
        mListener = listener;
        // Needed because no OnClickListener has to be set; without it, taps would not reach
        // performClick.
        setClickable(true);
    }

    /**
     * The ripple's colour and length, kept for the caller; this layout draws no ripple.
     */
    public void setRippleColor(int rippleColor) {
        mRippleColor = rippleColor;
    }

    public void setRippleDuration(int rippleDuration) {
        mRippleDuration = rippleDuration;
    }

    @Override
    public boolean performClick() {
        // super runs any OnClickListener first, and its result is returned unchanged. The ripple
        // listener is called whether or not one handled the click, including on clicks made from
        // code.
        boolean handled = super.performClick();
        if (mListener != null) {
            mListener.onComplete(this);
        }
        return handled;
    }

    public interface OnRippleCompleteListener {
        void onComplete(RippleView rippleView);
    }
}
