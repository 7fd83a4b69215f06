/*
 * Lets a listener claim the back key before the soft keyboard sees it. With no listener, or when
 * isIntercept returns false, the key goes through normal dispatch.
 */
package com.calsatec.chat.customviews;

import android.view.KeyEvent;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class SearchRootView extends LinearLayout {

    public SearchRootView(Context context) {
        super(context);
    }

    public SearchRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface IBack {
        boolean isIntercept();
    }

    private IBack mIBack;

    public void setIBack(IBack iBack) {
        mIBack = iBack;
    }

    /**
     * The back key goes first to the listener, which may take it (e.g. to close the search).
     */
    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        // Only the key-up is taken, so the key-down still reaches super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                && mIBack != null && mIBack.isIntercept()) {
            // Returning true marks this key-up as handled, so nothing else receives it.
            return true;
        }
        return super.dispatchKeyEventPreIme(event);
    }
}
