/*
 * Fragment counterpart of the base activity. It builds the same shared layout of header, divider,
 * empty view, loading overlay and subclass content, and it always adds status-bar padding to the
 * header. Data loads lazily: loadData is called when the fragment is shown and no load has been
 * recorded yet. The skin is checked again on resume. It also writes a result code and Bundle into
 * a FragmentStackEntity supplied through setStackEntity, and onFragmentResult is the hook for
 * receiving results.
 */
package com.syvero.customhomepage.base.view;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.base.view.mvp.IPresent;
import com.syvero.customhomepage.base.view.mvp.XFragment;
import com.syvero.tutils.ThemeConfigUtil;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.Calendar;

public abstract class BaseFragment<P extends IPresent> extends XFragment<P> {
    public FragmentStackManager mFSManager;
    protected AVLoadingIndicatorView mLoading;
    protected FrameLayout mLoadingBody;
    protected Header mHeader;
    protected View mContentView;
    protected View mNoDataView;
    protected View mDivideLine;

    protected final String TAG = this.getClass().getSimpleName();

    /**
     * 是否已加载过数据
     */
    private boolean isLoadedData = false;

    public boolean isLoadedData() {
        return isLoadedData;
    }

    public void setLoadedData(boolean loadedData) {
        isLoadedData = loadedData;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The stack manager singleton is fetched again on every attach.
        this.mFSManager = FragmentStackManager.getInstance();
    }

    @Override
    public void bindUI(View rootView) {
        super.bindUI(rootView);
        LinearLayout container = $(rootView, R.id.main_layout_container);
        /** 初始化headerView */
        RelativeLayout headerContainer = $(rootView, R.id.header_container);

        mHeader = onCreateHeader(headerContainer);
        if (mHeader != null) {
            // Unlike the activity, there is no isPenetration check and no theme background step;
            // every header that is created gets the status bar height added.
            mHeader.setPenetration();
        }

        /** 加载框 */
        mLoading = $(rootView, R.id.loading);
        mLoadingBody = $(rootView, R.id.fl_loading_body);
        mLoadingBody.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截加载中点击穿透
            }
        });

        /** 分割线*/
        mDivideLine = $(rootView, R.id.main_layout_divider);
        /** 无数据显示*/
        mNoDataView = $(container, R.id.rl_base_empty);

        /** 初始化contentView */
        mContentView = onCreateContentView();
        if (mContentView != null) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0);
            lp.weight = 1;
            //在回退的情况下，再次添加会抛出异常
            if (mContentView.getParent() != null) {
                ((ViewGroup) mContentView.getParent()).removeAllViews();
            }
            container.addView(mContentView, lp);
        }
    }

    public void showNoDataView(int resId, String textMsg, int outWidth, int outHeight) {
        if (resId == 0 || mNoDataView == null)
            return;

        ImageView imageView = $(mNoDataView, R.id.iv_base_empty_bg);
        imageView.setImageResource(resId);
        TextView textView = $(mNoDataView, R.id.tv_base_empty_bg);
        textView.setText(textMsg);

        mContentView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.VISIBLE);
    }

    /**
     * 创建头部
     */
    public abstract Header onCreateHeader(RelativeLayout headerContainer);

    public Header getHeader() {
        return mHeader;
    }

    public abstract View onCreateContentView();

    public void setHeaderVisibility(int visible) {
        if (mHeader != null && mHeader.getView() != null) {
            mHeader.getView().setVisibility(visible);
        }
        // Unlike the activity version, the divider keeps the visibility that was passed in.
        mDivideLine.setVisibility(visible);
    }

    public void hideDivideLine() {
        if (mDivideLine != null && mDivideLine.getVisibility() != View.GONE) {
            mDivideLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing in this class sets the loaded flag. A subclass must call setLoadedData(true), or
        // loadData will run every time the fragment is shown.
        if (!hidden) {
            if (!isLoadedData()) {
                //初次加载数据
                loadData();
            }
        }
    }

    /**
     * 初次加载/回退到前端并再次可见加载数据
     */
    protected void loadData() {

    }

    private String mCurrentResId;

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The skin id is stored only when it changes, and then skinSwitch recolors the views.
            // Exceptions from the theme utility are ignored.
            boolean isChanage = ThemeConfigUtil.isSkinChange(mCurrentResId);
            if (isChanage) {
                mCurrentResId = ThemeConfigUtil.getCurrentResId();
                skinSwitch();
            }
        } catch (Exception e) {

        }
    }

    public abstract void skinSwitch();

    /**
     * 使用Fragment + 标题栏的BasicFragment，建议重写此方法提供Back返回事件的监听
     */
    public boolean onBackPress() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.hp_base_activity_base_title_layout;
    }

    public static final int MIN_CLICK_DELAY_TIME = 1000;
    private long lastClickTime = 0;

    /**
     * This is the same 1000 ms throttle as in the activity: only a click more than 1000 ms after
     * the last accepted one returns true, and refused clicks do not extend the wait.
     */
    public boolean isRespondEvent() {
        long currentTime = Calendar.getInstance().getTimeInMillis();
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

    /////////////////////////////////////////////////////////////////////////
    // FragmentResult S
    /////////////////////////////////////////////////////////////////////////
    public static final int RESULT_CANCELED = 0;
    /**
     * RESULT_OK is -1, the same value as REQUEST_CODE_INVALID, so the two constants cannot be told
     * apart by value.
     */
    public static final int RESULT_OK = -1;
    public static final int REQUEST_CODE_INVALID = -1;

    /**
     * 用于拿到时间的结果，回调
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param result      返回数据，可为空
     */
    public void onFragmentResult(int requestCode, @ResultCode int resultCode, @Nullable Bundle result) {

    }

    /**
     * setStackEntity must have run first, because this writes to the entity directly.
     */
    protected final void setResult(@ResultCode int resultCode) {
        mStackEntity.setResultCode(resultCode);
    }

    /**
     * @param result 获取Bundle的方法为 bundle.putSerialiable(String key, T extends Seralizable)
     */
    protected final void setResult(@ResultCode int resultCode, @NonNull Bundle result) {
        // This form writes both the code and the Bundle. The single-argument form changes only the
        // code and leaves any earlier Bundle in place.
        mStackEntity.setResultCode(resultCode);
        mStackEntity.setResult(result);
    }

    private FragmentStackEntity mStackEntity;

    /**
     * This method is package-private and final, so only classes in this package can attach the
     * stack entity.
     */
    final void setStackEntity(@NonNull FragmentStackEntity stackEntity) {
        this.mStackEntity = stackEntity;
    }

    /////////////////////////////////////////////////////////////////////////
    // FragmentResult E
    /////////////////////////////////////////////////////////////////////////
}
