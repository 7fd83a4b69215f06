/*
 * Base for pop-up windows that also adjust the host activity's window. It changes the window alpha
 * and dim amount while the pop-up is open and can add a translucent overlay view below a top
 * margin. The activity passed to the constructor is used by every dimming call. dismiss hides the
 * overlay and drops it so the next setDismissView builds a new one, then restores full alpha with
 * no dim before closing.
 */
package com.syvero.forum.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvero.content.business.util.ScreenUtils;
import com.syvero.forum.R;

public abstract class BasePopWindow extends PopupWindow {

    private Activity mContext;

    /**
     * Changes only alpha: 1.0 clears FLAG_DIM_BEHIND and any other value sets it. The Float is
     * unboxed for the comparison, so null throws NullPointerException.
     */
    public void darkenBackGround(Float color) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = color;
        if (color == 1.0f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Same as darkenBackGround but also writes dimAmount; dismiss calls it with (1, 0) to undo
     * both.
     */
    public void darkenBackground(Float alpha, Float color) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.dimAmount = color;
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    private View mView;
    private View view;

    /**
     * Inflates and adds the overlay only while mView is null, so repeated calls add it once. A top
     * of 0 falls back to a 92dp margin.
     */
    private void setPullBack(Activity activity, int top) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        if (mView == null) {
            mView = LayoutInflater.from(activity).inflate(R.layout.window_layout_add_view, null);
            view = mView.findViewById(R.id.add_view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            params.setMargins(0, top == 0 ? ScreenUtils.dp2px(92f) : top, 0, 0);
            view.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
            activity.getWindow().addContentView(mView, lp);
        }
    }

    /**
     * When no overlay exists yet, the call creates it and isVis is not applied; later calls only
     * toggle its visibility.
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
        if (view != null)
            view.setVisibility(View.GONE);
        // Clearing both references makes the next setDismissView inflate and add a new overlay.
        view = null;
        mView = null;
        darkenBackground(1f, 0.0f);
        super.dismiss();
    }

    protected BasePopWindow(Activity context) {
        mContext = context;
    }
}
