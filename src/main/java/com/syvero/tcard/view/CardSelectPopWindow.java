/*
 * Builds and at once shows a full-screen popup around a given view, with cancel and confirm
 * buttons from the mu_activity_card_show_record_view layout. Cancel and the rl_main_app_subset_out
 * view close it. Confirm does nothing until setConfirmListener is called, so closing on confirm is
 * left to the listener set there, as CheckListener does.
 */
package com.syvero.tcard.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.toongine.adapter.view.widget.BasePopWindow;

/**
 * Full-screen popup that holds a picker view between cancel and confirm; a tap outside or cancel
 * closes it.
 */
public class CardSelectPopWindow extends BasePopWindow {

    private final TextView cancel;
    private final TextView confirm;

    public CardSelectPopWindow(Activity context, View parentView, View addView) {
        super(context);
        View pwView = LayoutInflater.from(context).inflate(R.layout.mu_activity_card_show_record_view, null);
        cancel = (TextView) pwView.findViewById(R.id.show_recore_cancle);
        confirm = (TextView) pwView.findViewById(R.id.show_recore_confirm);
        ((LinearLayout) pwView.findViewById(R.id.ll_center)).addView(addView);
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        };
        pwView.findViewById(R.id.rl_main_app_subset_out).setOnClickListener(close);
        cancel.setOnClickListener(close);
        setContentView(pwView);
        setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        setHeight(WindowManager.LayoutParams.MATCH_PARENT);
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        setAnimationStyle(R.style.PopupAnimation);
        // Shown at the centre of parentView's window while the constructor runs, then
        // darkenBackGround is given 0.4f; callers do not call a show method themselves.
        showAtLocation(parentView, Gravity.CENTER, 0, 0);
        darkenBackGround(0.4f);
    }

    /**
     * 0 (no colour set) keeps the layout's colours.
     */
    public void changeButtonColor(int color) {
        // For 0 the call is skipped rather than setting a transparent text colour.
        if (color != 0) {
            cancel.setTextColor(color);
            confirm.setTextColor(color);
        }
    }

    public void setConfirmListener(View.OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }
}
