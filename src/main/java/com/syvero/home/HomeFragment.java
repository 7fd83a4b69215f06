/*
 * Builds the home screen. A pull-to-refresh frame wraps a nested scroll view that holds an image
 * banner and a vertical list of entry tiles, and a separate view prompts the user to authenticate.
 * initData fills the list with a fixed set of tiles, choosing each tile URL between a test and a
 * production constant by a build flag. Tapping a tile hands its URL to the presenter PHome.
 * PHome.onShow runs on resume, on every pull-down refresh and at the end of initData, and it calls
 * back setUserApproveStatus to show or hide the authentication prompt. onCreateContentView
 * registers a local broadcast receiver, and onDestroy unregisters it and releases the presenter's
 * subscriptions.
 */
package com.syvero.home;

import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.syvero.customhomepage.base.view.BaseFragment;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.receiver.AuthChangeReceiver;
import com.syvero.customhomepage.util.HomepageRouter;
import com.syvero.tuser.common.base.view.ImmersedStatusBarUtil;
import com.syvero.customhomepage.widget.BetterRecyclerView;
import com.syvero.customhomepage.widget.HomePtrClassicHeader;
import com.syvero.customhomepage.widget.HomepageBannerImageLoader;
import com.syvero.customhomepage.widget.HomepageCusPtrClassicFrameLayout;
import com.syvero.customhomepage.widget.HomepageHeanderBanner;
import com.syvero.phoenix.BuildConfig;
import com.syvero.phoenix.R;
import com.youth.banner.listener.OnBannerListener;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseFragment<PHome> {

    protected NestedScrollView mScrollView;
    /**
     * 统一从这里的mPtrFrame获取状态
     */
    protected HomepageCusPtrClassicFrameLayout mPtrFrame;

    protected LinearLayoutManager mHpLayoutManager;

    protected BetterRecyclerView mMcHpList;

    /**
     * Holds the banner items. The banner click handler indexes into this list by position, so it
     * must hold the same items that were passed to banner.update.
     */
    protected List<FirstPageInfo> mDataList;

    protected View mTopView;

    /**
     * Holds the not-authenticated prompt. Only setUserApproveStatus changes its visibility.
     */
    private View mRootAuth;

    private AuthChangeReceiver mChangeReceiver;
    private HomepageHeanderBanner banner;

    //测试和生产环境url

    final static String URL_CLASS = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://exam.example/app/index.html&responseType=code&scope=userInfo&state=1&sign=YOUR_SIGN";
    /**
     * initData picks one constant from each production/test pair according to isTest.
     */
    final static String URL_CLASS_TEST = "http://auth-test.example/auth/authorize?clientId=YOUR_TEST_CLIENT_ID&redirectUri=http://exam-test.example/app/index.html&responseType=code&scope=userInfo&state=1&sign=YOUR_SIGN";

    final static String URL_EXAM = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://exam.example/app/index.html&responseType=code&scope=userInfo&state=2&sign=YOUR_SIGN";
    final static String URL_EXAM_TEST = "http://auth-test.example/auth/authorize?clientId=YOUR_TEST_CLIENT_ID&redirectUri=http://exam-test.example/app/index.html&responseType=code&scope=userInfo&state=2&sign=YOUR_SIGN";

    final static String URL_SIGN = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://exam.example/app/index.html&responseType=code&scope=userInfo&state=3&sign=YOUR_SIGN";
    final static String URL_SIGN_TEST = "http://auth-test.example/auth/authorize?clientId=YOUR_TEST_CLIENT_ID&redirectUri=http://exam-test.example/app/index.html&responseType=code&scope=userInfo&state=3&sign=YOUR_SIGN";

    final static String URL_ANALYSIS = "https://auth.example/auth/authorize?clientId=YOUR_CLIENT_ID&redirectUri=https://exam.example/app/index.html&responseType=code&scope=userInfo&state=4&sign=YOUR_SIGN";
    final static String URL_ANALYSIS_TEST = "http://auth-test.example/auth/authorize?clientId=YOUR_TEST_CLIENT_ID&redirectUri=http://exam-test.example/app/index.html&responseType=code&scope=userInfo&state=4&sign=YOUR_SIGN";

    private HomeAdapter mAdapter;

    /**
     * Read once per fragment instance from the build config, and it decides every tile URL in
     * initData.
     */
    boolean isTest = BuildConfig.isTestDomin;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // Hides the header container supplied by the base class and provides no Header object.
        rootView.setVisibility(View.GONE);
        return null;
    }

    @Override
    public View onCreateContentView() {
        // The receiver is registered each time the content view is created, and it is unregistered
        // only in onDestroy.
        initReceiver();
        // On KitKat and later, the base class's divide line is hidden; on older versions it stays
        // visible.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mDivideLine.setVisibility(View.GONE);
        }
        View view = View.inflate(getContext(), R.layout.home_fragment, null);
        initView(view);
        return view;
    }

    /**
     * Finds and wires every view. It must run before initData, which dereferences mAdapter and
     * banner without null checks.
     */
    private void initView(View v) {
        mPtrFrame = v.findViewById(R.id.rotate_header_web_view_frame);
        mMcHpList = v.findViewById(R.id.mc_hplist);
        mHpLayoutManager = new LinearLayoutManager(getContext());
        mHpLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMcHpList.setLayoutManager(mHpLayoutManager);
        // With nested scrolling off, the list scrolls together with the outer NestedScrollView,
        // which is the view checkCanDoRefresh tests.
        mMcHpList.setNestedScrollingEnabled(false);
        mAdapter = new HomeAdapter();
        mAdapter.setOnItemClickListener(new HomeAdapter.OnItemClickListener() {
            @Override
            public void OnClick(HomeData data) {
                // Tiles titled as the exam or training sign-in entry open with isAuthentication 1,
                // and all others open with 0. Matching is by localized title string, so renaming
                // either string resource changes which branch a tile takes.
                if (getString(R.string.title_exam).equals(data.getAppTitle()) || getString(R.string.title_train_sign).equals(data.getAppTitle())) {
                    getP().jumpHtml(data.getAppUrl(), "111", 1, "111");
                } else {
                    getP().jumpHtml(data.getAppUrl(), "111", 0, "111");
                }
            }
        });
        mMcHpList.setAdapter(mAdapter);
        mScrollView = v.findViewById(R.id.nested_scroll_view);
        mTopView = v.findViewById(R.id.header_view);
        // Gives the header view focus at setup so that it, rather than the list, holds the initial
        // focus.
        mTopView.setFocusable(true);
        mTopView.setFocusableInTouchMode(true);
        mTopView.requestFocus();
        mPtrFrame.setStatusListener(new HomePtrClassicHeader.onStatusListener() {
            @Override
            public void onUIRefreshPrepare() {

            }

            @Override
            public void onUIRefreshBegin() {

            }

            @Override
            public void onUIRefreshComplete() {

            }

            @Override
            public void onUIReset() {
                // Once the refresh header is reset, the status bar switches back to light mode.
                ImmersedStatusBarUtil.setLightStatusBar(getActivity());
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when mScrollView, not the content view passed in, is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Reloads the auth state through the presenter. The refresh indicator then ends
                // after a fixed 1000 ms delay on a Handler bound to the calling thread's looper.
                getP().onShow();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refreshComplete();
                    }
                }, 1000);
            }
        });
        mRootAuth = v.findViewById(R.id.root_no_auth_iv);

        ImageView mAuthIv = v.findViewById(R.id.no_auth_iv);
        banner = v.findViewById(R.id.header_banner);
        banner.setParentView(mPtrFrame);
        //设置样式，里面有很多种样式可以自己都看看效果
        banner.setBannerStyle(1);
        //设置ViewPager是否可以滚动
        banner.setViewPagerIsScroll(true);
        //设置图片加载器
        banner.setImageLoader(new HomepageBannerImageLoader());
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int i) {
                // A click is forwarded only for a position inside mDataList whose item has a
                // non-empty title and a non-null appId. initData sets no appId on its single item,
                // so that item's click passes only if FirstPageInfo gives appId a non-null
                // default.
                if (mDataList != null && i < mDataList.size()) {
                    if (!TextUtils.isEmpty(mDataList.get(i).getAppTitle()) && null != mDataList.get(i).getAppId()) {
                        getP().ListViewItemClick(mDataList.get(i));
                    }
                }

            }
        });

        mAuthIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the not-authenticated image opens the authentication level page.
                HomepageRouter.openAuthenticationLevelPage(getContext());
            }
        });

    }


    @Override
    public void onResume() {
        super.onResume();
        // Every resume re-reads the auth level through the presenter. Banner auto-play runs only
        // between onResume and onPause.
        getP().onShow();
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    /**
     * Mirrors the last value passed to onHiddenChanged and starts as true.
     */
    protected boolean isHideFragment = true;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isHideFragment = hidden;
        // When the fragment becomes visible again, the status bar resets to light mode, the same
        // as in onUIReset.
        if (!hidden) {
            ImmersedStatusBarUtil.setLightStatusBar(getActivity());
        }
    }

    @Override
    public void skinSwitch() {
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Tiles are added in this order: analysis (only when BuildConfig.isLeader), class,
        // sign-in, exam. A leader build therefore shows four tiles and any other build shows
        // three.
        List<HomeData> data = new ArrayList<>();
        if (BuildConfig.isLeader) {
            HomeData dataAnalysis = new HomeData();
            dataAnalysis.setAppTitle(getString(R.string.title_train_analysis));
            dataAnalysis.setAppSubTitle(getString(R.string.sub_title_train_analysis));
            dataAnalysis.setIconRes(R.drawable.icon_train_analysis);
            dataAnalysis.setAppUrl(isTest ? URL_ANALYSIS_TEST : URL_ANALYSIS);
            data.add(dataAnalysis);
        }
        HomeData data0 = new HomeData();
        data0.setAppTitle(getString(R.string.title_train_class));
        data0.setAppSubTitle(getString(R.string.sub_title_train_class));
        data0.setIconRes(R.drawable.icon_train_class);
        data0.setAppUrl(isTest ? URL_CLASS_TEST : URL_CLASS);
        data.add(data0);

        HomeData data3 = new HomeData();
        data3.setAppTitle(getString(R.string.title_train_sign));
        data3.setAppSubTitle(getString(R.string.sub_title_train_sign));
        data3.setIconRes(R.drawable.icon_train_sign);
        data3.setAppUrl(isTest ? URL_SIGN_TEST : URL_SIGN);
        data.add(data3);

        HomeData data1 = new HomeData();
        data1.setAppTitle(getString(R.string.title_exam));
        data1.setAppSubTitle(getString(R.string.sub_title_exam));
        data1.setIconRes(R.drawable.icon_train_exam);
        data1.setAppUrl(isTest ? URL_EXAM_TEST : URL_EXAM);
        data.add(data1);

        // The adapter receives the finished list once; this class never rebuilds the tiles later.
        mAdapter.updateList(data);

        // mDataList is replaced, not cleared, and then handed to the banner, so the click handler
        // and the banner see the same single item.
        mDataList = new ArrayList<>();
        FirstPageInfo info = new FirstPageInfo();
        info.setAppPic("http://cdn.example/f/banner.png");
        info.setAppTitle("123");
        mDataList.add(info);
        banner.update(mDataList);
        // Applies the current auth level once the views exist.
        getP().onShow();
    }

    @Override
    public PHome newP() {
        return new PHome();
    }

    /**
     * Listens for the two auth broadcast actions through the local broadcast manager, using
     * mContext from the base class. mChangeReceiver is kept so that onDestroy can unregister the
     * same instance.
     */
    private void initReceiver() {
        mChangeReceiver = new AuthChangeReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("cst.auth.action.auth.info");
        intentFilter.addAction("cst.auth.action.auth.level");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(mChangeReceiver, intentFilter);
    }

    /**
     * A null or empty level leaves mRootAuth as it is. "L1" shows the prompt, and any other
     * non-empty value hides it. PHome.onShow and PHome's auth-level event subscription both call
     * this method.
     */
    public void setUserApproveStatus(String _level) {
        if (!TextUtils.isEmpty(_level)) {
            //当前未认证
            if ("L1".equals(_level)){
                mRootAuth.setVisibility(View.VISIBLE);
            } else {
                mRootAuth.setVisibility(View.GONE);
            }
        }
    }

    /**
     * PHome calls this when the network is unavailable. It has no body, so no message appears for
     * a blocked jump.
     */
    public void ShowNetStatus() {

    }

    /**
     * Ends the pull-to-refresh state, and does nothing if the frame has not been set up.
     */
    public void refreshComplete() {
        if (mPtrFrame != null) {
            mPtrFrame.refreshComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver from initReceiver, then has the presenter drop its
        // subscriptions if a presenter exists.
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(mChangeReceiver);
        if (getP() != null) {
            getP().onDestroyPresenter();
        }
    }
}
