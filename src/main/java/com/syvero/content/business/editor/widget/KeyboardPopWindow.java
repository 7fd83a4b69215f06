/*
 * Reports the soft-keyboard height using an invisible, zero-width, full-height popup whose window
 * resizes when the keyboard opens. showPop registers a global-layout listener on the content view
 * and shows the popup. After each layout, the listener measures how far the visible frame falls
 * short of the screen height and passes that number to the callback. dismiss detaches the listener
 * and clears popupView, and each listener path checks popupView for null.
 */
package com.syvero.content.business.editor.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import com.syvero.content.business.util.ScreenUtils;

public class KeyboardPopWindow extends PopupWindow {

    private View popupView;
    private KeyBoardHeightChangeInterface keyBoardHeightChangeInterface;

    public KeyboardPopWindow(Context context) {
        super(context);
        this.popupView = new FrameLayout(context);
        setContentView(popupView);
        initParams();
    }

    private void initParams() {
        // Adjust-resize lets the keyboard shrink this window's visible frame, which is the value
        // handleOnGlobalLayout measures.
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setInputMethodMode(INPUT_METHOD_NEEDED);
        // Zero width keeps the popup from covering content, while full height lets its frame reach
        // down to where the keyboard begins.
        setWidth(0);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public interface KeyBoardHeightChangeInterface {
        void onKeyboardHeightChanged(int height);
    }

    private ViewTreeObserver.OnGlobalLayoutListener onGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // popupView becomes null in clearGlobalLayoutListener, so callbacks that arrive after
            // dismiss do nothing.
            if (popupView != null) {
                handleOnGlobalLayout();
            }
        }
    };


    private void moniteLayoutChange() {
        if (popupView != null) {
            popupView.getViewTreeObserver().addOnGlobalLayoutListener(onGlobalLayoutListener);
        }
    }

    private void handleOnGlobalLayout() {
        Rect r = new Rect();
        popupView.getWindowVisibleDisplayFrame(r);

        // Example: with a screen height of 1920 and a visible bottom of 1200, the callback gets
        // 720. When the frame reaches the screen bottom, it gets 0.
        int heightDifference = ScreenUtils.heightPixels - r.bottom;
        notifyKeyboardHeightChanged(heightDifference);
    }

    private void notifyKeyboardHeightChanged(int height) {
        if (keyBoardHeightChangeInterface != null) {
            keyBoardHeightChangeInterface.onKeyboardHeightChanged(height);
        }
    }


    public void showPop(View targeView) {
        moniteLayoutChange();
        if (targeView != null && !isShowing()) {
            final int[] location = new int[2];
            targeView.getLocationOnScreen(location);
            // The target view only supplies the window token; gravity 0 with offsets 0, 0 puts the
            // popup at the top-left.
            this.showAtLocation(targeView, 0, 0, 0);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        clearGlobalLayoutListener();
    }

    private void clearGlobalLayoutListener() {
        if (popupView != null) {
            popupView.getViewTreeObserver().removeOnGlobalLayoutListener(onGlobalLayoutListener);
            popupView = null;
        }
    }

    /**
     * Dismisses only while showing; dismiss also removes the layout listener.
     */
    public void onDestroy() {
        if (isShowing()) {
            dismiss();
        }
    }

    public void setKeyBoardHeightChangeInterface(KeyBoardHeightChangeInterface keyBoardHeightChangeInterface) {
        this.keyBoardHeightChangeInterface = keyBoardHeightChangeInterface;
    }
}
