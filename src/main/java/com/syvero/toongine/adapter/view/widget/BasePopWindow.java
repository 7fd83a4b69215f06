/*
 * Base for popups shown over an Activity, whose window it changes in two ways. It dims the window
 * through alpha and the dim-behind flag. It can also add an extra overlay view to the activity's
 * content that stops touches reaching the views below. The overlay is inflated once and reused
 * until dismiss, which hides it, drops both references and restores alpha 1 with no dim before
 * closing the popup.
 */
package com.syvero.toongine.adapter.view.widget;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.syvero.adapter.R;
import com.syvero.toongine.common.utils.ScreenUtil;

public abstract class BasePopWindow extends PopupWindow {

    /**
     * Activity whose window attributes and content the methods change; set by the subclass
     * constructor and never replaced.
     */
    private Activity mContext;

    protected BasePopWindow(Activity context) {
        this.mContext = context;
    }

    /**
     * 设置引入窗口背景色
     *
     * @param color
     */
    public void darkenBackGround(Float color) {
        // color is unboxed by the comparison below, so a null argument throws. An alpha of 1.0
        // restores the window and clears the dim flag; any other value, such as 0.4, makes the
        // window translucent and turns the flag on. Nothing applies until setAttributes runs.
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.alpha = color;
        if (color == 1.0f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    /**
     * 设置引入窗口背景色
     *
     * @param color
     */
    public void darkenBackground(Float alpha, Float color) {

        // Unlike darkenBackGround, this also sets dimAmount, but the flag still depends on alpha
        // alone: darkenBackground(1f, 0f), as dismiss calls it, clears the flag.
        WindowManager.LayoutParams lp = mContext.getWindow()
                .getAttributes();
        lp.dimAmount = color;
        lp.alpha = alpha;
        if (alpha == 1.0f) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        mContext.getWindow().setAttributes(lp);


    }
    /**
     * mView is the inflated overlay root and view its add_view child; both stay null until
     * setPullBack runs and are reset by dismiss.
     */
    private View mView,view;
    /**
     * 动态 增加一个view  用来 阻止穿透
     **/
    private void setPullBack(Activity activity,int top) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Inflates and attaches only once; while mView is set, later calls do nothing, so a new
        // top is ignored until dismiss clears the fields.
        if (mView == null) {
            mView = LayoutInflater.from(activity).inflate(R.layout.toongine_window_layout_add_view, null);
            view = mView.findViewById(R.id.add_view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // A top of 0 selects the default margin ScreenUtil.dp2px(92); any other value, e.g.
            // 200, is used directly as pixels.
            params.setMargins(0,top==0?ScreenUtil.dp2px(92):top,0,0);
            view.setBackgroundColor(activity.getResources().getColor(R.color.translucent));
            activity.getWindow().addContentView(mView, lp);
        }
    }


    /**
     * 设置 pop 覆盖的时候,，如果activity 内的view 背景和parent 一样，有穿透现象;top value is in the pixel
     */
    public void setDismissView(Activity activity, boolean isVis,int top) {
        if (view != null) {
            if (isVis) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            setPullBack(activity,top);
            if (!isVis && view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    public void setDismissView(boolean isVis,int top) {
        if (view != null) {
            if (isVis) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        } else {
            setPullBack(mContext,top);
            if (!isVis && view != null) {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void dismiss() {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
        // Clearing both references makes the next setDismissView inflate and add a fresh overlay.
        view = null;
        mView = null;
        darkenBackground(1f, 0f);
        super.dismiss();
    }
}
