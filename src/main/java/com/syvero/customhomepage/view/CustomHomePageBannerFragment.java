/*
 * Runs a home page screen where a pull-to-refresh frame wraps a scroll view holding a header view
 * and a list, and a presenter pushes data into it through the view callbacks below. Those
 * callbacks hand each piece of data to the list adapter or to one of two header operators, which
 * are looked up per version and may be null. The fragment also starts and binds a step counter
 * service, reads the step count every 200 ms on a Handler, and passes changed counts to the search
 * header. onCreateContentView builds everything in a fixed order, and onDestroy unregisters the
 * receiver, stops polling and unbinds. The hidden flag and the two click flags decide whether
 * onResume asks the presenter to reload.
 */
package com.syvero.customhomepage.view;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.support.v4.content.LocalBroadcastManager;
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
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.GlobalSettingsBean;
import com.syvero.customhomepage.bean.HomePageResponse;
import com.syvero.customhomepage.bean.LifeBean;
import com.syvero.customhomepage.bean.RegionResponse;
import com.syvero.customhomepage.bean.RoleBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.commonlib.stepcounter.ISportStepInterface;
import com.syvero.customhomepage.commonlib.stepcounter.TodayStepManager;
import com.syvero.customhomepage.commonlib.stepcounter.TodayStepService;
import com.syvero.customhomepage.interfaces.CustomHomePageBaseView;
import com.syvero.customhomepage.operator.CustomHomepageHeaderOperator;
import com.syvero.customhomepage.operator.HeaderSearchBannerOperator;
import com.syvero.customhomepage.presenter.CustomHomePageBannerPresenter;
import com.syvero.customhomepage.receiver.AuthChangeReceiver;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.tuser.common.base.view.ImmersedStatusBarUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.HomePtrClassicHeader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.Iterator;
import java.util.List;

public class CustomHomePageBannerFragment extends BaseFragment<CustomHomePageBannerPresenter>
        implements View.OnClickListener, CustomHomePageBaseView {

    private static final String TAG = "CustomHomePageFragment";

    protected HomepageCusPtrClassicFrameLayout mPtrFrame;
    protected FrameLayout mHeaderFrameLayout;//header的布局
    /**
     * Set by the presenter through setNormalClick; onResume uses it to skip one reload and then
     * clears it.
     */
    protected boolean mIsNormalClick = false;
    /**
     * Set through setAllServerClick; onResume reloads and then clears it.
     */
    protected boolean mIsAllServerClick = false;
    protected HomepageDataRAdapter mHpAdapter;
    protected BetterRecyclerView mMcHpList;
    protected LinearLayoutManager mHpLayoutManager;

    protected NestedScrollView mScrollView;
    protected View mTopView;

    protected CustomHomepageHeaderOperator mHeaderBannerOperator;
    protected HeaderSearchBannerOperator mHeaderSearchOperator;
    protected AuthChangeReceiver mChangeReceiver;
    //当前Fragment是否处于隐藏状态
    protected boolean isHideFragment = true;

    /**
     * AIDL proxy for the step service; it is null until onServiceConnected runs, and the poll
     * skips reading while it is null.
     */
    private ISportStepInterface mISportStepInterface;
    /**
     * Last step count shown in the header; the poll passes a new value on only when it differs
     * from this one.
     */
    private int mSteCount;
    private static final int REFRESH_STEP_WHAT = 0x1;

    //200毫秒更新一次
    private static final long TIME_INTERVAL_REFRESH = 200L;

    /**
     * A null bundle leaves the arguments unset instead of setting empty ones.
     */
    public static CustomHomePageBannerFragment newInstance(Bundle bundle) {
        CustomHomePageBannerFragment fragment = new CustomHomePageBannerFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
        }
        return fragment;
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Hides the header container that the base class supplies and returns no header, so the
        // search header inflated from the layout is used instead.
        container.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // mDivideLine comes from the base fragment and is hidden only on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        // Both the connection and the first count arrive later on the main thread, after this
        // method has assigned the header operators that updateStepCount uses.
        initStepCounterService();
        View view = View.inflate(getContext(), R.layout.hp_activity_custom_newhomepage_banner, null);
        initView(view);
        initOperator(view);
        initOnClick();
        initReceiver();
        refreshView();
        // Cleared only after every view, operator and listener exists; onResume skips all of its
        // work while this flag is true.
        isHideFragment = false;//初始化状态可以初始化布局
        return view;
    }

    private void initStepCounterService() {
        // 初始化计步模块
        TodayStepManager.init(mContext.getApplication());
        // 开启计步Service，同时绑定Activity进行界面操作
        Intent intent = new Intent(mContext, TodayStepService.class);
        // Starting the service as well as binding keeps it running after unbindService in
        // onDestroy, until something stops it.
        mContext.startService(intent);
        // BIND_AUTO_CREATE creates the service if needed; the binder arrives in
        // mServiceConnection.
        mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    public ISportStepInterface getSportStepInterface() {
        return mISportStepInterface;
    }

    /**
     * Created when the fragment is constructed, so it runs TodayStepCounterCall on that thread's
     * looper.
     */
    private Handler mDelayHandler = new Handler(new TodayStepCounterCall());

    private ServiceConnection mServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder iBinder) {
            // Turns the raw binder into the ISportStepInterface proxy that both the first read and
            // the poll call.
            mISportStepInterface = ISportStepInterface.Stub.asInterface(iBinder);
            try {
                // The first count is read and shown at once; on a RemoteException it is only
                // logged, and the 200 ms poll is queued either way.
                mSteCount = mISportStepInterface.getCurrentTimeSportStep();
                updateStepCount();
            } catch (RemoteException e) {
                LogFactory.getInstance().e(TAG, "onServiceConnected: ", new Throwable(e));
            }
            //这里需要延时一下
            mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
        }

        // Disconnection leaves the old proxy in place, so the poll keeps calling it.
        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    private void updateStepCount() {
        // Forwards the count to the search header operator.
        mHeaderSearchOperator.setStepCount(mSteCount);
    }

    /**
     * Listens on the local broadcast bus for two auth actions; onDestroy unregisters the same
     * receiver.
     */
    private void initReceiver() {
        mChangeReceiver = new AuthChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cst.auth.action.auth.info");
        intentFilter.addAction("cst.auth.action.auth.level");
        //注册广播
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChangeReceiver,
                intentFilter);
    }

    /**
     * getP() must already return the presenter here, because the adapter is given its app click
     * listener and the pull-to-refresh frame.
     */
    protected void initView(View view) {
        mPtrFrame = (HomepageCusPtrClassicFrameLayout) view.findViewById(R.id.rotate_header_web_view_frame);
        mMcHpList = (BetterRecyclerView) view.findViewById(R.id.mc_hplist);
        mHpLayoutManager = new LinearLayoutManager(getContext());
        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);
        mHpAdapter = new HomepageDataRAdapter(getContext(),
                getP().getOnItemClickAPPListener(), mPtrFrame);
        mMcHpList.setAdapter(mHpAdapter);
        // Nested scrolling is turned off so the list does not scroll on its own; the outer
        // NestedScrollView scrolls the header and list together.
        mMcHpList.setNestedScrollingEnabled(false);
        mScrollView = (NestedScrollView) view.findViewById(R.id.nested_scroll_view);
        mTopView = view.findViewById(R.id.header_view);
        //让头部视图获取焦点
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);
        // Gives focus to the header view at the top of the scroll content instead of a child of
        // the list.
        mTopView.requestFocus();
    }

    //初始化头部的布局
    protected void initOperator(View view) {
        mHeaderFrameLayout = (FrameLayout) view.findViewById(R.id.fragment_custom_search);
        // getCurrentVersionObj can return null, so each operator is initialised only if present;
        // later calls to it from onPause, onResume and the scroll listener check for null too.
        mHeaderSearchOperator = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(HeaderSearchBannerOperator.class);
        if (mHeaderSearchOperator != null) {
            mHeaderSearchOperator.init(getActivity(), this.getP(), mHeaderFrameLayout);
        }
        mHeaderBannerOperator = SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomepageHeaderOperator.class);
        if (mHeaderBannerOperator != null) {
            mHeaderBannerOperator.init(getActivity(), this.getP(), view, mPtrFrame);
        }
    }

    //刷新布局
    protected void refreshView() {
        // While a pull starts, the search header is hidden and the status bar turns dark; when the
        // frame resets, both are restored.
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
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content,
                                             View header) {
                // Tests mScrollView rather than the content argument, so a pull can start only
                // when the scroll view is at its top.
                boolean b = PtrDefaultHandler.
                        checkContentCanBePulledDown(frame, mScrollView, header);
                return b;
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // A pull asks for a reload with both flags false, while onResume passes true and
                // true.
                getP().onShow(false, false);
            }
        });
        mScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The header's top moves up the screen as the content scrolls, so negating its y
                // gives the scroll distance; for example, a header top at y 40 gives -40, and
                // after a 200 px scroll it is at -160, giving 160 for the gradient.
                int[] location = new int[2];
                mTopView.getLocationOnScreen(location);
                int locY = -location[1];
                if (mHeaderSearchOperator != null) {
                    mHeaderSearchOperator.setViewGradient(locY);
                }
            }
        });
    }

    /**
     * @param hidden Fragment Hidden状态更改后的回调
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Records the state that onResume reads; on being shown, the light status bar is restored
        // because a pull may have left it dark.
        isHideFragment = hidden;
        if (!hidden) {
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
        }
    }

    protected void initOnClick() {

    }

    @Override
    public void initData(Bundle savedInstanceState) {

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
    public void onResume() {
        super.onResume();
        // Nothing beyond super runs while the fragment is hidden or before its content exists.
        if (!isHideFragment) {
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
            HomepageRouter.songleInit(getActivity());
            if (getP() != null) {
                //正常点击进入时不重复刷新，只重置标记
                if (mIsNormalClick) {
                    mIsNormalClick = false;
                }
                //点击全部服务返回时刷新并重置标记
                else if (mIsAllServerClick) {
                    // Reloads just as the default branch does, but also clears the flag so the
                    // next resume follows the default path.
                    getP().onShow(true, true);
                    mIsAllServerClick = false;
                }
                else {
                    //其他情况下直接请求，刷新头部
                    getP().onShow(true, true);
                }
            }
            if (mHeaderBannerOperator != null) {
                mHeaderBannerOperator.onResume();
            }
        }
    }

    /**
     * Every message re-posts itself after 200 ms, so polling runs from the first connection until
     * onDestroy removes all messages; it keeps rescheduling even while the proxy is null.
     */
    private class TodayStepCounterCall implements Handler.Callback {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case REFRESH_STEP_WHAT: {
                    //每隔200毫秒获取服务端保存的计步器步数
                    if (null != mISportStepInterface) {
                        int step = 0;
                        try {
                            // A RemoteException is logged and step keeps its starting value of 0,
                            // which is then compared with the shown count.
                            step = mISportStepInterface.getCurrentTimeSportStep();
                        } catch (RemoteException e) {
                            LogFactory.getInstance().e(TAG, "handleMessage: ", new Throwable(e));
                        }
                        //更新界面
                        if (step != mSteCount) {
                            mSteCount = step;
                            updateStepCount();
                        }
                    }
                    mDelayHandler.sendEmptyMessageDelayed(REFRESH_STEP_WHAT, TIME_INTERVAL_REFRESH);
                }
            }
            // Returning false lets the Handler's own handleMessage run as well.
            return false;
        }
    }

    @Override
    public void skinSwitch() {
        // This callback and the simple ones after it forward presenter data unchanged to the
        // search header operator, the banner operator or the adapter.
        mHeaderSearchOperator.skinSwitch();
    }

    @Override
    public void setHeadViewSetting(GlobalSettingsBean back) {
        mHeaderSearchOperator.setHeadViewSetting(back);
    }

    @Override
    public void setUserApproveStatus(String statusCode) {
        mHeaderBannerOperator.setUserApproveStatus(statusCode);
    }

    @Override
    public void setFirstPageInfo(HomePageResponse data) {
        // A null response or group list leaves both the list and the banner as they were.
        if (data == null || data.getAppGroups() == null) {
            return;
        }
        AppGroupsBean bannerGroup = null;
        Iterator<AppGroupsBean> iter = data.getAppGroups().iterator();
        while (iter.hasNext()) {
            AppGroupsBean tempBean = iter.next();
            // Groups with style "1010" are removed from the response's own list, and the last one
            // found becomes the banner; for example, styles 1010, 2000, 1010 give the adapter only
            // the 2000 group and the banner the third group. With no match, the banner gets null.
            if (tempBean.getStyle().equals("1010")) {//这里是bannerStyle 1010
                bannerGroup = tempBean;
                // iterator.remove is used because removing from the list while iterating over it
                // directly would throw ConcurrentModificationException.
                iter.remove();
            }
        }
        mHpAdapter.setList(data.getAppGroups(), data.getSpecialGroups());
        mHeaderBannerOperator.setBannerUpdate(bannerGroup);
    }

    @Override
    public void setNormalClick(boolean normalClick) {
        mIsNormalClick = normalClick;
    }

    @Override
    public void setAllServerClick(boolean allServerClick) {
        mIsAllServerClick = allServerClick;
    }

    @Override
    public void setRegionList(RegionResponse beans) {
        mHeaderSearchOperator.setRegionList(beans);
    }

    @Override
    public void setCustomServices(List<FirstPageInfo> beans) {
        mHpAdapter.setMyCustomApps(beans);
    }

    @Override
    public void setItemData(String groupId, Object groupData) {
        mHpAdapter.setItemData(groupId, groupData);
    }

    @Override
    public void firstRoleStatus(RoleBean roleBean) {
        mHeaderSearchOperator.firstRoleStatus(roleBean);
    }

    @Override
    public void initRoleDialogStatus() {
        mHeaderSearchOperator.initRoleDialogStatus();
    }

    @Override
    public boolean isHideFragment() {
        // Lets the presenter see whether the fragment is hidden.
        return isHideFragment;
    }

    @Override
    public void showLoadingDialogs(boolean isShowToast) {
        showLoading();
    }

    @Override
    public void dismissLoadingDialogs() {
        hideLoading();
    }

    @Override
    public void ShownetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    @Override
    public void refreshComplete() {
        // Does nothing if the pull-to-refresh frame has not been created yet.
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void showToast(String errMsg) {
        // Null or empty messages show no toast.
        if (!TextUtils.isEmpty(errMsg))
            ToastUtil.showTextViewPrompt(errMsg);
    }

    @Override
    public CustomHomePageBannerPresenter newP() {
        //构造当前版本的presenter
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomHomePageBannerPresenter.class);
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver, destroys the presenter, then removes every pending poll
        // message, because a null token clears them all, and finally unbinds from the step
        // service.
        super.onDestroy();
        //注销广播
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChangeReceiver);
        if (getP() != null) {
            getP().onDestroyPresenter();
        }
        //停止步数轮询
        mDelayHandler.removeCallbacksAndMessages(null);
        mContext.unbindService(mServiceConnection);
    }

    @Override
    public void setWeatherInfo(LifeBean lifeBean) {
        mHeaderSearchOperator.setWeatherInfo(lifeBean);
    }

    /**
     * Returns the last count taken from the service, not a fresh read.
     */
    public int getSteCount() {
        return mSteCount;
    }
}
