/*
 * Lays out a screen with a title bar, a divider and a content area in a vertical container that
 * also holds an empty page. A subclass builds the header through onCreateHeader and the content
 * through onCreateContentView. onCreate and onNewIntent both run initDataFromFront and then
 * addView, which adds the content with weight 1 and calls setViewListener and initDataForActivity;
 * onNewIntent first removes the previous content. Helper methods switch between the content and
 * the empty page, which can be static, carry a button or show a loading animation. Others show or
 * dismiss a loading dialog through ConfigControlUtil or a local IssLoadingDialog and throttle
 * repeated clicks.
 */
package com.syvero.tcontactcommon.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontactcommon.R;
import com.syvero.tcontactcommon.utils.ScreenUtil;
import com.syvero.tcontactcommon.utils.SharedPreferencesUtil;
import com.syvero.tcontactcommon.utils.ThemeUtil;
import com.syvero.tcontactcommon.utils.ToonResourcesManager;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tcontactcommon.view.base.LoadingPageView;
import com.syvero.tcontactcommon.view.base.RippleView;
import com.syvero.tuser.common.base.view.ConfigControlUtil;
import com.syvero.tcontactcommon.view.view.IssLoadingDialog;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.Calendar;
import java.util.Map;

public abstract class BaseTitleActivity extends BaseActivity {

    protected Header mHeader;

    /**
     * Assigned only in addView when the content view is non-null; it stays null otherwise.
     */
    public LinearLayout container;

    // 分隔线
    protected View mDivideLine;
    /**
     * 无数据的状态
     */
    public View mNoDataView;

    private Bundle mSavedInstanceState;

    public abstract View onCreateContentView();

    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    private RelativeLayout headerContainer;

    protected View mContentView;

    private IssLoadingDialog issLoadingDialog;
    private boolean cancelAble = true;

    private BitmapFactory.Options options = new BitmapFactory.Options();
    private boolean isToast = true;

    private long lastClickTime = 0;
    /**
     * In milliseconds. isRespondEvent accepts a click only when more than this has passed since
     * the last accepted click.
     */
    public static final int MIN_CLICK_DELAY_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tcontact_base_title_layout);
        mSavedInstanceState = savedInstanceState;
        options.inJustDecodeBounds = true;
        headerContainer = (RelativeLayout) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        // Runs before onCreateHeader and addView, so the data it prepares is in place when the
        // header and the content are built.
        initDataFromFront();
        mHeader = onCreateHeader(headerContainer);
        addView();
        // Colors the header container after the subclass has built the header into it.
        loadStyle(headerContainer);
    }

    // 初始化请求数据
    public void initDataFromFront() {
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if(intent != null){
            // setIntent comes first, so getIntent in initDataFromFront and in the content builders
            // returns the new intent.
            setIntent(intent);
            initDataFromFront();
            // The old content is removed before addView inserts a newly built one; the header is
            // not rebuilt.
            if(mContentView != null) {
                container.removeView(mContentView);
            }
            addView();
        }
    }

    private void addView() {
        // A null content view leaves container and mNoDataView unset, which makes showNoDataView,
        // setNoDataView and showLoadingNoData return early.
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout)findViewById(R.id.main_layout_container);
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            // Height 0 with weight 1 lets the content fill whatever space the container's other
            // children leave.
            LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            container.addView(mContentView, lp);
        }
        // Listeners are set and data loading starts even when there is no content view.
        setViewListener();
        initDataForActivity();
    }

    public void setViewListener() {
    }

    public void initDataForActivity() {
    }

    protected void setTheme() {
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void loadStyleWhenThemeChanged() {
        super.loadStyleWhenThemeChanged();
        // On a theme change, the header container takes the navBar_backgroundColor value from
        // ThemeConfigUtil.
        headerContainer.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
    }

    public Header getHeader() {
        return mHeader;
    }

    /**
     * 设置标题栏及分隔线的可见性
     */
    public void setHeaderVisibility(int visible) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        // The divider changes visibility even when there is no header view.
        mDivideLine.setVisibility(visible);
    }

    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }

    public void showLoadingDialog(boolean cancelable) {
        showLoadingDialog(cancelable, null);
    }

    public void showLoadingDialog(boolean cancelable, String note) {
        showLoadingDialog(cancelable, note, null);
    }

    /**
     * The note and the map go to the configured loader. The local dialog sets
     * FLAG_ALT_FOCUSABLE_IM when the map holds any non-null value for that key, and only when the
     * dialog is first created, so a map passed on a later call does not change it.
     */
    public void showLoadingDialog(boolean cancelable, String note, Map<String, Object> map) {
            if (ConfigControlUtil.getInstance().getLoadingStatus()) {
                if (ConfigControlUtil.getInstance().getConfigLoading(BaseTitleActivity.this) != null) {
                    ConfigControlUtil.getInstance().getConfigLoading(BaseTitleActivity.this).showLoading(cancelable, note, map);
                }
            }else{
                cancelAble = cancelable;
                if (issLoadingDialog == null) {
                    issLoadingDialog = new IssLoadingDialog(this);
                    if(map != null && issLoadingDialog.getWindow() != null && map.get("FLAG_ALT_FOCUSABLE_IM")!= null){
                        issLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    }
                } else if (issLoadingDialog.isShowing()) {
                    // A dialog that is already showing is dismissed first, so the new cancelable
                    // flag and note apply to the next show.
                    issLoadingDialog.dismiss();
                }
                issLoadingDialog.setCancelable(cancelAble);
                issLoadingDialog.show(note);
            }
    }

    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        }else {
            // The local path resets cancelAble to true.
            cancelAble = true;
            if (issLoadingDialog != null && issLoadingDialog.isShowing()) {
                issLoadingDialog.dismiss();
            }
        }
    }

    /**
     * 已登录时设置标题栏背景色
     */
    public void loadStyle(View view) {

        // The background is set only when a user id is stored; otherwise the layout's own color
        // stays.
        if (!TextUtils.isEmpty(SharedPreferencesUtil.getInstance().getUserId())) {
            view.setBackgroundColor(ThemeUtil.getTitleBgColor());
        }
    }

    /**
     * 显示无数据页面，隐藏内容视图
     */
    public void showNoDataView(int resId, String errorMsg, int widthDP, int heightDP) {

        // A 0 resource id or a missing empty page makes this do nothing.
        if (resId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        // Both width and height are converted with ScreenUtil.getViewWidth.
        LayoutParams lp = new LayoutParams(ScreenUtil.getViewWidth(widthDP), ScreenUtil.getViewWidth(heightDP));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(lp);
        imageView.setImageResource(resId);
        TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        textView.setText(ToonResourcesManager.getInstance(this).getString(errorMsg));

        // mContentView is non-null here, because mNoDataView is set only when addView had content.
        mContentView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        // Stops any loading animation left running by showLoadingNoData.
        LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        if (loadingLayout != null) {
            loadingLayout.clearAnimation();
            loadingLayout.setVisibility(View.GONE);
        }
        mNoDataView.setVisibility(View.VISIBLE);

    }

    /**
     * 显示带按钮的无数据页面，隐藏内容视图
     */
    public void setNoDataView(int resId, String errorMsg, String butMsg, int widthDP, int heightDP, RippleView.OnRippleCompleteListener listener) {

        if (resId == 0 || mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        RippleView rippleView = (RippleView)mNoDataView.findViewById(R.id.rl_no_data);
        Button button = (Button)mNoDataView.findViewById(R.id.but_base_empty_bg);
        LayoutParams lp = new LayoutParams(ScreenUtil.getViewWidth(widthDP), ScreenUtil.getViewWidth(heightDP));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(lp);
        imageView.setImageResource(resId);
        TextView textView = (TextView) mNoDataView.findViewById(R.id.tv_base_empty_bg);
        textView.setText(ToonResourcesManager.getInstance(this).getString(errorMsg));
        button.setText(ToonResourcesManager.getInstance(this).getString(butMsg));
        // The listener goes on the RippleView found by rl_no_data, not on the button itself.
        rippleView.setOnRippleCompleteListener(listener);

        mContentView.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        textView.setVisibility(View.VISIBLE);
        mNoDataView.setVisibility(View.VISIBLE);
        rippleView.setVisibility(View.VISIBLE);

    }

    /**
     * Does nothing when there is no empty page view, as when the content view is null.
     */
    public void showLoadingNoData(boolean isShow) {
        if (mNoDataView == null) {
            return;
        }
        ImageView imageView = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LoadingPageView loadingLayout = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        // Showing hides the content and the image and starts the loading animation; hiding
        // restores the content and hides both the image and the loader.
        if (isShow) {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }
            // The animation starts before the loader is made visible.
            loadingLayout.applyAnimation();
            imageView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            loadingLayout.clearAnimation();
            imageView.setVisibility(View.GONE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 填充 空白页面的样子
     */
    public void fillEmptyView(int resId, String errorMsg, int widthDP, int heightDP,View view){
        // Fills any view that holds the same empty-page ids and does not change visibility.
        if (resId == 0 || view == null) {
            return;
        }
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_base_empty_bg);
        LayoutParams lp = new LayoutParams(ScreenUtil.getViewWidth(widthDP), ScreenUtil.getViewWidth(heightDP));
        lp.gravity = Gravity.CENTER_HORIZONTAL;
        imageView.setLayoutParams(lp);
        // The image is set as a background here, unlike showNoDataView, which uses
        // setImageResource.
        imageView.setBackgroundResource(resId);
        TextView textView = (TextView) view.findViewById(R.id.tv_base_empty_bg);
        textView.setText(ToonResourcesManager.getInstance(this).getString(errorMsg));
    }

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
        // Runs after super.onDestroy and closes a loading dialog still open on this activity.
        dismissLoadingDialog();
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    /**
     * Rejected clicks do not move lastClickTime. For example, after a click accepted at 10000 ms,
     * one at 10800 is rejected (a gap of 800, not above 1000), and one at 11001 is accepted.
     */
    public boolean isRespondEvent() {
        boolean isFlage = true;
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Uses wall-clock time from Calendar, so a change to the system clock shifts the window.
        if (currentTime - lastClickTime > MIN_CLICK_DELAY_TIME) {
            isFlage = true;
            lastClickTime = currentTime;
        } else {
            isFlage = false;
        }
        return isFlage;
    }

}
