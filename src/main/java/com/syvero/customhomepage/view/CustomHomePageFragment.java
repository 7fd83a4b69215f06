/*
 * Drives a home screen as a fragment: a pull-to-refresh frame wraps a NestedScrollView that holds
 * a non-scrolling RecyclerView list, a search header, a life-circle area and a child business
 * fragment. onCreateContentView builds the views, then the operators, then the refresh and scroll
 * listeners, in that order, because each later step uses fields set by the earlier ones. The
 * presenter loads data and hands it back through the public setters, which pass it on to the
 * adapter or to one of the operators. Scrolling turns the top view's on-screen offset into a
 * distance for the header gradient and the background. isHideFragment records whether the fragment
 * is visible, and onResume reloads only while it is.
 */
package com.syvero.customhomepage.view;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.HomepageDataRAdapter;
import com.syvero.customhomepage.base.view.BaseFragment;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.BackgroundBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.listener.HeadFragmentCallback;
import com.syvero.customhomepage.operator.HeaderSearchOperator;
import com.syvero.customhomepage.operator.LifeLayoutOperator;
import com.syvero.customhomepage.presenter.CustomHomePagePresenter;
import com.syvero.customhomepage.util.HSensorsUtils;
import com.syvero.tuser.common.base.view.ImmersedStatusBarUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

public class CustomHomePageFragment extends BaseFragment<CustomHomePagePresenter> implements View.OnClickListener {

    private static final String TAG = CustomHomePageFragment.class.getSimpleName();
    protected BetterRecyclerView mMcHpList;
    protected LinearLayoutManager mHpLayoutManager;
    protected HomepageDataRAdapter mHpAdapter;
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected HPAuthFragment mHomeBizFragment;
    protected LifeLayoutOperator mLifeLayoutOperator;
    protected HeaderSearchOperator mHeaderSearchOperator;
    protected NestedScrollView mScrollView;
    protected View mTopView;
    /**
     * When set, the next visible onResume skips its reload and clears this flag.
     */
    protected boolean mIsNormalClick = false;
    /**
     * When set, the next visible onResume calls onShow(true,true) and clears this flag.
     */
    protected boolean mIsAllServerClick = false;
    /**
     * Starts true and becomes false once the content view is built, so onResume does nothing
     * before the views exist; onHiddenChanged keeps it in step afterwards.
     */
    protected boolean isHideFragment = true;
    protected HeadFragmentCallback mCallback;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // The base header container is hidden and no Header is returned; the inflated layout has
        // its own search area.
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // On API 19 and above, the base class's divider line is hidden.
            mDivideLine.setVisibility(View.GONE);
        }
        View view = View.inflate(getContext(), R.layout.hp_activity_custom_newhomepage, null);
        initView(view);
        initOperator(view);
        initOnClick();
        refreshView();
        // Cleared only after every view and listener is set up, because onResume reads this flag
        // before it touches the presenter and the operators.
        isHideFragment = false;
        return view;
    }

    protected void initView(View view) {
        mPtrFrame = (HomepageCusPtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        mMcHpList = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        mHpLayoutManager = new LinearLayoutManager(getContext());
        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);

        // getP() is used here without a null check, so the presenter must already exist when the
        // content view is created.
        mHpAdapter = new HomepageDataRAdapter(getContext(),getP().getOnItemClickAPPListener(),mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // With nested scrolling off, the list moves with mScrollView, which is why the refresh
        // check tests mScrollView and not the list.
        mMcHpList.setNestedScrollingEnabled(false);


        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        mTopView = view.findViewById(R.id.topview);
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);
        // Giving the top view focus keeps focus off the list when the layout first runs.
        mTopView.requestFocus();

    }

    protected void initOperator(View view) {
        /** 生活圈 */
        mLifeLayoutOperator = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(LifeLayoutOperator.class);
        // The versioned lookup can return null, so init runs only when an operator exists; the
        // scroll listener repeats this null check.
        if(mLifeLayoutOperator != null){
            mLifeLayoutOperator.init(getActivity(), view, mPtrFrame);
        }
        /** 搜索 */
        FrameLayout searchView = (FrameLayout) view.findViewById(R.id.fragment_custom_search);
        mHeaderSearchOperator = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(HeaderSearchOperator.class);
        if(mHeaderSearchOperator != null) {
            mHeaderSearchOperator.init(getActivity(), getP(), searchView);
        }
        /** 业务 */
        try {
            mHomeBizFragment = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(HPAuthFragment.class);
            // isAdded stops the same fragment from being added twice. commitAllowingStateLoss lets
            // the replace go through even after the activity has saved its state.
            if (mHomeBizFragment != null && !mHomeBizFragment.isAdded()) {
                getChildFragmentManager().beginTransaction().replace(R.id.home_biz_container, mHomeBizFragment).commitAllowingStateLoss();
            }
            // A null child fragment throws here and is caught, which leaves mCallback null. Every
            // use of mCallback in this class checks for null.
            mCallback = mHomeBizFragment.getCallback();
            mHeaderSearchOperator.setCallback(mCallback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CustomHomePagePresenter newP() {
        // The presenter comes from the same versioned lookup as the operators and the child
        // fragment.
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePagePresenter.class);
    }

    protected void refreshView() {
        //下拉刷新
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Pull-to-refresh may start only when mScrollView is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A manual refresh calls onShow(false,false), while onResume calls
                // onShow(true,true). It also asks the child business fragment to refresh through
                // its callback.
                getP().onShow(false,false);
                if (mCallback != null){
                    mCallback.onRefresh();
                }
            }
        });

         mScrollView.setOnScrollChangeListener((NestedScrollView.OnScrollChangeListener) (v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
             int[] location = new int[2];
             mTopView.getLocationOnScreen(location);
             // The y position is negated so that scrolling up gives a growing distance. For
             // example, a top view reported at screen y -120 gives locY 120, and a top view
             // sitting 50 pixels down gives -50.
             int locY = -location[1];//获取y方向滑动的距离值
             if(mHeaderSearchOperator != null){
                 mHeaderSearchOperator.setViewGradient(locY);
             }
             if(mLifeLayoutOperator != null) {
                 mLifeLayoutOperator.setBackgroundParams(locY);
             }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHideFragment = hidden;
        // The light status bar is applied again each time the fragment is shown.
        if(!hidden){
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if(!isHideFragment){
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
            if(getP() != null){
                // The child fragment refreshes only when it is attached and its callback was
                // found.
                if (mHomeBizFragment != null && mHomeBizFragment.isAdded() && mCallback != null) {
                    mCallback.onRefresh();
                }
                // The branches run in order: a normal click skips the reload once, an all-services
                // click reloads and clears its flag, and every other case reloads.
                if(mIsNormalClick){
                    mIsNormalClick = false;
                }else if(mIsAllServerClick){
                    getP().onShow(true,true);
                    mIsAllServerClick = false;
                }else{
                    getP().onShow(true,true);
                }
            }
            // Sensors data is sent on every resume while the fragment is visible, even when getP()
            // is null.
            HSensorsUtils.sendHomepageSensorsData();
        }
    }

    @Override
    public void skinSwitch() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getP() != null){
            // The presenter's onDestroyPresenter is called when the fragment is destroyed, but
            // only if a presenter exists.
            getP().onDestroyPresenter();
        }
    }

    public void setHeadViewBack(BackgroundBean back) {
        // The background bean supplies the search hint first, then goes to the life-circle
        // operator.
        setNavSearchHint(back.getSearchContent());
        mLifeLayoutOperator.setHeadViewBack(back);
    }

    public void setHeadViewSetting(GlobalSettingsBean back) {
        mHeaderSearchOperator.setHeadViewSetting(back);
    }

    public void setFirstPageInfo(HomePageResponse data) {
        // The adapter receives the app groups and the special groups together in a single call.
        mHpAdapter.setList(data.getAppGroups(), data.getSpecialGroups());
    }

    public void setItemData(String tcardId, Object obj){
       // Updates the single adapter item keyed by tcardId with obj.
       mHpAdapter.setItemData(tcardId, obj);
    }

    public void setWeatherInfo(LifeBean lifeBean) {
        mLifeLayoutOperator.setWeatherInfo(lifeBean);
    }

    public void setNormalClick(boolean normalClick) {
        mIsNormalClick = normalClick;
    }

    public void setAllServerClick(boolean isallClick) {
        mIsAllServerClick = isallClick;
    }

    public void setRegionList(RegionResponse beans){
        mHeaderSearchOperator.setRegionList(beans);
    }
    public void setCustomServices(List<FirstPageInfo> myApps) {
        // The user's own list of apps goes to the adapter separately from the page groups.
        mHpAdapter.setMyCustomApps(myApps);
    }

    public void firstRoleStatus(RoleBean roleBean) {
        mHeaderSearchOperator.firstRoleStatus(roleBean);
    }

    public void initRoleDialogStatus() {
        mHeaderSearchOperator.initRoleDialogStatus();
    }

    public boolean isHideFragment(){
        return isHideFragment;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void onClick(View v) {
    }

    protected void initOnClick() {
    }

    public void showLoadingDialogs(boolean isshow) {
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    public void ShownetStatus(){
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    public void setNavSearchHint(String hint) {
        mHeaderSearchOperator.setNavSearchHint(hint);
    }

    public void refreshComplete(){
        // The null check lets the presenter finish a refresh before initView has assigned
        // mPtrFrame.
        if(mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    public void showToast(String content){
        // Null or empty messages are dropped without showing a toast.
        if (!TextUtils.isEmpty(content)) {
            ToastUtil.showTextViewPrompt(content);
        }
    }
}
