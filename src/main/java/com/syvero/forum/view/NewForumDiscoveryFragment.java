/*
 * Shows a forum discovery screen: a banner carousel with dot indicators on top, and below it a tab
 * strip of forum categories over a pager whose pages are either a scrolling forum list, an empty
 * view or a no-network view. All loading is delegated to the presenter, which calls back into
 * setBannerView, setClassifyView, setForumListView, PartialRefresh and showNoNetView. Once the
 * view exists, onActivityCreated asks for banners and categories, then setClassifyView builds one
 * tab and page per category and loads the selected page. About a second later a weakly held
 * runnable preloads the pages on either side. Pages are tracked in two parallel lists indexed by
 * category position, and each list page carries its adapter in its view tag.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.listener.OnClickListenerThrottle;
import com.syvero.content.business.util.ContentSkinUtil;
import com.syvero.content.business.util.ScreenUtils;
import com.syvero.content.business.view.base.BaseFragment;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumDiscoveryBannerAdapter;
import com.syvero.forum.adapter.ForumDiscoveryNewAdapter;
import com.syvero.forum.adapter.ForumDiscoveryViewPagerAdapter;
import com.syvero.forum.bean.BannerBean;
import com.syvero.forum.bean.ForumDiscoveryClassifyBean;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumDiscoveryContract;
import com.syvero.forum.listener.OnItemBtnClickListener;
import com.syvero.forum.presenter.ForumDiscoveryPresenter;
import com.syvero.forum.utils.ForumBasicOnClickListener;
import com.syvero.forum.widget.ForumBannerViewPager;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.toon.view.RefreshLoadLayout;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the view side of the discovery contract, and also serves as the click, item-click and
 * pull-to-refresh listener for its own widgets.
 */
public class NewForumDiscoveryFragment extends BaseFragment implements ForumDiscoveryContract.View, View.OnClickListener, PullToRefreshBase.OnRefreshListener<ListView>, AdapterView.OnItemClickListener {
    /**
     * With this many categories or fewer, the tabs switch to fixed mode so they share the width;
     * with more, the tab layout's current mode is left as is.
     */
    private static final int FIX_TAB_SIZE = 3;
    private TabLayout mTabLayout;
    private ForumBannerViewPager bannerViewPager;
    private LinearLayout indicatorLayout;
    private ForumDiscoveryContract.Presenter mPresenter;
    private ForumDiscoveryBannerAdapter bannerAdapter;
    /**
     * Index of the dot currently drawn red, kept so setBannerIndicator can turn it grey again when
     * the banner moves.
     */
    private int mIndicatorPosition = 0;
    private View divider;
    private List<ForumDiscoveryClassifyBean> classifylist;
    /**
     * One page view per category, in tab order; it is the same list instance handed to the pager
     * adapter, and list pages keep their ForumDiscoveryNewAdapter as the view tag.
     */
    private List<View> viewList = new ArrayList<>(20);
    private CustomViewpager listViewPager;
    private ForumDiscoveryViewPagerAdapter viewPagerAdapter;
    private ImageView[] indicators;
    private boolean isFragmentVisible;
    /**
     * Index of the selected category page; load-more, item clicks and retry all act on this page
     * rather than on the page that raised the event.
     */
    private int mPosition = 0;
    private String mFeedId;
    /**
     * The handler and runnable hold the fragment only weakly, so a pending preload cannot keep a
     * destroyed fragment alive.
     */
    private WeakHandler mWeakHandler = new WeakHandler(this);
    private WeakRunnable mWeakRunnable = new WeakRunnable(this);
    /**
     * Page height worked out in setClassifyView and applied only to list pages created after that.
     */
    private int viewHeight = 0;
    /**
     * Runs parallel to viewList and stores each page's type as a string ("0" list, "1" empty, "2"
     * no network), which setPageView compares to skip rebuilding a page of the same type.
     */
    private List<String> viewTypeList = new ArrayList<>(20);
    private ToonEmptyView mEmptyView;

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        // The header container is hidden, so the header that is built never shows.
        container.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        setHeaderVisibility(View.GONE);
        // Requires arguments to have been set; the feed id read here is passed on banner jumps and
        // filled into forum cards that lack one.
        mFeedId = getArguments().getString("mFeedId");
        mPresenter = new ForumDiscoveryPresenter(this);
        mPresenter.RegisterReceiver();
        View view = View.inflate(getContext(), R.layout.new_fragment_discovery, null);
        initView(view);
        initBannerView(view);
        initPageView(view);
        divider = view.findViewById(R.id.divider);
        initListener();
        // Passing null hides the banner, dots and divider until the presenter delivers banners; it
        // must come after divider and mEmptyView are assigned, because both are used on this path.
        setBannerView(null);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Requests are issued only once the content view exists, so the presenter's callbacks
        // always find initialised widgets.
        mPresenter.getBannerData();
        mPresenter.getForumClassify();
    }

    private void initView(View view) {
        enableCreateForum();
    }

    private void enableCreateForum() {
    }

    private void initBannerView(View view) {
        bannerViewPager = view.findViewById(R.id.bannerViewPager);
        indicatorLayout = view.findViewById(R.id.discovery_home_point);
    }


    private void initPageView(View view) {
        listViewPager = view.findViewById(R.id.vp_list);
        mEmptyView = view.findViewById(R.id.empty_view);
        // The adapter starts over the still-empty viewList; pages are added later by setPageView.
        viewPagerAdapter = new ForumDiscoveryViewPagerAdapter(viewList);
        listViewPager.setAdapter(viewPagerAdapter);
        listViewPager.addOnPageChangeListener(onPageChangeListener);
        listViewPager.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        mTabLayout = view.findViewById(R.id.tabs);
        mTabLayout.setupWithViewPager(listViewPager);
        mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        // A skin colour of 0 is treated as missing, and the defaults are kept.
        int indicatorColor = ContentSkinUtil.getColor("mainColor");
        if (indicatorColor != 0) {
            mTabLayout.setSelectedTabIndicatorColor(indicatorColor);
        }
        int textColor = getResources().getColor(R.color.c9);
        // Selected and unselected text colours are only set together, so the grey text is applied
        // only when a skin colour exists.
        if (textColor != 0 && indicatorColor != 0) {
            mTabLayout.setTabTextColors(textColor, indicatorColor);
        }
    }

    // Shrinks each tab to the width of its text by reaching into TabLayout's private fields
    public void setTabIndicator(TabLayout tabLayout, int leftDip, int rightDip) {
        // Each tab view is reached through reflection, first the strip's "mTabStrip" field and
        // then each tab's "mTextView" field. The tab's width then becomes the text width, and the
        // space it had is split into equal side margins. For example, a 200px tab with 80px of
        // text gets a width of 80 and margins of 60 and 60. A missing field or denied access
        // prints the trace and stops the loop, leaving later tabs unchanged.
        Class<?> tabLayoutClass = tabLayout.getClass();
        Field tabStrip = null;
        try {
            tabStrip = tabLayoutClass.getDeclaredField("mTabStrip");
            tabStrip.setAccessible(true);
            LinearLayout ll_tab = (LinearLayout) tabStrip.get(tabLayout);
            int count = ll_tab.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = ll_tab.getChildAt(i);
                if (child != null) {
                    Field mTextViewField = child.getClass().getDeclaredField("mTextView");
                    mTextViewField.setAccessible(true);
                    TextView mTextView = (TextView) mTextViewField.get(child);
                    child.setPadding(0, 0, 0, 0);
                    child.setContentDescription("forumDiscoverSubTab" + i);
                    int width = mTextView.getWidth();
                    if (width == 0) {
                        // A measure spec of 0 is UNSPECIFIED, so the text reports its natural
                        // width when it has not been laid out yet.
                        mTextView.measure(0, 0);
                        width = mTextView.getMeasuredWidth();
                    }
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                    params.width = width;
                    // child.getWidth() still returns the width from before the new params, which
                    // is why the margins can be based on it.
                    params.leftMargin = (child.getWidth() - width) / 2;
                    params.rightMargin = (child.getWidth() - width) / 2;
                    child.setLayoutParams(params);
                    child.invalidate();
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a list page. Pulling to load more fetches the next chunk for the selected page, a
     * join tap is forwarded to the presenter, and the adapter, created empty, is stored as the
     * page's tag for updateListView, getAdapter, PartialRefresh and onDestroy to find.
     */
    private View getListView() {
        View view = View.inflate(getContext(), R.layout.forum_discovery_list_new, null);
        RefreshLoadLayout refreshLoadLayout = view.findViewById(R.id.refresh_load);
        refreshLoadLayout.setListLoadListener(new RefreshLoadLayout.EmptyListLoadListener() {
            @Override
            public void onLoad(RefreshLoadLayout layout) {
                super.onLoad(layout);
                loadMoreData(mPosition, refreshLoadLayout);
            }
        });

        RecyclerView mRecyclerView = view.findViewById(R.id.id_content_view);
        ViewGroup.LayoutParams lp = refreshLoadLayout.getLayoutParams();
        // Fixing the height to viewHeight gives the nested list a bounded height inside the pager.
        lp.height = viewHeight;
        refreshLoadLayout.setLayoutParams(lp);
        ForumDiscoveryNewAdapter adapter = new ForumDiscoveryNewAdapter(getContext(), null, new OnItemBtnClickListener() {
            @Override
            public void onClick(Object obj) {
                mPresenter.JoinForum((MyForumBean) obj);
            }
        });
        if (mRecyclerView != null) {
            mRecyclerView.setNestedScrollingEnabled(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(mRecyclerView.getContext()));
            refreshLoadLayout.setAdapter(adapter);
            adapter.setListView(mRecyclerView);
            adapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    // The bean comes from the selected page's adapter, and only items of view type
                    // 0 open a forum; a missing card feed id is filled from this fragment's feed
                    // id first.
                    MyForumBean myForumBean = getAdapter(mPosition).getItem(i);
                    if (myForumBean != null && myForumBean.getViewType() == 0 && mPresenter != null) {
                        if (TextUtils.isEmpty(myForumBean.getCardFeedId()) && !TextUtils.isEmpty(mFeedId)) {
                            myForumBean.setCardFeedId(mFeedId);
                        }
                        mPresenter.EnterIntoForum(myForumBean);
                    }
                }
            });
        }
        view.setTag(adapter);
        return view;
    }

    private View getNonetView() {
        ToonEmptyView view = new ToonEmptyView(getContext());
        view.setNoNetworkStyle(ScreenUtil.dp2px(60), new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                loadForumData(mPosition);
            }
        });
        return view;
    }

    private View getEmptyView() {
        ToonEmptyView view = new ToonEmptyView(getContext());
        view.setStyle2(ScreenUtil.dp2px(60), getResources().getDrawable(R.drawable.icon_empty_join_forum), getResources().getString(R.string.discovery_no_forum), getResources().getString(R.string.forum_no_data_sub), null, null);
        return view;
    }

    /**
     * Maps page types to views: 0 gives a list, 1 an empty view, 2 a no-network view, and any
     * other value an empty view.
     */
    private View getViewByType(int type) {
        View view;
        switch (type) {
            case 0:
                view = getListView();
                break;
            case 1:
                view = getEmptyView();
                break;
            case 2:
                view = getNonetView();
                break;
            default:
                view = getEmptyView();
                break;
        }

        return view;
    }

    /**
     * A position with no page gets a new page inserted there, which assumes positions are filled
     * in order, as setClassifyView does from 0 upward. An existing page is rebuilt when the
     * request is empty or no-network, or a list over a page with no adapter tag, unless the stored
     * type already matches. For example, a no-network page at 2 that receives type 0 is swapped
     * for a new list page. A list request over a page that is already a list page keeps that page
     * and its data.
     */
    private void setPageView(int position, int type) {
        View view = null;
        String viewType = null;
        if (position >= 0 && position < viewList.size()) {
            view = viewList.get(position);
        }
        if (position >= 0 && position < viewTypeList.size()) {
            viewType = viewTypeList.get(position);
        }
        if (view == null) {
            view = getViewByType(type);
            viewList.add(position, view);
            viewTypeList.add(position, type + "");
            listViewPager.setObjectForPosition(position, view);
        } else if ((type == 0 && view.getTag() == null)
                || type == 2 || type == 1) {
            if (TextUtils.equals(type + "", viewType)) {
                return;
            }
            viewList.remove(position);
            View lastView = getViewByType(type);
            viewTypeList.set(position, type + "");
            viewList.add(position, lastView);
            listViewPager.setRemoveForPosition(position);
            listViewPager.setObjectForPosition(position, lastView);
        }
        // The adapter is only null after onDestroy; otherwise it is given the list again so the
        // pager sees the changed pages.
        if (viewPagerAdapter == null) {
            viewPagerAdapter = new ForumDiscoveryViewPagerAdapter(viewList);
            listViewPager.setAdapter(viewPagerAdapter);
            mTabLayout.setTabsFromPagerAdapter(viewPagerAdapter);
        } else {
            viewPagerAdapter.setViewList(viewList);
        }
    }

    /**
     * Copies the presenter's cached list into the page's adapter only when the cache holds more
     * items than the adapter, so repeated calls with the same data do nothing. Loading is treated
     * as done when the count is not a multiple of 10. For example, 23 items gives a remainder of 3
     * and ends load-more, while 20 may still have more. Pages without an adapter tag skip the
     * update, and resetHeight runs only for the selected page.
     */
    private synchronized void updateListView(int position) {
        if (position >= 0 && position < viewList.size()) {
            View view = viewList.get(position);
            ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) view.getTag();
            RefreshLoadLayout refreshLoadLayout = view.findViewById(R.id.refresh_load);
            List<MyForumBean> data = mPresenter.getForumListData(position);
            if (adapter != null && data != null && data.size() > 0 && adapter.getItemCount() < data.size()) {
                if (data.size() % 10 != 0) {
                    refreshLoadLayout.finishLoad(false);
                    refreshLoadLayout.setHasMore(false);
                }
                adapter.setList(data);
            }
            if (position == mPosition) {
                listViewPager.resetHeight(position);
            }
        }

    }

    private void initListener() {
        // Banner page changes only move the dot indicator.
        bannerViewPager.setOnPageChangeListener(VPonClick);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // The value stored is whether the fragment is visible. The superclass is not called.
        isFragmentVisible = isVisibleToUser;
    }

    @Override
    public void setBannerView(List<BannerBean> banner) {
        if (banner != null && banner.size() > 0) {
            bannerViewPager.setVisibility(View.VISIBLE);
            divider.setVisibility(View.VISIBLE);
            bannerAdapter = new ForumDiscoveryBannerAdapter(getContext(), banner, onBannerClick);
            bannerViewPager.setAdapter(bannerAdapter);
            if (banner.size() > 1) {
                indicatorLayout.setVisibility(View.VISIBLE);
                setBannerPoints(indicatorLayout, banner.size());
            }
        } else {
            bannerViewPager.setVisibility(View.GONE);
            indicatorLayout.setVisibility(View.GONE);
            divider.setVisibility(View.GONE);
        }
        if (mEmptyView.getVisibility() == View.VISIBLE) {
            setNoNetworkStyle();
        }
    }

    private void setNoNetworkStyle() {
        // Leaves 60dp above the message when the banner is visible and 110dp when it is hidden;
        // its retry requests banners and categories again.
        int top;
        if (bannerViewPager.getVisibility() == View.VISIBLE) {
            top = ScreenUtil.dp2px(60);
        } else {
            top = ScreenUtil.dp2px(110);
        }
        mEmptyView.setNoNetworkStyle(top, new OnClickListenerThrottle() {
            @Override
            public void onClickBack(View v) {
                mPresenter.getBannerData();
                mPresenter.getForumClassify();
            }
        });
    }

    @Override
    public void showNoNetView() {
        mEmptyView.setVisibility(View.VISIBLE);
        mTabLayout.setVisibility(View.GONE);
        setNoNetworkStyle();
    }


    @Override
    public void setClassifyView(List<ForumDiscoveryClassifyBean> datalist) {
        if (datalist != null && datalist.size() > 0) {
            mTabLayout.setVisibility(View.VISIBLE);
            mEmptyView.setVisibility(View.GONE);
            int[] location = new int[2];
            mTabLayout.getLocationOnScreen(location);
            int tabY = location[1];
            int height = ScreenUtils.heightPixels;
            viewHeight = height - tabY - ScreenUtils.dp2px(65);
            classifylist = datalist;
            viewList.clear();
            int size = datalist.size();
            for (int i = 0; i < size; i++) {
                TabLayout.Tab newTab = mTabLayout.newTab();
                if (newTab != null) {
                    mTabLayout.addTab(newTab.setText(datalist.get(i).getName()));
                }
                setPageView(i, 0);
            }
            // For example, 3 categories make the tabs fixed, while 4 keep the current mode.
            if (size <= FIX_TAB_SIZE) {
                mTabLayout.setTabMode(TabLayout.MODE_FIXED);
            }
            // Posted so it runs after layout, when the tab views have real widths to shrink to.
            mTabLayout.post(new Runnable() {
                @Override
                public void run() {
                    setTabIndicator(mTabLayout, 122, 122);
                }
            });
            loadForumData(mPosition);
        }
    }

    /**
     * Returns the page's own adapter, or, for a page without one, a new empty adapter that is
     * neither stored nor attached, so callers never get null; a position outside viewList throws.
     */
    private ForumDiscoveryNewAdapter getAdapter(int position) {
        ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) viewList.get(position).getTag();
        if (adapter == null) {
            adapter = new ForumDiscoveryNewAdapter(getContext(), null, new OnItemBtnClickListener() {
                @Override
                public void onClick(Object obj) {
                    mPresenter.JoinForum((MyForumBean) obj);
                }
            });
        }
        return adapter;
    }

    @Override
    public void setForumListView(int position, int type) {
        setPageView(position, type);
        updateListView(position);
    }

    @Override
    public void LoadCompleted() {
        ToastUtil.showTextViewPrompt(R.string.forum_no_more_data);
    }

    @Override
    public void LoadFinish(RefreshLoadLayout refreshLoadLayout, boolean hasMode) {
        if (refreshLoadLayout != null) {
            refreshLoadLayout.finishLoad(hasMode);
        }
    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void PartialRefresh(int position, MyForumBean myForumBean, int type) {
        View view = viewList.get(position);
        if (view != null && view.getTag() != null) {
            ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) view.getTag();
            if (adapter != null) {
                adapter.updateItemData(myForumBean.getGroupFeedId(), type);
            }
        }
    }


    /**
     * With nothing cached for a valid position, asks the presenter for the first chunk, from
     * offset 0 and with no layout to finish. Otherwise the cache is shown. Out-of-range positions
     * such as -1 still query the cache, but the bounds check in updateListView turns them into
     * no-ops.
     */
    private void loadPageData(int position) {

        List<MyForumBean> list = mPresenter.getForumListData(position);
        if ((list == null || list.size() == 0) && position >= 0 && classifylist != null && position < classifylist.size()) {
            mPresenter.getForumListData(classifylist.get(position), position, 0, null);
        } else {
            updateListView(position);
        }
    }

    private void loadForumData(int position) {
        loadPageData(position);
        // Each call posts another preload one second later; posts are not merged, so fast tab
        // switching can queue several.
        mWeakHandler.postDelayed(mWeakRunnable, 1000);
    }

    private void loadPrevPageData() {
        loadPageData(mPosition - 1);
    }

    private void loadNextPageData() {
        loadPageData(mPosition + 1);
    }

    /**
     * Requests the next chunk starting at the current item count, so 20 loaded items means offset
     * 20. With nothing loaded yet, the spinner is just stopped and load-more stays enabled.
     */
    private void loadMoreData(int position, RefreshLoadLayout lrefreshLoadLayout) {
        List<MyForumBean> beanList = mPresenter.getForumListData(position);
        if (beanList != null && beanList.size() > 0 && classifylist != null && classifylist.size() > 0) {
            mPresenter.getForumListData(classifylist.get(position), position, beanList.size(), lrefreshLoadLayout);
        } else {
            lrefreshLoadLayout.finishLoad(true);
        }

    }

    private void setBannerPoints(LinearLayout indicatorLayout, int size) {
        // Rebuilds the dots from scratch, starting with all grey, and then marks dot 0 red.
        indicators = new ImageView[size];
        mIndicatorPosition = 0;
        indicatorLayout.removeAllViews();
        // A single params object is shared by every dot, so margins set for later dots also apply
        // to the ones already added.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftMargin = ScreenUtils.dp2px(7);
        for (int i = 0; i < size; i++) {
            if (getContext() != null) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.forum_banner_view, null);
                indicators[i] = view.findViewById(R.id.image_indicator);
                if (i != 0) {
                    layoutParams.setMargins(leftMargin, 0, 0, 0);
                }
                indicators[i].setLayoutParams(layoutParams);
                indicators[i].setBackgroundResource(R.drawable.content_group_banner_point_gray);
                indicatorLayout.addView(view);
            }
        }
        setBannerIndicator(0);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.backbtn) {
            if (getActivity() != null) {
                getActivity().finish();
            }
        } else if (view.getId() == R.id.createforumtext) {
            if (mPresenter != null) {
                mPresenter.CreateForum();
            }
        } else if (view.getId() == R.id.searchview) {
            if (mPresenter != null) {
                mPresenter.JumpSearchModule();
            }
        } else if (view.getId() == R.id.tv_reload) {
            mPresenter.getBannerData();
            mPresenter.getForumClassify();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        MyForumBean myForumBean = getAdapter(mPosition).getItem(i);
        if (myForumBean != null && myForumBean.getViewType() == 0 && mPresenter != null) {
            if (TextUtils.isEmpty(myForumBean.getCardFeedId()) && !TextUtils.isEmpty(mFeedId)) {
                myForumBean.setCardFeedId(mFeedId);
            }
            mPresenter.EnterIntoForum(myForumBean);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        mPresenter.getForumClassify();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
    }

    private ViewPager.OnPageChangeListener VPonClick = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(final int position) {
            setBannerIndicator(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            onChangeClassifyTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    private void onChangeClassifyTab(int position) {
        mPosition = position;
        loadForumData(position);
    }

    /**
     * The position is reduced modulo the dot count, so a carousel that reports positions past the
     * end still maps onto a dot; for example, 5 dots and position 7 light dot 2.
     */
    private void setBannerIndicator(int selectedPosition) {
        if (indicators == null || indicators.length == 0) {
            return;
        }
        int pos = selectedPosition % indicators.length;
        indicators[mIndicatorPosition].setBackgroundResource(R.drawable.content_group_banner_point_gray);
        indicators[pos].setBackgroundResource(R.drawable.content_group_banner_point_red);
        mIndicatorPosition = pos;
    }

    private ForumBasicOnClickListener onBannerClick = new ForumBasicOnClickListener() {
        @Override
        public void onViewClick(View view) {
            // Acts only when the clicked view's tag is a BannerBean with a non-empty app URL; the
            // app id is sent as a string together with this fragment's feed id.
            Object object = view.getTag();
            if (object instanceof BannerBean && mPresenter != null) {
                BannerBean bannerBean = (BannerBean) object;
                if (!TextUtils.isEmpty(bannerBean.getAppUrl())) {
                    mPresenter.jumpHtml(bannerBean.getAppUrl(), "" + bannerBean.getAppId(), mFeedId);
                }
            }
        }
    };

    /**
     * Runnables posted with postDelayed are run from the message callback and never reach
     * handleMessage, so the liveness check that matters for the preload is the one in
     * WeakRunnable.
     */
    private static class WeakHandler extends Handler {

        private final WeakReference<NewForumDiscoveryFragment> mFragmentReference;

        public WeakHandler(NewForumDiscoveryFragment fragment) {
            mFragmentReference = new WeakReference<NewForumDiscoveryFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            NewForumDiscoveryFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                super.handleMessage(msg);
            }
        }
    }

    private static class WeakRunnable implements Runnable {

        private final WeakReference<NewForumDiscoveryFragment> mFragmentReference;

        public WeakRunnable(NewForumDiscoveryFragment fragment) {
            mFragmentReference = new WeakReference<NewForumDiscoveryFragment>(fragment);
        }

        @Override
        public void run() {
            NewForumDiscoveryFragment fragment = mFragmentReference.get();
            if (fragment != null) {
                fragment.loadNextPageData();
                fragment.loadPrevPageData();
            }
        }
    }

    @Override
    public boolean isShowLoading() {
        return super.isShowLoading();
    }

    @Override
    public void showLoadingDialog(boolean indeterminate) {
    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void setPresenter(ForumDiscoveryContract.Presenter presenter) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        if (mWeakHandler != null) {
            mWeakHandler.removeCallbacksAndMessages(null);
            mWeakHandler = null;
        }
        if (mWeakRunnable != null) {
            mWeakRunnable = null;
        }
        if (classifylist != null) {
            classifylist.clear();
            classifylist = null;
        }
        if (indicatorLayout != null) {
            indicatorLayout.removeAllViews();
            indicatorLayout = null;
        }
        indicators = null;
        if (viewList != null) {
            for (View view : viewList) {
                ForumDiscoveryNewAdapter adapter = (ForumDiscoveryNewAdapter) view.getTag();
                if (adapter != null) {
                    adapter.onDestory();
                }
            }
            viewList.clear();
            viewList = null;
        }
        if (bannerAdapter != null) {
            bannerAdapter.onDestory();
            bannerAdapter = null;
        }
        VPonClick = null;
        onPageChangeListener = null;
        onBannerClick = null;
        viewPagerAdapter = null;
    }
}
