/*
 * Abstract activity base that sets the shared title layout, binds the NavigationBar header and the
 * divider, and builds the page by calling initDataFromFront, then onCreateHeader, then addView.
 * addView adds the subclass content and then runs setViewListener and initDataForActivity.
 * onNewIntent repeats initDataFromFront and addView with the new intent, swapping out the old
 * content view. It also offers a loading dialog that uses a loader configured through
 * ConfigControlUtil when its loading status is on, and otherwise a lazily created
 * MapIssLoadingDialog. It adds loading and empty-page toggles, and closes the loading dialog in
 * onDestroy.
 */
package com.syvero.tmstore.view;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.syvero.tmap.R;
import com.syvero.tuser.common.base.view.ConfigControlUtil;
import com.syvero.toon.view.navigationBar.NavigationBar;

import java.util.Map;

public abstract class MapBaseTitleActivity extends MapBaseActivity {

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    public LinearLayout container;
    public View mNoDataView;
    protected View mContentView;
    protected View mDivideLine;
    /**
     * The Bundle given to onCreate, kept for getSavedInstanceState; null on a fresh start.
     */
    private Bundle mSavedInstanceState;
    private MapIssLoadingDialog mapIssLoadingDialog;
    private NavigationBar mHeader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById call here or in addView.
        setContentView(R.layout.map_base_title_layout);
        mSavedInstanceState = savedInstanceState;
        options.inJustDecodeBounds = true;
        mHeader = (NavigationBar) findViewById(R.id.header_container);
        mDivideLine = findViewById(R.id.main_layout_divider);
        // Runs before onCreateHeader, so the header can use data that initDataFromFront loads.
        initDataFromFront();
        onCreateHeader(mHeader);
        addView();
    }

    /**
     * 设置主题
     */
    protected void setTheme() {

    }

    /**
     * 初始化现显示的数据
     */
    public void initDataFromFront() {

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // setIntent makes getIntent return the new intent inside initDataFromFront; without
            // it, getIntent would still return the launching intent.
            setIntent(intent);
            initDataFromFront();
            if (mContentView != null) {
                // Removing the old content before addView keeps a single content view in the
                // container; a non-null mContentView means an earlier addView already set
                // container.
                container.removeView(mContentView);
            }
            addView();
        }
    }

    /**
     * container and mNoDataView are assigned only when onCreateContentView returns non-null. With
     * null content they stay null, and showLoadingNoData, which uses them, would throw.
     */
    private void addView() {
        mContentView = onCreateContentView();
        if (mContentView != null) {
            container = (LinearLayout) findViewById(R.id.main_layout_container);
            mNoDataView = container.findViewById(R.id.rl_base_empty);
            LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 0);
            linearParams.weight = 1;
            container.addView(mContentView, linearParams);

        }

        // Runs after the content is in place, on both create and new intent.
        setViewListener();

        initDataForActivity();
    }

    /**
     * 设置监听
     */
    public void setViewListener() {

    }

    public void initDataForActivity() {

    }

    /**
     * 创建独立头部，该部分控件在每一个页面都可见
     *
     * @param header 头部View
     */
    public abstract void onCreateHeader(NavigationBar header);

    /**
     * 创建页面内容
     *
     * @return 生成的实体View
     */
    public abstract View onCreateContentView();


    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * 设置标题分割线的可见性
     *
     * @param visible 可见性
     */
    public void setHeaderVisibility(int visible) {
        // Changes only the divider, not the header, and requires onCreate to have bound it.
        mDivideLine.setVisibility(visible);
    }

    /**
     * 获得存活的时候的数据
     *
     * @return 存活时候保存的Bundle
     */
    public Bundle getSavedInstanceState() {
        return mSavedInstanceState;
    }


    /**
     * 显示缓冲进度条
     *
     * @param mCancelable 是否可以取消
     */
    public void showLoadingDialog(boolean mCancelable) {
        showLoadingDialog(mCancelable, null);
    }

    /**
     * 显示缓冲进度条
     *
     * @param mCancelable 是否可以取消
     * @param mContent    缓冲条上面的提示
     */
    public void showLoadingDialog(boolean mCancelable, String mContent) {

        showLoadingDialog(mCancelable, mContent, null);
    }

    /**
     * 显示缓冲进度条
     *
     * @param mCancelable 是否可以取消
     * @param mContent    缓冲条上面的提示
     * @param map         额外的补充
     */
    public void showLoadingDialog(boolean mCancelable, String mContent, Map<String, Object> map) {
        //map中含有key "FLAG_ALT_FOCUSABLE_IM" 时，给弹出框窗口设置 FLAG_ALT_FOCUSABLE_IM
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).showLoading(mCancelable, mContent, map);
            }
        } else {
            cancelAble = mCancelable;
            // Built once with this activity; FLAG_ALT_FOCUSABLE_IM from map is applied only at
            // creation, and a dialog that is already showing is dismissed and shown again.
            if (mapIssLoadingDialog == null) {
                mapIssLoadingDialog = new MapIssLoadingDialog(this);
                if (map != null && mapIssLoadingDialog.getWindow() != null && map.get("FLAG_ALT_FOCUSABLE_IM") != null) {
                    mapIssLoadingDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                }
            } else {
                if (mapIssLoadingDialog.isShowing()) {
                    mapIssLoadingDialog.dismiss();
                }
            }
            mapIssLoadingDialog.setCancelable(cancelAble);
            mapIssLoadingDialog.show(mContent);
        }
    }

    /**
     * 关闭缓冲进度条
     */
    public void dismissLoadingDialog() {
        if (ConfigControlUtil.getInstance().getLoadingStatus()) {
            if (ConfigControlUtil.getInstance().getConfigLoading(this) != null) {
                ConfigControlUtil.getInstance().getConfigLoading(this).dismissLoading();
            }
        } else {
            cancelAble = true;

            if (mapIssLoadingDialog != null && mapIssLoadingDialog.isShowing()) {
                mapIssLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Last cancelable flag given to the built-in dialog; reset to true on dismiss.
     */
    private boolean cancelAble = true;


    public void showLoadingNoData(boolean isloading) {

        // Without an empty page view (no content view) there is nothing to show or hide here.
        if (mNoDataView == null) {
            return;
        }
        // Both children live inside the empty page. Loading shows the animated LoadingPageView and
        // hides the content; the other case hides both children and shows the content again.
        ImageView image = (ImageView) mNoDataView.findViewById(R.id.iv_base_empty_bg);
        LoadingPageView pView = (LoadingPageView) mNoDataView.findViewById(R.id.iv_base_empty_loading_bg);
        if (isloading) {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.VISIBLE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.GONE);
            }

            pView.applyAnimation();

            image.setVisibility(View.GONE);
            pView.setVisibility(View.VISIBLE);
        } else {
            if (mNoDataView != null) {
                mNoDataView.setVisibility(View.GONE);
            }
            if (mContentView != null) {
                mContentView.setVisibility(View.VISIBLE);
            }
            pView.clearAnimation();
            image.setVisibility(View.GONE);
            pView.setVisibility(View.GONE);
        }
    }

    /**
     * 隐藏无数据view并显示内容view
     */
    public void dismissNoDataView() {
        if (mNoDataView != null) {
            mNoDataView.setVisibility(View.GONE);
        }
        if (mContentView != null) {
            mContentView.setVisibility(View.VISIBLE);
        }

    }


    /**
     * The field initializer runs before onCreate, so options is non-null where onCreate sets
     * inJustDecodeBounds.
     */
    private BitmapFactory.Options options = new BitmapFactory.Options();

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a dialog that is still showing when the activity goes away; with a configured
        // loader, its dismissLoading is called instead.
        dismissLoadingDialog();
    }


    /**
     * 隐藏掉首标的分割线
     */
    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    private long lastClickTime = 0;

}
