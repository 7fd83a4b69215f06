/*
 * Full-screen popup over a translucent backdrop offering a take-photo button, a pick-from-album
 * button and cancel. The two action buttons dismiss the popup and then pass the clicked Button to
 * the caller's listener, which tells them apart by view id. Cancel and a release above the panel
 * only dismiss.
 */
package com.syvero.tcardcommon.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.syvero.tcardcommon.R;

public class SelectPicPopupWindow extends PopupWindow implements View.OnClickListener {
    private Button btn_take_photo, btn_pick_photo, btn_cancel;
    private View mMenuView;
    private View.OnClickListener mCallback;

    public SelectPicPopupWindow(Context context, View.OnClickListener itemsOnClick) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.tc_popwindow_camerapic, null);
        mCallback = itemsOnClick;
        btn_take_photo = (Button) mMenuView.findViewById(R.id.btn_takepic);
        btn_pick_photo = (Button) mMenuView.findViewById(R.id.btn_picalbum);
        btn_cancel = (Button) mMenuView.findViewById(R.id.btn_cancelpic);
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        // Both action buttons share this class's onClick, which forwards to mCallback.
        btn_pick_photo.setOnClickListener(this);
        btn_take_photo.setOnClickListener(this);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.PopupAnimation);
        // ARGB color: black at alpha 0x50, 80 of 255, dims what lies behind the popup.
        ColorDrawable dw = new ColorDrawable(0x50000000);
        this.setBackgroundDrawable(dw);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mMenuView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release above the top of the panel dismisses: with a panel top of 1200 px, a
                // release at y 800 closes the popup and one at 1300 does not; every event is
                // consumed either way.
                int height = mMenuView.findViewById(R.id.rl_popwindow_camerapic).getTop();
                float y = event.getY();
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                return true;
            }
        });
        this.setContentView(mMenuView);
    }


    /**
     * The argument is applied as a color value, and 0 is taken to mean no change, so fully
     * transparent cannot be set.
     */
    public void setBtnColor(int ResId) {
        if (ResId == 0) {
            return;
        }
        btn_take_photo.setTextColor(ResId);
        btn_pick_photo.setTextColor(ResId);
        btn_cancel.setTextColor(ResId);
    }

    @Override
    public void onClick(View v) {
        // Dismissing first means the callback runs with the popup already closed.
        dismiss();
        if (mCallback != null) {
            mCallback.onClick(v);
        }
    }

}
