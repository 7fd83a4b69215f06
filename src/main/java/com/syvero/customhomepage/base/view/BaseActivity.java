/*
 * Base activity that builds a shared screen from one common layout: a header bar, a divider, an
 * empty-state view, a loading overlay and a content view supplied by the subclass. bindUI locks
 * the screen to portrait, asks the subclass for the header and the content, and applies the theme
 * color and status-bar padding to the header. onResume compares the stored skin id with the
 * current one; on a change it recolors the status area and calls skinSwitch. Helper methods toggle
 * the loading and empty states, throttle clicks, and make Back dismiss a visible loading overlay
 * before the activity finishes.
 */
package com.syvero.customhomepage.base.view;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.view.mvp.IPresent;
import com.syvero.customhomepage.base.view.mvp.XActivity;
import com.syvero.customhomepage.base.view.uitls.TitleCompatibilityUtil;
import com.syvero.tutils.SPUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;

public abstract class BaseActivity<P extends IPresent> extends XActivity<P> {
    protected AVLoadingIndicatorView mLoading;
    protected FrameLayout mLoadingBody;
    private RelativeLayout mHeadContainer;
    protected Header mHeader;
    protected View mContentView;
    protected View mNoDataView;
    protected View mDivideLine;

    protected final String TAG = this.getClass().getSimpleName();

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final LinearLayout mContainer = $(R.id.main_layout_container);
        mHeadContainer = $(R.id.header_container);

        // Subclasses opt in here to replace the header height from the layout; the replacement
        // defaults to hp_px_44, taken from getHeadContainerHeight.
        if (customHeadContainerHeight()) {
            ViewGroup.LayoutParams layoutParams = mHeadContainer.getLayoutParams();
            layoutParams.height = getHeadContainerHeight();
            mHeadContainer.setLayoutParams(layoutParams);
        }

        /** 初始化headerView */
        mHeader = onCreateHeader(mHeadContainer);
        // Penetration runs after onCreateHeader. A header made with Builder.build inside that hook
        // has already copied the old height, so only the container grows by the status bar height.
        if (mHeader != null) {
            try {
                if (isPenetration()) {
                    mHeader.setPenetration();
                }
                if (unifiedHeadBackground()) {
                    mHeadContainer.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        /** 分割线*/
        mDivideLine = $(R.id.main_layout_divider);
        /** 无数据显示*/
        mNoDataView = $(R.id.rl_base_empty);

        /** 加载框 */
        mLoading = $(R.id.loading);
        mLoadingBody = $(R.id.fl_loading_body);
        mLoadingBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截加载中点击穿透
            }
        });

        /** 初始化contentView */
        mContentView = onCreateContentView();
        if (mContentView != null) {
            // A height of zero with a weight of 1 makes the content fill whatever space the
            // container's other children leave.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            mContainer.addView(mContentView, lp);
        }
    }

    public abstract Header onCreateHeader(RelativeLayout headContainer);

    public abstract View onCreateContentView();


    /**
     * This field starts null and is updated only when isSkinChange reports a change.
     */
    private String mCurrentResId;

    public abstract void skinSwitch();

    public boolean customHeadContainerHeight() {
        return false;
    }

    public int getHeadContainerHeight() {
        return getResources().getDimensionPixelOffset(R.dimen.hp_px_44);
    }


    /**
     * 统一设置头部背景色
     */
    public boolean unifiedHeadBackground() {
        return true;
    }

    public boolean isPenetration() {
        return true;
    }

    public void setHeadContainerBackgroundColor(@ColorInt int color) {
        mHeadContainer.setBackgroundColor(color);
    }

    public void setHeadContainerBackgroudResource(@DrawableRes int resid) {
        mHeadContainer.setBackgroundResource(resid);
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The new id is stored first, because titleCompatibility reads mCurrentResId to choose
            // the status bar color.
            boolean isChanage = ThemeConfigUtil.isSkinChange(mCurrentResId);
            if (isChanage) {
                mCurrentResId = ThemeConfigUtil.getCurrentResId();
                titleCompatibility();
                skinSwitch();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {

        }
    }

    public void titleCompatibility() {
        try {
            // The skin id "defColor" gets a fixed color, and any other skin uses the theme's
            // navBar_backgroundColor. Exceptions are ignored.
            if (isDefaultSkin(mCurrentResId)) {
                TitleCompatibilityUtil.full(getWindow(), 0x50000000);
            } else
                TitleCompatibilityUtil.full(getWindow(), ThemeConfigUtil.getColor("navBar_backgroundColor"));
        } catch (Exception e) {

        }
    }

    private boolean isDefaultSkin(String currentResId) {
        String skinCurrentId;
        // A null or empty id falls back to the skin saved in SPUtils under "current_skin".
        if (!TextUtils.isEmpty(currentResId)) {
            skinCurrentId = currentResId;
        } else {
            skinCurrentId = SPUtils.getInstance().getString("current_skin");
        }
        return TextUtils.equals("defColor", skinCurrentId);
    }

    public Header getHeader() {
        return mHeader;
    }

    public void setHeaderVisibility(int visible) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        // The divider is first set to the requested visibility and then hidden by hideDivideLine,
        // so after this call it is GONE whatever value was passed.
        mDivideLine.setVisibility(visible);

        hideDivideLine();
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    public void showNoDataView(int resId, String textMsg, int outWidth, int outHeight) {
        // A zero image id or a missing empty view makes this method do nothing. Otherwise the
        // content view is hidden and the empty view is shown with the given image and text.
        if (resId == 0 || mNoDataView == null)
            return;

        ImageView imageView = $(mNoDataView, R.id.iv_base_empty_bg);
        imageView.setImageResource(resId);
        TextView textView = $(mNoDataView, R.id.tv_base_empty_bg);
        textView.setText(textMsg);

        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDestroy() {
        mHeader = null;
        mContentView = null;
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.hp_base_activity_base_title_layout;
    }

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * @return false表示点击过快
     */
    public boolean isRespondEvent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // The gap must be strictly greater than 1000 ms, and a rejected click does not move
        // lastClickTime. For example, after a click accepted at 5000, a click at 5800 gives a gap
        // of 800 and is refused, and a click at 6001 gives 1001 and is accepted.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            return true;
        }
        return false;
    }

    public void hideLoading() {
        mLoading.hide();
        mLoadingBody.setVisibility(View.GONE);
    }

    public void showLoading() {
        mLoading.show();
        mLoadingBody.setVisibility(View.VISIBLE);
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public void onBackPressed() {
        // While the loading overlay is showing, Back only hides it and the activity stays open.
        if (mLoadingBody.getVisibility() == View.VISIBLE) {
            hideLoading();
        } else {
            super.onBackPressed();
        }
    }
}
