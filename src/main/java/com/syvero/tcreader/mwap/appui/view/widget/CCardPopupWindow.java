/*
 * A full-screen popup with two choice buttons and a cancel button, built on BasePopWindow. The
 * constructor inflates the layout, routes both choice buttons to the caller's listener, and dims
 * the window to 0.4 alpha right away, before the popup is shown. Cancel and any touch that reaches
 * the content root dismiss it, and BasePopWindow.dismiss restores the window. Callers set the
 * button texts with string resource ids and then show the popup.
 */
package com.syvero.tcreader.mwap.appui.view.widget;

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

import com.syvero.tcreader.R;

public class CCardPopupWindow extends BasePopWindow {
 
    private Button button1;
    private Button button2;
    private Button cancel;
    private LinearLayout container;
    private View mContentView;
     
    public CCardPopupWindow(Activity context, View.OnClickListener onClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.select_yes_or_no_popwindow, null);
        button1 = (Button) mContentView.findViewById(R.id.accept);
        button2 = (Button) mContentView.findViewById(R.id.reject);
        cancel = (Button) mContentView.findViewById(R.id.cancel);
        container = (LinearLayout) mContentView.findViewById(R.id.container);
        // One listener serves both buttons, so the caller tells them apart by comparing the
        // clicked view with getButton1 or getButton2. These buttons do not dismiss the popup;
        // cancel is not passed to the listener.
        setOnClickListener(onClick);
        // MATCH_PARENT in both directions makes the content root cover the screen, so touches that
        // no child consumes reach the root's dismissing touch listener.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Being focusable lets the popup take key events, so the back key dismisses it.
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        setSoftInputMode(WindowManager.LayoutParams
                .SOFT_INPUT_ADJUST_RESIZE);
        // The dimming happens at construction, so a popup that is built but never shown leaves the
        // window dimmed until dismiss runs.
        darkenBackGround(0.4f);
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                // Consuming the event means dismissal happens on the first event of a touch on the
                // root.
                return true;
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CCardPopupWindow.this.dismiss();
            }
        });
        this.setContentView(mContentView);

    }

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
    public Button getButton1() {
        return button1;
    }

    public Button getButton2() {
        return button2;
    }
    public LinearLayout getContainerLinearLayout(){
    	return  container;
    }
}
