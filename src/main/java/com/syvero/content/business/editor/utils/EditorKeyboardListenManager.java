/*
 * Tracks whether the soft keyboard is up. initKeyBoardListen waits for the target view's next
 * global layout, creates a KeyboardPopWindow once, and shows it against that view. The window
 * reports the root's hidden height through onKeyboardHeightChanged. That method keeps
 * isKeyboardPop in step with the reports and calls back only when the state flips. onDestroy drops
 * the window, so a later init builds a new one.
 */
package com.syvero.content.business.editor.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;

import com.syvero.content.business.editor.interfaces.IKeyboardListenManager;
import com.syvero.content.business.editor.widget.KeyboardPopWindow;

/**
 * Describe:编辑器键盘弹起监听
 */
public class EditorKeyboardListenManager implements IKeyboardListenManager, KeyboardPopWindow.KeyBoardHeightChangeInterface {

    /**
     * The last known keyboard state, returned by getKeyBoardPro and updated only on transitions.
     */
    private boolean isKeyboardPop = false;
    private KeyboardPopWindow keyboardPopWindow;
    private IKeyboardListenCallBack keyboardListenCallBackIml;
    @Override
    public boolean getKeyBoardPro() {
        return isKeyboardPop;
    }

    @Override
    public void initKeyBoardListen(IKeyboardListenCallBack callBackIml, final View targetView) {
        // The callback is stored even when targetView is null, in which case no window is set up.
        keyboardListenCallBackIml = callBackIml;
        if (targetView == null)
            return;
        final Context context = targetView.getContext();
        if (keyboardListenCallBackIml != null && context != null) {
            targetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // The listener removes itself first, so each init call shows the window at
                    // most once.
                    targetView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    if (keyboardPopWindow == null) {
                        keyboardPopWindow = new KeyboardPopWindow(context);
                        keyboardPopWindow.setKeyBoardHeightChangeInterface(EditorKeyboardListenManager.this);
                    }
                    if (!keyboardPopWindow.isShowing()) {
                        keyboardPopWindow.showPop(targetView);
                    }
                }
            });
        }
    }

    @Override
    public void onKeyboardHeightChanged(int rootInvisibleHeight) {
        // Only transitions are reported. Reports of 300, 320 and 0 give callbacks of 300 and then
        // 0. The 320 is dropped because the keyboard is already marked as up.
        if (rootInvisibleHeight > 0) {
            if (!isKeyboardPop) {
                isKeyboardPop = true;
                callBackKeyboardStatus(rootInvisibleHeight);
            }
        } else {
            if (isKeyboardPop) {
                isKeyboardPop = false;
                // A hidden keyboard is reported as height 0, whatever value came in.
                callBackKeyboardStatus(0);
            }
        }
    }

    private void callBackKeyboardStatus(int rootInvisibleHeight) {
        if (keyboardListenCallBackIml != null) {
            keyboardListenCallBackIml.invisibleHeightCallBack(rootInvisibleHeight);
        }
    }

    @Override
    public void onDestroy() {
        if (keyboardPopWindow != null) {
            keyboardPopWindow.onDestroy();
            // Cleared so that a later initKeyBoardListen creates a fresh window.
            keyboardPopWindow = null;
        }
    }
}
