/*
 * Shows a full-screen popup that wraps a caller-supplied view in a themed layout with cancel and
 * confirm buttons. The constructor shows the window at once. A static flag lets only one window be
 * built and shown at a time: while it is set, later constructions do nothing and leave the confirm
 * button unset. The flag is cleared when the window is dismissed, or when its content detaches
 * while the activity is finishing. Callers construct the window and then call setConfirmListener
 * to react to confirm; cancel and taps on the outer area dismiss it.
 */
package com.syvero.transportation.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.toongine.adapter.view.widget.BasePopWindow;
import com.syvero.transportation.R;
import com.syvero.transportation.utils.ScreenUtil;
import com.syvero.tutils.ThemeUtil;

public class MuCardSelectPopWindow extends BasePopWindow {
    /**
     * Static, so it is shared by every instance; it is cleared in the dismiss listener, or when the
     * window is detached because its activity is finishing.
     */
    private static boolean isLock = false;
    private PopupWindow pw;
    private TextView confirm;
    public MuCardSelectPopWindow(final Activity context, View parentView, View addView) {
        super(context);
        if (!isLock) {
            isLock = true;
            // pw aliases this instance so the anonymous click listeners below can dismiss this
            // same window.
            pw = this;
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            View pwView;
            pwView = inflater.inflate(
                    R.layout.mu_activity_card_show_record_view, null);
            RelativeLayout rlOut = (RelativeLayout) pwView
                    .findViewById(R.id.rl_main_app_subset_out);
            TextView cancle = pwView.findViewById(R.id.show_recore_cancle);
            cancle.setTextColor(ThemeUtil.getThemeColor());
            confirm = pwView.findViewById(R.id.show_recore_confirm);
            confirm.setTextColor(ThemeUtil.getThemeColor());
            LinearLayout llCenter = pwView.findViewById(R.id.ll_center);
            // Android throws if addView already has a parent, so callers must pass a view that is
            // not attached elsewhere.
            llCenter.addView(addView);
            // Adds a bottom margin equal to the navigation bar height so the centered content is
            // not drawn under the bar.
            if (ScreenUtil.checkDeviceHasNavigationBar()) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) llCenter.getLayoutParams();
                params.setMargins(0, 0, 0, ScreenUtil.getNavigationBarHeight(context));
                llCenter.setLayoutParams(params);
            }

            pw.setContentView(pwView);
            pw.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            pw.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            pw.setFocusable(true);
            // A non-null, fully transparent background is set so that outside touches and the back
            // key can dismiss the focusable window.
            pw.setBackgroundDrawable(new ColorDrawable(0));
            pw.setOutsideTouchable(true);
            pw.setAnimationStyle(R.style.PopupAnimation);
            pw.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            pw.showAtLocation(parentView, Gravity.CENTER, 0, 0);
            darkenBackGround(0.4f);
            // rl_main_app_subset_out covers the area around the content, so a tap outside the
            // content dismisses the popup.
            rlOut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
            cancle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    pw.dismiss();
                }
            });
            setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss() {
                    isLock = false;
                }
            });
            // Covers the case where the activity finishes with the window still up; without it the
            // static lock could stay set and block every later popup.
            pwView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    if (context.isFinishing()) {
                        isLock = false;
                    }
                }
            });
        }
    }

    /**
     * confirm is null when the constructor skipped its body because another window held the lock,
     * so the call then does nothing.
     */
    public void setConfirmListener(View.OnClickListener listener){
        if (confirm != null){
            confirm.setOnClickListener(listener);
        }
    }
}
