/*
 * Full-screen, focusable popup with two configurable buttons that share one caller-supplied click
 * listener, plus a cancel button and a container layout. Everything is built in the constructor,
 * which also dims the host activity to 0.4 at once, before the popup is shown. Callers then set
 * button text or fill the container through the getters and show it.
 */
package com.syvero.toongine.adapter.view.widget;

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

import com.syvero.adapter.R;

public class CCardPopupWindow extends  BasePopWindow {

    private View mContentView;
    private Button cancel;
    private Button button1,button2;
    private LinearLayout container;

    public CCardPopupWindow(Activity context, View.OnClickListener onClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.toongine_select_yes_or_no_popwindow, null);
        button1 = (Button) mContentView.findViewById(R.id.accept);
        button2 = (Button) mContentView.findViewById(R.id.reject);
        cancel = (Button) mContentView.findViewById(R.id.cancel);
        container = (LinearLayout) mContentView.findViewById(R.id.container);
        setOnClickListener(onClick);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);

        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // Dims the activity as soon as the popup is built; BasePopWindow.dismiss restores full
        // opacity.
        darkenBackGround(0.4f);

        // Any touch that reaches the root view without a child such as a button consuming it
        // dismisses the popup on its first event, and returning true consumes it.
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // The content view is set last, after all listeners are attached.
        setContentView(mContentView);
    }

    public void setButton1(int resid) {
        button1.setText(resid);
    }

    public void setButton2(int resid) {
        button2.setText(resid);
    }

    /**
     * Both buttons get the same listener, so it tells them apart by the view it receives, e.g. by
     * comparing it with getButton1().
     */
    private void setOnClickListener(View.OnClickListener itemsOnClick) {
        button1.setOnClickListener(itemsOnClick);
        button2.setOnClickListener(itemsOnClick);
    }

    public Button getButton1(){
        return button1;
    }
    public Button getButton2(){
        return button2;
    }
    public LinearLayout getContainerLinearLayout(){
        return container;
    }

}
