/*
 * Base activity that sets the shared title layout as its content and inserts the view from
 * onCreateContentView under the header. onCreate reads intent data through initDataFromFront, then
 * addView attaches the content and calls setViewListener and initDataForActivity in that order.
 * onNewIntent runs the same sequence again with the new intent. It also provides loading dialogs,
 * handed to ConfigControlUtil's configured view when one exists, empty-state placeholder helpers
 * and a one-second click throttle.
 */
package com.syvero.tuser.common.base.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tuser.R;
import com.syvero.tutils.ThemeUtil;
import com.syvero.tutils.skin.ToonResourcesManager;
import com.syvero.tutils.ui.ScreenUtil;

import java.util.Calendar;
import java.util.Map;

/**
 * 有对话框
 * 有缺省布局
 * 紧靠title下面的底部的横分割线
 * 有标题
 * 有标题栏
 */
public abstract class BaseTitleActivity extends BaseActivity {
    /**
     * Looked up in addView only when the content is non-null; onNewIntent uses it to remove the
     * old content before adding new content.
     */
    public LinearLayout container;
    /**
     * Not assigned in this class; while it is null, showNoDataView and setNoDataView do nothing.
     */
    public View mNoDataView;
    /**
     * Holds the bundle from onCreate for getSavedInstanceState; onNewIntent does not change it.
     */
    private Bundle mSavedInstanceState;
    protected View mContentView;
    protected View mDivideLine;
    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;
    private RelativeLayout headerContainer;//添加父view的头布局
    private BitmapFactory.Options options = new BitmapFactory.Options();
    private long lastClickTime = 0;
    public static final int MIN_CLICK_DELAY_TIME = 1000;


    public abstract View onCreateContentView();

    /**
     * Intent data is read before addView so that onCreateContentView can use it, and
     * loadStyle(headerContainer) runs only after the content is attached.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tuser_base_title_layout);
        mSavedInstanceState = savedInstanceState;
        options.inJustDecodeBounds = true;
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        mDivideLine.setVisibility(View.GONE);
        initDataFromFront();
        addView();
        loadStyle(headerContainer);
    }

    protected void setTheme(){

    }

    public void initDataFromFront() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent before initDataFromFront reads it.
        // Removing the old content stops repeated intents from stacking views in the container.
        if (intent != null) {
            setIntent(intent);
            initDataFromFront();
            if (mContentView != null) {
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * setViewListener and initDataForActivity run even when onCreateContentView returns null.
     */
    private void addView() {
        mContentView = onCreateContentView();
        if (mContentView != null) {
			container = (LinearLayout) findViewById(R.id.main_layout_container);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, 0);
            // Height 0 with weight 1 lets the content take all the height left under the header
            // and divider.
            lp.weight = 1;
            container.addView(mContentView, lp);
        }
        setViewListener();
        initDataForActivity();
    }


    public void setViewListener() {
    }

    public void initDataForActivity() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void loadStyle() {
        super.loadStyle();
    }

    @Override
    protected void loadStyleWhenThemeChanged() {
        super.loadStyleWhenThemeChanged();
        // Recolours the header with ThemeUtil's title background when the theme changes.
        headerContainer.setBackgroundColor(ThemeUtil.getTitleBgColor());
    }


    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String content) {
        showLoadingDialog(cancelable, content, null);
    }

    public void showLoadingDialog(boolean cancelable, String content, Map<String, Object> params) {
        //如果重写了showLoading 则使用
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(cancelable, content, params);
            }
        } else {
            cancelAble = cancelable;
            // The dialog is created once and reused; one that is already showing is dismissed and
            // shown again so the new text and cancelable flag apply.
            if (issLoadingDialog == null) {
                issLoadingDialog = new IssLoadingDialog(this);
                // The IME flag is set only when the key maps to a non-null value, and only when
                // the dialog is first created.
                if (params != null && issLoadingDialog.getWindow() != null
                        && params.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM,
                            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            } else if (issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
            issLoadingDialog.setCancelable(cancelAble);
            issLoadingDialog.show(content);
        }
    }

    public void dismissLoadingDialog() {
        // Uses the same test as showLoadingDialog, so it closes whichever dialog that method used.
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    public void loadStyle(View view) {
    }

    /**
     * 数据返回的为空  展位图页面
     *
     * @param resId
     * @param content
     */
    public void showNoDataView(int resId, String content, int width, int height) {
        // Does nothing when resId is 0. The image is set as the ImageView's source, whereas
        // fillEmptyView sets it as the background.
        if (resId != 0 && mNoDataView != null) {
            ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            param.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(param);
            image.setImageResource(resId);
            TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            // The text shown is ToonResourcesManager's getString result for content.
            tv.setText(ToonResourcesManager.getInstance(this).getString(content));



            mContentView.setVisibility(View.GONE);

            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 数据返回的为空  展位
     *
     * @param resId
     * @param content 描述
     * @param buttonContent 按钮描述
     */
    public void setNoDataView(int resId, String content, String buttonContent, int width, int height,final RippleView.OnRippleCompleteListener mOnRippleCompleteListener) {
        // Shows the placeholder with an image, a text and a button inside a RippleView, and hides
        // the content. The given listener runs when the ripple completes.
        if (resId != 0 && mNoDataView != null) {

            ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            RippleView rv = (RippleView) mNoDataView.findViewById(R.id.rl_no_data);
            Button button = (Button) mNoDataView.findViewById(R.id.but_base_empty_bg);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            param.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(param);
            image.setImageResource(resId);
            TextView tv = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
            tv.setText(ToonResourcesManager.getInstance(this).getString(content));
            button.setText(ToonResourcesManager.getInstance(this).getString(buttonContent));
            rv.setOnRippleCompleteListener(mOnRippleCompleteListener);

            mContentView.setVisibility(View.GONE);
            image.setVisibility(View.VISIBLE);
            tv.setVisibility(View.VISIBLE);
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }

            if (rv != null) {
                rv.setVisibility(View.VISIBLE);
            }

        }
    }

    /**
     * 显示加载的loading界面
     */
    public void showLoadingNoData(boolean isShow) {
        // Swaps the content for the animated loading view, or back again. Unlike the fragment
        // version, it keeps no flag recording which state is shown.
        if (mNoDataView != null) {
            ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
            LoadingPageView loadPage = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
            if (isShow) {
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.VISIBLE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.GONE);
                }
                loadPage.applyAnimation();
                image.setVisibility(View.GONE);
                loadPage.setVisibility(View.VISIBLE);
            } else {
                if (mNoDataView != null) {
                    mNoDataView.setVisibility(View.GONE);
                }
                if (mContentView != null) {
                    mContentView.setVisibility(View.VISIBLE);
                }
                loadPage.clearAnimation();
                image.setVisibility(View.GONE);
                loadPage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 数据返回的为空  展位图页面
     *
     * @param resId
     * @param content
     */
    public void fillEmptyView(int resId, String content, int width, int height, View emptyview) {
        // Fills an empty view supplied by the caller, using the same child ids, instead of
        // mNoDataView. It changes no visibility, so the caller decides when to show it.
        if (resId != 0 && emptyview != null) {
            ImageView image = (ImageView) emptyview.findViewById(R.id.iv_base_empty_bg);
            LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ScreenUtil.getViewWidth(width), ScreenUtil.getViewWidth(height));
            param.gravity = Gravity.CENTER_HORIZONTAL;
            image.setLayoutParams(param);
            image.setBackgroundResource(resId);
            TextView tv = (TextView) emptyview.findViewById(R.id.tv_base_empty_bg);
            tv.setText(ToonResourcesManager.getInstance(this).getString(content));
        }
    }

    /**
     * 数据返回的为空  展位图页面 消失
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }

        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes any open loading dialog as the activity goes away.
        dismissLoadingDialog();
    }

    /**
     * 隐藏分割线 titleView的底部
     */
    public void hideDivideLine() {

        if (mDivideLine != null) {
            if (mDivideLine.getVisibility() == View.GONE) {
                return;
            }

            mDivideLine.setVisibility(View.GONE);
        }

    }

    /**
     * 是否响应事件
     */
    public boolean isRespondEvent(){
        // Example: after a call accepted at 2000 ms, calls up to and including 3000 return false;
        // a call at 3001 returns true and moves lastClickTime to 3001.
        boolean status = false;
        long cuttentTime = Calendar.getInstance().getTimeInMillis();
        if(cuttentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            lastClickTime = cuttentTime;
            status = true;
        }
        return status;
    }

}
