/*
 * A full-screen popup with two text options and a cancel button, shown over a dimmed background.
 * The constructor inflates the layout, wires both options to the caller's listener, and sets size,
 * focus, animation, keyboard mode and dismissal. Callers then relabel the options through
 * setButton1/setButton2, or reach the views through the getters. Pressing cancel dismisses the
 * popup, and so does a touch on the content that no child view consumes.
 */
package com.syvero.forum.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.forum.R;
import com.syvero.forum.widget.BasePopWindow;

public class TextPopupWindow extends BasePopWindow {

    private TextView button1, button2;
    private Button cancel;
    private View mContentView;
    private LinearLayout container;

    /**
     * All setup depends on the inflater; if it is null the window gets no content and the view
     * fields stay null.
     */
    public TextPopupWindow(Activity context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            mContentView = inflater.inflate(R.layout.select_text_popwindow,
                    null);
            button1 = (TextView) mContentView
                    .findViewById(R.id.accept);
            button2 = (TextView) mContentView
                    .findViewById(R.id.reject);
            cancel = (Button) mContentView
                    .findViewById(R.id.cancel);
            cancel.setTextColor(context.getResources().getColor(
                    R.color.c1));
            container = (LinearLayout)mContentView
                     .findViewById(R.id.container);

            // One listener serves both options, so the caller tells them apart by view id (accept
            // or reject).
            setOnClickListener(itemsOnClick);

            // 设置弹出窗体的宽高
            this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // 设置弹出窗体可点击
            this.setFocusable(true);
            // 设置弹出窗体显示的动画
            this.setAnimationStyle(R.style.PopupAnimation);
            // Resizes the window when the soft keyboard appears instead of letting it cover the
            // content.
            this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            // 设置简单的背景渲染
            darkenBackGround(0.4f);

            // mContentView事件，点击时隐藏窗体
            mContentView.setOnTouchListener(new View.OnTouchListener() {

                @SuppressLint("ClickableViewAccessibility")
                public boolean onTouch(View v, MotionEvent event) {
                    // Returning true consumes the touch, so it goes no further once the window is
                    // dismissed.
                    dismiss();
                    return true;
                }
            });

            // cancel事件，点击时隐藏窗体
            cancel.setOnClickListener(new View.OnClickListener() {

                public void onClick(View v) {
                    dismiss();
                }
            });

            // 设置弹出窗体的View
            this.setContentView(mContentView);
        }
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setButton1(int resid) {
        button1.setText(resid);
    }

    public void setButton2(int resid) {
        button2.setText(resid);
    }

    private void setOnClickListener(View.OnClickListener itemsOnClick) {
        button1.setOnClickListener(itemsOnClick);
        button2.setOnClickListener(itemsOnClick);
    }

    public TextView getButton1() {
        return button1;
    }

    public TextView getButton2() {
        return button2;
    }

    /**
     * Exposes the layout's container so callers can add or restyle views inside the popup.
     */
    public LinearLayout getContainerLinearLayout() {
        return container;
    }
}
