/*
 * Extends the library's classic default header so that, after it updates its own view, each
 * refresh state callback and each position change is passed on to listeners that the home page can
 * register. The frame calls the overrides below, and each one runs super first. It then forwards
 * the event only when the matching listener is set, so an unset listener simply means nothing is
 * passed on.
 */
package com.syvero.customhomepage.widget;

import android.content.Context;
import android.util.AttributeSet;

import in.srain.cube.views.ptr.PtrClassicDefaultHeader;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.indicator.PtrIndicator;

/**
 * The classic pull header that also tells the home page the pull position and the refresh states.
 */
public class HomePtrClassicHeader extends PtrClassicDefaultHeader {

    /**
     * Receives the header's current Y position, read from the PtrIndicator on every position
     * change.
     */
    public interface onUIChangeListener {
        void currentPos(int posy);
    }

    /**
     * Carries the same four state callbacks without the frame argument; each one fires right after
     * the default header has handled that state.
     */
    public interface onStatusListener {
        void onUIRefreshPrepare();

        void onUIRefreshBegin();

        void onUIRefreshComplete();

        void onUIReset();
    }

    /**
     * Both listeners may be null; setting one again replaces the earlier one, and setting null
     * stops forwarding.
     */
    private onUIChangeListener mUiChangeListener;
    private onStatusListener mStatusListener;

    public HomePtrClassicHeader(Context context) {
        super(context);
    }

    public HomePtrClassicHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUiChangeListener(onUIChangeListener uiChangeListener) {
        mUiChangeListener = uiChangeListener;
    }

    public void setStatusListener(onStatusListener statusListener) {
        mStatusListener = statusListener;
    }

    @Override
    public void onUIReset(PtrFrameLayout frame) {
        super.onUIReset(frame);
        if (mStatusListener != null) {
            mStatusListener.onUIReset();
        }
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        super.onUIRefreshPrepare(frame);
        if (mStatusListener != null) {
            mStatusListener.onUIRefreshPrepare();
        }
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        super.onUIRefreshBegin(frame);
        if (mStatusListener != null) {
            mStatusListener.onUIRefreshBegin();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        super.onUIRefreshComplete(frame);
        if (mStatusListener != null) {
            mStatusListener.onUIRefreshComplete();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        super.onUIPositionChange(frame, isUnderTouch, status, ptrIndicator);
        if (mUiChangeListener != null) {
            // Passes getCurrentPosY on unchanged, with no scaling or clamping.
            mUiChangeListener.currentPos(ptrIndicator.getCurrentPosY());
        }
    }
}
