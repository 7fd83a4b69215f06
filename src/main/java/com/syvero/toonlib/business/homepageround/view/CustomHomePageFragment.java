/*
 * Builds a home page screen with a life area, a search header and a vertical list of app groups,
 * all inside a nested scroll view wrapped in a pull-to-refresh frame. It can also host a child
 * fragment supplied from outside. setCustomHomeHeaderFragment must come before onCreateContentView
 * for that child to be added and for its callback to reach the search operator. A pull reloads
 * through the presenter and notifies the callback. A visible resume notifies the callback when the
 * child is added, reloads unless a normal-click flag skips it once, and sends homepage data
 * through HSensorsUtils.
 */
package com.syvero.toonlib.business.homepageround.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.syvero.toonlib.business.homepageround.bean.BackgroundBean;
import com.syvero.toonlib.business.homepageround.bean.FirstPageInfo;
import com.syvero.toonlib.business.homepageround.bean.GlobalSettingsBean;
import com.syvero.toonlib.business.homepageround.bean.HomePageResponse;
import com.syvero.toonlib.business.homepageround.bean.LifeBean;
import com.syvero.toonlib.business.homepageround.bean.RegionResponse;
import com.syvero.toonlib.business.homepageround.bean.RoleBean;
import com.syvero.toonlib.business.homepageround.listener.HeadFragmentCallback;
import com.syvero.toonlib.business.homepageround.operator.HeaderSearchOperator;
import com.syvero.toonlib.business.homepageround.operator.LifeLayoutOperator;
import com.syvero.toonlib.business.homepageround.presenter.CustomHomePagePresenter;
import com.syvero.toonlib.business.homepageround.util.HSensorsUtils;
import com.syvero.toonlib.business.homepageround.util.ImmersedStatusBarUtil;
import com.syvero.toonlib.business.homepageround.util.SpecialStartActivitiesUtil;
import com.syvero.toonlib.business.homepageround.util.ToastUtil;
import com.syvero.toonlib.business.homepageround.widget.BetterRecyclerView;
import com.syvero.toonlib.business.homepageround.widget.HomepageCusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

/**
 * Presenter-backed fragment whose header pieces are two operators resolved through
 * SpecialStartActivitiesUtil, plus an optional child fragment placed in home_biz_container.
 */
public class CustomHomePageFragment extends BaseFragment<CustomHomePagePresenter> implements View.OnClickListener {

    private static final String TAG = "CustomHomePageFragment";
    protected BetterRecyclerView mMcHpList;

    protected LinearLayoutManager mHpLayoutManager;
    protected HomepageDataRAdapter mHpAdapter;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected NestedScrollView mScrollView;
    protected View mTopView;
    /**
     * Receives the root view and the refresh frame, and later the background, the weather data and
     * the scroll offset.
     */
    protected LifeLayoutOperator mLifeLayoutOperator;
    protected boolean mIsNormalClick = false;
    protected boolean mIsAllServerClick = false;
    protected HeaderSearchOperator mHeaderSearchOperator;
    /**
     * Starts true, so onResume does nothing before the content view exists; it is cleared at the
     * end of onCreateContentView and afterwards follows onHiddenChanged.
     */
    protected boolean isHideFragment = true;
    /**
     * The child fragment and its callback are both set by setCustomHomeHeaderFragment, and either
     * may stay null.
     */
    protected Fragment mHomeBizFragment;
    protected HeadFragmentCallback mCallback;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The base header container is hidden and no Header is returned, because the headers live
        // inside the content layout.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View view = View.inflate(getContext(), R.layout.activity_custom_newhomepage, null);
        // initView must run first, because initOperator passes mPtrFrame to the life operator, and
        // refreshView reads mScrollView, mTopView and both operators.
        initView(view);
        initOperator(view);
        initOnClick();
        refreshView();
        isHideFragment = false;
        return view;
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
        // to the adapter.
        mHpAdapter = new HomepageDataRAdapter(getContext(), getP().getOnItemClickAPPListener(),mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // Nested scrolling is off so the list scrolls together with mScrollView, which the pull
        // check and the scroll offset use.
        mMcHpList.setNestedScrollingEnabled(false);

        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);

        mTopView = view.findViewById(R.id.topview);
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);
        mTopView.requestFocus();
    }

    protected void initOperator(View view) {
        mLifeLayoutOperator = SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(LifeLayoutOperator.class);
        if (mLifeLayoutOperator != null) {
            mLifeLayoutOperator.init(getActivity(), view,mPtrFrame);
        }
        FrameLayout frameLayout = (FrameLayout) view.findViewById(R.id.fragment_custom_search);
        mHeaderSearchOperator = SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(HeaderSearchOperator.class);
        if (mHeaderSearchOperator != null) {
            mHeaderSearchOperator.init(getActivity(), getP(), frameLayout);
        }
        // The child fragment is added only when it has been set and is not yet added, and the
        // commit allows state loss. Any exception from this block, including one from handing the
        // callback to the search operator, is printed and swallowed, so view creation still
        // returns.
        try {
            if (mHomeBizFragment != null && !mHomeBizFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.home_biz_container, mHomeBizFragment).commitAllowingStateLoss();
            }
            mHeaderSearchOperator.setCallback(mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Must be called before onCreateContentView, because the fragment is placed and the callback
     * handed to the search operator only inside initOperator; the refresh paths read mCallback
     * whenever they run.
     */
    public void setCustomHomeHeaderFragment(Fragment fragment, HeadFragmentCallback callback) {
        mHomeBizFragment = fragment;
        mCallback = callback;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    protected void refreshView() {
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is allowed only when mScrollView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull reloads through the presenter with both flags false and, when a callback
                // was given, asks the child side to refresh as well.
                getP().onShow(false, false);
                if (mCallback != null) {
                    mCallback.onRefresh();
                }
            }

        });

        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The top view's screen y is negated into an upward offset, for example y = -120
                // gives 120, and the same value drives both the search gradient and the life-area
                // background.
                int[] location = new int[2];
                mTopView.getLocationOnScreen(location);
                int locY = -location[1];
                if (mHeaderSearchOperator != null) {
                    mHeaderSearchOperator.setViewGradient(locY);
                }
                if (mLifeLayoutOperator != null) {
                    mLifeLayoutOperator.setBackgroundParams(locY);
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

            if (null != getP()) {

                // The child is told to refresh only when it is attached and a callback exists;
                // this runs before the reload decision, so it happens even when a normal click
                // skips the reload.
                if (mHomeBizFragment != null && mHomeBizFragment.isAdded() && mCallback != null) {
                    mCallback.onRefresh();
                }


                // A normal click uses up its flag and skips the reload once; an all-server click
                // clears its flag after reloading; otherwise the screen reloads with onShow(true,
                // true).
                if (mIsNormalClick) {
                    mIsNormalClick = false;
                } else if (mIsAllServerClick) {
                    getP().onShow(true, true);
                    mIsAllServerClick = false;
                } else {
                    getP().onShow(true, true);
                }
            }

            // Sent on every visible resume, whether or not a reload happened, because it sits
            // outside the presenter check.
            HSensorsUtils.sendHomepageSensorsData();
        }
    }


    @Override
    public void skinSwitch() {

    }

    public void setHeadViewBack(BackgroundBean back) {
        //设置背景
        setNavSearchHint(back.getSearchContent());
        // The search hint comes from the background bean, and then the bean itself goes to the
        // life operator.
        mLifeLayoutOperator.setHeadViewBack(back);
    }

    public void setHeadViewSetting(GlobalSettingsBean back) {
        mHeaderSearchOperator.setHeadViewSetting(back);
    }


    public void setFirstPageInfo(HomePageResponse data) {
        // All app groups go to the adapter as received, and none is filtered out here.
        mHpAdapter.setList(data.getAppGroups(), data.getSpecialGroups());
    }

    public void setWeatherInfo(LifeBean lifeBean) {
        mLifeLayoutOperator.setWeatherInfo(lifeBean);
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
    public void onDestroy() {
        super.onDestroy();
        if (null != getP()) {
            getP().onDestroyPresenter();
        }
    }

    @Override
    public CustomHomePagePresenter newP() {
        return SpecialStartActivitiesUtil.getInstance().
                getCurrentVersionObj(CustomHomePagePresenter.class);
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
