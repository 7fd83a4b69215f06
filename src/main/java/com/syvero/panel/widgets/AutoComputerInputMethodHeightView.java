/*
 * Measures the soft keyboard and switches between it and a panel. While attached to a window, the
 * view listens to every global layout pass. Each pass takes the height hidden under the visible
 * window frame and, when it is large enough to be a keyboard, stores it under the id of the
 * current default input method through SharedPreferencesUtil. showKeyBoard hides the given panel
 * before asking for the keyboard, and dismissKeyBoard hides the keyboard for this view's window.
 */
package com.syvero.panel.widgets;

import android.content.Context;
import android.graphics.Rect;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.calsatec.common.util.SharedPreferencesUtil;

/**
 * Input bar layout that opens and closes the soft keyboard in place of its panel, and keeps the
 * keyboard's height (by input method) once it has seen the keyboard, so that panels open as tall
 * as the keyboard (PanelHelper.getInputMethodHeight).
 */
public class AutoComputerInputMethodHeightView extends LinearLayout
        implements ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Reused by every layout pass, so no Rect is allocated per frame.
     */
    private final Rect mVisible = new Rect();

    public AutoComputerInputMethodHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered on attach and removed on detach, so the observer never calls back into a
        // detached view.
        getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);
        super.onDetachedFromWindow();
    }

    /**
     * The part of the screen below the visible window is the keyboard.
     */
    @Override
    public void onGlobalLayout() {
        getWindowVisibleDisplayFrame(mVisible);
        // Worked example: a root height of 1920 and a visible bottom of 1100 give 820; 820 is
        // above 1920 / 5 = 384, so it is saved.
        int keyboard = getRootView().getHeight() - mVisible.bottom;
        // The one-fifth threshold skips smaller gaps below the window, such as a navigation bar,
        // so layouts with the keyboard closed don't overwrite the stored height.
        if (keyboard > getRootView().getHeight() / 5) {
            // The key is the input method's id, so each keyboard app keeps its own height.
            String inputMethod = Settings.Secure.getString(getContext().getContentResolver(),
                    Settings.Secure.DEFAULT_INPUT_METHOD);
            SharedPreferencesUtil.getInstance().putKeyboardHeight(inputMethod, keyboard);
        }
    }

    /**
     * Opens the keyboard for the focused field, in place of the panel.
     */
    public void showKeyBoard(View panel) {
        panel.setVisibility(GONE);
        View focused = findFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Falls back to this layout when no child has focus; SHOW_IMPLICIT is only a request,
            // which the system may decline.
            imm.showSoftInput(focused != null ? focused : this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void dismissKeyBoard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
