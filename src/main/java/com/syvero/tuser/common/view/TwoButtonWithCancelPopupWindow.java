/*
 * Full-screen popup with two configurable action buttons and a cancel button over a tinted
 * backdrop. Tapping either action button dismisses the popup and then forwards the click to the
 * caller's listener, which can tell the buttons apart by the clicked view. Cancel, and any touch
 * release that reaches the content view, only dismiss it. setTextViewShow can hide either action
 * button, for example to offer one choice plus cancel.
 */
package com.syvero.tuser.common.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.syvero.tuser.R;

public class TwoButtonWithCancelPopupWindow extends PopupWindow implements View.OnClickListener {

    private View.OnClickListener mCallback;
    private TextView tvFirst;
    private TextView tvSecond;

    public TwoButtonWithCancelPopupWindow(Context context, View.OnClickListener callback,
                                          String fstText, String secText) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.view_two_btn_with_cancel, null);

        mCallback = callback;
        tvFirst = (TextView) view.findViewById(R.id.tv_pw_first);
        tvSecond = (TextView) view.findViewById(R.id.tv_pw_second);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_pw_cancel);

        tvFirst.setText(fstText);
        tvSecond.setText(secText);

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tvFirst.setOnClickListener(this);
        tvSecond.setOnClickListener(this);

        // Filling both directions lets the background drawable tint the whole window behind the
        // buttons.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // In ARGB, 0x50000000 is black with partial alpha, so content behind stays visible but
        // dimmed.
        setBackgroundDrawable(new ColorDrawable(0x50000000));

        // Returning true consumes every touch on the content view, and an ACTION_UP there, such as
        // a tap beside the buttons, closes the popup. The buttons handle their own clicks first.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    dismiss();
                }
                return true;
            }
        });
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        setContentView(view);
    }

    public void setTextViewShow(boolean showFirst, boolean showSecond) {
        tvFirst.setVisibility(showFirst ? View.VISIBLE : View.GONE);
        tvSecond.setVisibility(showSecond ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        // The popup is dismissed before the callback runs, so the callback can open other UI
        // without this popup still showing. A null callback just closes it.
        dismiss();
        if (mCallback != null) {
            mCallback.onClick(v);
        }
    }
}
