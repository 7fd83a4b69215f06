/*
 * Full-screen dialog-style pop-up with two caller-labelled buttons and a cancel button. Both
 * labelled buttons report to the click listener given to the constructor, while cancel and any
 * touch that reaches the root content view close the window. Building it dims the host activity's
 * window to 0.4 alpha right away, and the inherited dismiss restores it. Callers can relabel the
 * buttons by string resource, fetch them, or add views to the inner container.
 */
package com.syvero.forum.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.syvero.forum.R;

/**
 * Dialog style pop-up window
 */
public class CCardPopupWindow extends BasePopWindow {
    private View mContentView;
    private Button button1;
    private Button button2;
    private Button cancel;
    private LinearLayout container;

    public CCardPopupWindow(Activity context, View.OnClickListener onClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mContentView = inflater.inflate(R.layout.select_yes_or_no_popwindow, null);
        button1 = (Button) mContentView.findViewById(R.id.accept);
        button2 = (Button) mContentView.findViewById(R.id.reject);
        cancel = (Button) mContentView.findViewById(R.id.cancel);
        container = (LinearLayout) mContentView.findViewById(R.id.container);

        // Must run after the findViewById calls above, since it sets listeners on button1 and
        // button2.
        this.setOnClickListener(onClick);
        // Fill the whole screen
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Dimming happens at construction, not at show time; the inherited dismiss is what
        // restores it.
        darkenBackGround(0.4f);
        mContentView.setOnTouchListener(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Touching the content view dismisses the pop-up window
                CCardPopupWindow.this.dismiss();
                // Returning true consumes the touch so it goes no further.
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

    /**
     * Takes a string resource id.
     */
    public void setButton1(int resid) {
        button1.setText(resid);
    }

    public void setButton2(int resid) {
        button2.setText(resid);
    }

    // Both buttons report clicks to the caller's listener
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

    /**
     * Exposes the inner layout so callers can insert extra views into the dialog.
     */
    public LinearLayout getContainerLinearLayout() {
        return container;
    }
}
