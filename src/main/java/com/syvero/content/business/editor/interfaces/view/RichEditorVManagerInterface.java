/*
 * Exposes what a helper needs from the editor screen: a throttled click listener, a Context, and
 * the keyboard and function-bar layouts.
 */
package com.syvero.content.business.editor.interfaces.view;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.syvero.content.business.listener.OnClickListenerThrottle;

/**
 * 内容发布界面中
 */
public interface RichEditorVManagerInterface {
    OnClickListenerThrottle getClickListener();

    Context getViewContext();

    RelativeLayout getExternalKeyboard();

    LinearLayout getFuncationBarViewGroup();
}
