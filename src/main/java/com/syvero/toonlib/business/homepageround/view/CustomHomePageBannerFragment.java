/*
 * Builds a home page screen whose content is a vertical list of app groups under a banner header
 * and a search header, all inside a nested scroll view wrapped in a pull-to-refresh frame.
 * onCreateContentView wires it in a fixed order: views, then the two header operators, then a
 * local broadcast receiver, then the refresh and scroll listeners. The presenter drives it: a pull
 * starts onShow(false, false), and a visible resume starts onShow(true, true) unless a
 * normal-click flag asks to skip once. Results come back through the public setters, which split
 * the banner group out of the list and hand the rest to the adapter.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.toonlib.R;
import com.syvero.toonlib.business.homepageround.adapter.HomepageDataRAdapter;
import com.syvero.toonlib.business.homepageround.base.view.BaseFragment;
import com.syvero.toonlib.business.homepageround.base.view.Header;
import com.syvero.toonlib.business.homepageround.bean.AppGroupsBean;
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.GlobalSettingsBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.operator.CustomHomepageHeaderOperator;
import com.syvero.toonlib.business.homepageround.operator.HeaderSearchBannerOperator;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePageBannerPresenter;
import com.syvero.toonlib.business.homepageround.receiver.AuthChangeReceiver;
import com.syvero.toonlib.business.homepageround.util.HomepageRouter;
import com.syvero.toonlib.business.homepageround.util.ImmersedStatusBarUtil;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.util.ToastUtil;
import com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView;
import com.syvero.toonlib.business.homepageround.widget.HomePtrClassicHeader;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Iterator;
import java.util.List;

/**
 * Presenter-backed fragment whose header pieces are two operators resolved through
 * SpecialStartActivitiesUtil; isHideFragment decides whether resume work runs at all.
 */
public class CustomHomePageBannerFragment extends BaseFragment<CustomHomePageBannerPresenter> implements View.OnClickListener {

    private static final String TAG = "CustomHomePageFragment";
    protected BetterRecyclerView mMcHpList;
    protected LinearLayoutManager mHpLayoutManager;
    protected HomepageDataRAdapter mHpAdapter;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected NestedScrollView mScrollView;
    protected View mTopView;

    /**
     * One-shot flags read by onResume: mIsNormalClick skips the next reload, and mIsAllServerClick
     * is cleared after one reload.
     */
    protected boolean mIsNormalClick = false;
    protected boolean mIsAllServerClick = false;
    protected HeaderSearchBannerOperator mHeaderSearchOperator;
    protected CustomHomepageHeaderOperator mHeaderBannerOperator;

    protected AuthChangeReceiver mChangeReceiver;

    /**
     * Starts true, so onResume does nothing before the content view exists; it is cleared at the
     * end of onCreateContentView and afterwards follows onHiddenChanged.
     */
    protected boolean isHideFragment = true;
    /**
     * Holds the search header; it is hidden while a pull is being prepared and shown again on
     * reset.
     */
    protected FrameLayout mHeaderFrameLayout;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The base header container is hidden and no Header is returned, because the search and
        // banner headers live inside the content layout.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View view = View.inflate(getContext(), R.layout.activity_custom_newhomepage_banner, null);
        // Order matters: initView creates mPtrFrame, which initOperator hands to the banner
        // operator, and refreshView needs mScrollView, mTopView and mHeaderFrameLayout from the
        // first two calls.
        initView(view);
        initOperator(view);
        initOnClick();
        initReceiver();

        refreshView();
        isHideFragment = false;
        return view;
    }

    private void initReceiver() {
        mChangeReceiver = new AuthChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cst.auth.action.auth.info");
        intentFilter.addAction("cst.auth.action.auth.level");
        // Registered only with the local broadcast manager, for the two auth actions; onDestroy
        // unregisters this same instance.
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChangeReceiver, intentFilter);
    }


    @Override
    public void initData(Bundle savedInstanceState) {
        // 数据初始化数据
    }

    protected void initView(View view) {
        mPtrFrame = (HomepageCusPtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        mMcHpList = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);

        mHpLayoutManager = new LinearLayoutManager(getContext());

        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);
        // getP() must already return the presenter here, because its item-click listener is passed
        // to the adapter together with the refresh frame.
        mHpAdapter = new HomepageDataRAdapter(getContext(), getP().getOnItemClickAPPListener(), mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // Nested scrolling is off so the list scrolls together with mScrollView, which is the view
        // the pull check and the scroll offset are measured against.
        mMcHpList.setNestedScrollingEnabled(false);

        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);

        mTopView = view.findViewById(R.id.header_view);
        // Giving the header view focus at creation keeps the initial focus at the top of the
        // layout.
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);
        mTopView.requestFocus();
    }

    protected void initOperator(View view) {
        mHeaderFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_custom_search);

        // Each operator comes from SpecialStartActivitiesUtil and is null-checked, so init runs
        // only for the ones that are found.
        mHeaderSearchOperator = SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(HeaderSearchBannerOperator.class);
        if (mHeaderSearchOperator != null) {
            mHeaderSearchOperator.init(getActivity(), getP(), mHeaderFrameLayout);
        }

        mHeaderBannerOperator = SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(CustomHomepageHeaderOperator.class);
        if (mHeaderBannerOperator != null) {
            mHeaderBannerOperator.init(getActivity(), getP(), view, mPtrFrame);
        }
    }


    protected void refreshView() {
        // While the pull header is being prepared, the search header is hidden and the status bar
        // is made dark; onUIReset undoes both once the frame is back at rest.
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {
                mHeaderFrameLayout.setVisibility(View.GONE);
                ImmersedStatusBarUtil.setDarkStatusBar(getActivity());
            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {
            }

            @Override
            public void onUIReset() {
                mHeaderFrameLayout.setVisibility(View.VISIBLE);
                ImmersedStatusBarUtil.setLightStatusBar(getActivity());
            }
        });


        mPtrFrame.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when mScrollView, rather than the frame's direct content,
                // is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }


            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads through the presenter with both flags false, unlike the resume
                // path; refreshComplete ends the pull animation afterwards.
                getP().onShow(false, false);
            }

        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top view's screen y is negated to get how far the header has moved up: at y
                // = -120 the offset is 120, and at y = 80 it is -80.
                int[] location = new int[2];
                mTopView.getLocationOnScreen(location);
                int locY = -location[1];
                if (mHeaderSearchOperator != null) {
                    mHeaderSearchOperator.setViewGradient(locY);
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHideFragment = hidden;
        if (!hidden) {//显示出来
            // 切换成浅状态栏的和字体颜色
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skipped while hidden, and also before onCreateContentView, since isHideFragment starts
        // true.
        if (!isHideFragment) {
            // 切换成浅状态栏的和字体颜色
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
            HomepageRouter.songleInit(getActivity());

            if (null != getP()) {
                // A normal click uses up its flag and skips the reload once; an all-server click
                // clears its flag after reloading; in every other case a visible resume reloads
                // with onShow(true, true).
                if (mIsNormalClick) {
                    mIsNormalClick = false;
                } else if (mIsAllServerClick) {
                    getP().onShow(true, true);
                    mIsAllServerClick = false;
                } else {
                    getP().onShow(true, true);
                }
            }

            if(mHeaderBannerOperator !=null){
                // The banner operator is resumed only while visible, whereas onPause pauses it
                // whenever it exists.
                mHeaderBannerOperator.onResume();
            }
        }
    }


    @Override
    public void skinSwitch() {
        mHeaderSearchOperator.skinSwitch();
    }

    public void setHeadViewBack(BackgroundBean back) {
        setNavSearchHint(back.getSearchContent());
    }

    public void setHeadViewSetting(GlobalSettingsBean back) {
        mHeaderSearchOperator.setHeadViewSetting(back);
    }

    public void setUserApproveStatus(String statusCode) {
        mHeaderBannerOperator.setUserApproveStatus(statusCode);
    }

    public void setFirstPageInfo(HomePageResponse data) {
        // A null response or a null group list leaves the current list untouched.
        if (data == null || data.getAppGroups() == null) {
            return;
        }

        AppGroupsBean bannerGroup = null;
        //过滤掉头数据
        Iterator<AppGroupsBean> iter = data.getAppGroups().iterator();

        // Every group with style "1010" is removed from the response's own list, and if several
        // match, the last one becomes bannerGroup. For example, styles [1010, 2, 1010, 3] leave
        // [2, 3] for the adapter, and the third entry becomes the banner.
        while (iter.hasNext()) {
            AppGroupsBean tempBean = iter.next();
            if (tempBean.getStyle().equals("1010")) {
                bannerGroup = tempBean;
                iter.remove();
            }
        }

        mHpAdapter.setList(data.getAppGroups(), data.getSpecialGroups());
        // Called even when no group matched, in which case the banner operator receives null.
        mHeaderBannerOperator.setBannerUpdate(bannerGroup);
    }

    public void setNormalClick(boolean normalClick) {
        mIsNormalClick = normalClick;
    }

    public void setAllServerClick(boolean allServerClick) {
        mIsAllServerClick = allServerClick;
    }

    public void setRegionList(RegionResponse beans) {
        mHeaderSearchOperator.setRegionList(beans);
    }

    public void setCustomServices(List<FirstPageInfo> beans) {
        mHpAdapter.setMyCustomApps(beans);
    }


    public void firstDPFStatus(RoleBean roleBean) {
        mHeaderSearchOperator.firstDPFStatus(roleBean);
    }

    protected void initOnClick() {

    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHeaderBannerOperator != null) {
            mHeaderBannerOperator.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration made in initReceiver.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChangeReceiver);
        if (null != getP()) {
            getP().onDestroyPresenter();
        }
    }

    @Override
    public CustomHomePageBannerPresenter newP() {
        return SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(CustomHomePageBannerPresenter.class);
    }

    public boolean isHideFragment() {
        return isHideFragment;
    }

    public void showLoadingDialogs(boolean isshow) {
        // The flag is not read; showLoading is called either way.
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.homepage_round_empty_open_net));
    }

    public void setNavSearchHint(String hint) {
        mHeaderSearchOperator.setNavSearchHint(hint);
    }

    public void refreshComplete() {
        // The guard is needed because mPtrFrame is set only once initView has run.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    public void showToast(String message) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(message)) {
            ToastUtil.showTextViewPrompt(message);
        }
    }
}
