/*
 * Base for popups that dim the host Activity's window and can lay a translucent overlay view over
 * it. setDismissView inflates the overlay and adds it to the window on its first call after
 * construction or dismiss, and only toggles its visibility on later calls. dismiss removes the
 * overlay, clears both fields and restores full window alpha, so the next setDismissView adds a
 * fresh overlay. Subclasses pass in the Activity whose window these calls change.
 */
package com.syvero.tcreader.mwap.appui.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvero.tcreader.R;
import com.syvero.tutils.ui.ScreenUtil;

public abstract class BasePopWindow extends PopupWindow {
    /**
     * mView is the overlay's root and view is the child whose margin and visibility are set; both
     * are null whenever no overlay is attached.
     */
    private View mView;
    private Activity mContext;
    private View view;

    protected BasePopWindow(Activity context) {
        mContext = context;
    }

    /**
     * @param color 1为正常 0.4灰暗
     */
    public void darkenBackGround(Float color) {
        // alpha applies to the whole window. A value of exactly 1 clears FLAG_DIM_BEHIND, and any
        // other value, such as 0.4f, adds it; color must be non-null because the comparison
        // unboxes it.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();

        lp.alpha = color;
        if (color == 1f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * @param alpha       透明度 1为正常
     * @param dimAmount   灰暗程度 1为完全灰暗，0为完全透明
     */
    public void darkenBackground(Float alpha, Float dimAmount) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        // dimAmount only has effect while FLAG_DIM_BEHIND is set; dismiss calls this with (1f,
        // 0f), which clears the flag and restores full alpha.
        lp.dimAmount = dimAmount;
        lp.alpha = alpha;
        if (alpha == 1f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    private void setPullBack(Activity activity, int top) {
        WindowManager.LayoutParams
                lp = activity.getWindow().getAttributes();
        // Inflates only when no overlay exists, so repeated calls before dismiss do not add
        // duplicates.
        if (mView == null) {
            mView = LayoutInflater.from(activity).inflate(R.layout.window_layout_add_view, null);
            view = mView.findViewById(R.id.add_view);
            LinearLayout.LayoutParams
                    params =
                    (LinearLayout.LayoutParams) view.getLayoutParams();
            // A top of 0 selects the default offset of 92dp, converted to pixels; any other value
            // is used as pixels as given.
            params.setMargins(0, top == 0 ? ScreenUtil.dp2px(92) : top, 0, 0);
            view.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
            // The window's attributes object is passed as the layout params of the added view.
            activity.getWindow().addContentView(mView, lp);
        }
    }

    /**
     * When no overlay exists, this call only creates it and isVis is ignored; isVis takes effect
     * on later calls.
     */
    public void setDismissView(Activity activity, boolean isVis, int top) {
        if (view != null) {
            if (isVis) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            setPullBack(activity, top);
        }
    }

    /**
     * Same as the Activity overload, but uses the Activity given to the constructor.
     */
    public void setDismissView(boolean isVis, int top) {
        if (view != null) {
            if (isVis) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            setPullBack(mContext, top);
        }
    }

    @Override
    public void dismiss() {
        // The overlay is hidden and removed from the window, so the next show after dismiss adds
        // a fresh copy.
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Removal happens only when the overlay is attached to a ViewGroup parent, which
        // addContentView gives it.
        if (mView != null && mView.getParent() instanceof ViewGroup) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        view = null;
        mView = null;
        darkenBackground(1f, 0f);
        super.dismiss();
    }
}
