/*
 * Runs a screen for managing home-page apps. A header holds back, search and done controls, and a
 * collapsing area holds the user's own apps plus recommended and recently used apps. Below it sit
 * a tab strip and a list with one row per app group. The presenter fills each area through the
 * show methods, and showAllServe adds one tab per group so that tab positions match list
 * positions. A long press toggles edit mode, in which add and delete callbacks reach addApp and
 * delApp, which flip the selected flag of matching apps in mTempAppGroups. Tapping done saves the
 * edited list to the cache, while back in edit mode leaves edit mode and has the presenter reload
 * local data.
 */
package com.syvero.customhomepage.view;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.ManagerAppsR2Adapter;
import com.syvero.customhomepage.adapter.MyAppsAdapter;
import com.syvero.customhomepage.base.view.BaseActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.commonlib.log.LogFactory;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.operator.ManagerMyAppsEditOperator;
import com.syvero.customhomepage.operator.ManagerMyAppsOperator;
import com.syvero.customhomepage.operator.ManagerRecentlyUsedOperator;
import com.syvero.customhomepage.operator.ManagerRecommendOperator;
import com.syvero.customhomepage.presenter.CustomManagerApp2Presenter;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.customhomepage.util.ViewUtil;
import com.syvero.customhomepage.widget.MyTabLayout;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

public class CustomManagerApp2Activity extends BaseActivity<CustomManagerApp2Presenter> implements View.OnClickListener {

    private CoordinatorLayout mCoordinatorLayout;
    private AppBarLayout mAppbar;
    private TextView mServiceTitle;
    private RecyclerView mAppsRecycleView;
    private MyTabLayout mTabLayout;
    private ImageView mBackBtn;
    private TextView mBackTvBtn;
    private TextView mSearchText;
    private TextView mOperationBtn;
    private RelativeLayout mRlSearchBg;
    private RelativeLayout mBackRl;
    private RelativeLayout mSearchServiceTitle;
    private LinearLayoutManager mLayoutManager;
    private ManagerMyAppsEditOperator mManagerMyAppsEditOperator;
    private ManagerMyAppsOperator mManagerMyAppsOperator;
    private FrameLayout mRecommendView;
    private FrameLayout mRecentlyUsedView;
    private ManagerRecommendOperator mManagerRecommendOperator;
    private ManagerRecentlyUsedOperator mManagerRecentlyUsedOperator;
    /**
     * True while in edit mode. operationAppStatus flips it, delClickListener deletes only while it
     * is true, and resetDB saves only while it is false.
     */
    private boolean mIsManager = false;
    private LinearLayout headView;
    /**
     * The first visible list position seen on the last tracked scroll, compared with the new one
     * to notice that a different group has reached the top.
     */
    private int lastTagIndex = 0;
    /**
     * Set once the tab indicator has been moved for the current top position, so the many
     * onScrolled calls at that same position do not move it again; it is cleared when the position
     * changes.
     */
    private boolean content2NavigateFlagInnerLock = false;
    /**
     * Becomes true when the user drags the list and is cleared by a tab tap or a cancelled tab
     * touch. Only while it is true do list scrolls move the tab indicator, so the list scroll
     * caused by a tab tap does not feed back into the tabs.
     */
    private boolean tagFlag = false;
    /**
     * A separate list holding the same group objects received by showAllServe; resetDB uses it to
     * refill mTempAppGroups after an edit.
     */
    private ArrayList<AppGroupsBean> mNativeAppGroups = new ArrayList<>();
    /**
     * The same list object passed to showAllServe and handed to the adapter; addApp and delApp
     * search it by app id.
     */
    private List<AppGroupsBean> mTempAppGroups;
    private ManagerAppsR2Adapter mManagerAdapter;

    /**
     * Inflates the header, caches its views, keeps the done button hidden until edit mode, applies
     * theme colours and places the header across the container's full width at the container's
     * height.
     */
    @Override
    public Header onCreateHeader(RelativeLayout container) {
        //设置头部布局
        View view = LayoutInflater.from(this).inflate(R.layout.hp_include_search_service2, container, false);
        mSearchServiceTitle = view.findViewById(R.id.search_service_title);
        mBackBtn = view.findViewById(R.id.backBtn);
        mBackTvBtn = view.findViewById(R.id.backTvBtn);
        mBackRl = view.findViewById(R.id.back_rl);
        mServiceTitle = view.findViewById(R.id.service_title);
        mSearchText = view.findViewById(R.id.searchText);
        mRlSearchBg = view.findViewById(R.id.rl_search_bg);
        mOperationBtn = view.findViewById(R.id.operationBtn);
        mOperationBtn.setText(R.string.hp_hp_accomplish_text);
        mOperationBtn.setVisibility(View.GONE);
        // Needs every header view found above, because it colours them; any failure inside is
        // caught there.
        skinSwitch();
        //设置头部
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                container.getLayoutParams().height);
        // Pins the header to the bottom of the container, with padding removed so it fills the
        // container exactly.
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.setPadding(0, 0, 0, 0);
        container.addView(view, rlp);
        return new Header.Builder(this, container).build(true);
    }

    /**
     * initListener attaches handlers to header views such as mBackRl, so onCreateHeader must
     * already have run when this is called.
     */
    @Override
    public View onCreateContentView() {
        View view = View.inflate(this, R.layout.hp_activity_new_custom_manager_app2, null);
        intView(view);
        initListener();
        return view;
    }

    /**
     * Finds the content views, builds the group list with a vertical layout manager, and creates
     * one operator per top area, each bound to its own container and callbacks.
     */
    private void intView(View view) {
        mCoordinatorLayout = view.findViewById(R.id.recy_coordinator_layout);
        headView = view.findViewById(R.id.appbar_headview);
        mAppbar = view.findViewById(R.id.recy_app_bar);
        mTabLayout = view.findViewById(R.id.recy_tabLayout);
        mAppsRecycleView = view.findViewById(R.id.recy_recyclerView);
        mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mAppsRecycleView.setLayoutManager(mLayoutManager);
        // The adapter gets the same click listener both in its constructor and through the setter,
        // and addDataInterface for adding and removing apps.
        mManagerAdapter = new ManagerAppsR2Adapter(context, onItemClickAPP);
        mManagerAdapter.setAppitemclick(onItemClickAPP);
        mManagerAdapter.setCallback(addDataInterface);
        mAppsRecycleView.setAdapter(mManagerAdapter);

        FrameLayout mMyappsView = view.findViewById(R.id.myapps_fl);
        mManagerMyAppsOperator = new ManagerMyAppsOperator(context, mMyappsView, getP());
        // The edit operator receives the whole content view rather than one container, plus the
        // delete callback that only acts in edit mode.
        mManagerMyAppsEditOperator = new ManagerMyAppsEditOperator(context, view, mManagerMyAppsOperatorCallback);
        mRecommendView = view.findViewById(R.id.recommend_view);
        mManagerRecommendOperator = new ManagerRecommendOperator(context, mRecommendView, onItemClickAPP);
        mRecentlyUsedView = view.findViewById(R.id.recently_used_view);
        mManagerRecentlyUsedOperator = new ManagerRecentlyUsedOperator(context, mRecentlyUsedView, onItemClickAPP, addDataInterface);
    }


    private void initListener() {
        mBackRl.setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);
        mRlSearchBg.setOnClickListener(this);
        mTabLayout.addOnTabSelectedListener(tabSelectedListener);
        // A finger down on the tab strip marks the next tab selection as user-made; a cancelled
        // touch also stops list scrolls from driving the indicator.
        mTabLayout.setDispatchTouchEventCallback(new MyTabLayout.DispatchTouchEventCallback() {
            @Override
            public void actionDown() {
                LogFactory.getInstance().e("TabLayout", "actionDown");
                isTabInitiativeTouch = true;
            }

            @Override
            public void actionUp() {
                LogFactory.getInstance().e("TabLayout", "actionUp");
            }

            @Override
            public void actionMove() {
                LogFactory.getInstance().e("TabLayout", "actionMove");
            }

            @Override
            public void actionCancel() {
                LogFactory.getInstance().e("TabLayout", "actionCancel");
                tagFlag = false;
            }

            @Override
            public void actionOutside() {
                LogFactory.getInstance().e("TabLayout", "actionOutside");
            }
        });

        mAppsRecycleView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Any drag on the list enables syncing from list to tabs; returning false leaves
                // the touch for the RecyclerView to scroll.
                if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    tagFlag = true;
                }
                return false;
            }
        });
        mAppsRecycleView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int currentTagIndex = 0;
                if (mLayoutManager instanceof LinearLayoutManager) {
                    // The first visible adapter position is used as the tab index, which holds
                    // because tabs are added in the same order as the groups given to the adapter.
                    currentTagIndex = mLayoutManager.findFirstVisibleItemPosition();
                }
                refreshContent2NavigationFlag(dy, currentTagIndex);
            }
        });
    }

    /**
     * Moves the tab indicator only while the user is dragging and only once per new top position.
     * For example, positions 2, 2, 3 in a row give an unlock and a move to 2 (lastTagIndex was 0),
     * then nothing because the lock is set, then an unlock and a move to 3.
     */
    private void refreshContent2NavigationFlag(int dy, int currentTagIndex) {
        if (tagFlag) {
            if (lastTagIndex != currentTagIndex) {
                content2NavigateFlagInnerLock = false;
            }
            if (!content2NavigateFlagInnerLock) {
                content2NavigateFlagInnerLock = true;
                if (tagFlag) {
                    mTabLayout.setScrollPosition(currentTagIndex, 0, true);
                }
            }
            lastTagIndex = currentTagIndex;
        }
    }

    /**
     * Set by a finger down on the tabs and consumed by tabSelected, so selections that come from
     * adding tabs or from code do not scroll the list.
     */
    boolean isTabInitiativeTouch;
    /**
     * Both selection and reselection go through tabSelected, so tapping the tab that is already
     * current still scrolls to its group.
     */
    TabLayout.OnTabSelectedListener tabSelectedListener = new TabLayout.OnTabSelectedListener() {
        @Override
        public void onTabSelected(TabLayout.Tab tab) {
            LogFactory.getInstance().e("TabLayout", "isTabInitiativeTouch:" + isTabInitiativeTouch);
            tabSelected(tab);
        }

        @Override
        public void onTabUnselected(TabLayout.Tab tab) {
            LogFactory.getInstance().e("onTabSelected", "position:" + tab.getPosition());
        }

        @Override
        public void onTabReselected(TabLayout.Tab tab) {
            LogFactory.getInstance().e("onTabSelected", "position:" + tab.getPosition());
            tabSelected(tab);
        }
    };

    /**
     * Acts only on a user tap. It first collapses the header area by feeding the app bar's
     * behavior a nested pre-scroll as tall as the head view, then scrolls the list so the tapped
     * group sits at the top.
     */
    protected void tabSelected(TabLayout.Tab tab) {
        if (isTabInitiativeTouch) {
            int imageheight = headView.getHeight();
            CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) mAppbar.getLayoutParams()).getBehavior();
            // dy equals the head view height, so the app bar is pushed up by that much before the
            // list moves; the consumed array is a throwaway.
            behavior.onNestedPreScroll(mCoordinatorLayout, mAppbar, mAppsRecycleView, 0, imageheight, new int[]{0, 0}, 0);
            tagFlag = false;
            // Cleared before select() so that the reselect callback which select() can raise
            // returns at once instead of running this method again.
            isTabInitiativeTouch = false;
            int position = tab.getPosition();//点tab的时候获取
            mTabLayout.getTabAt(position).select();
            LogFactory.getInstance().e("onTabSelected", "position:" + position);
            // Offset 0 puts the chosen group flush with the list's top edge.
            mLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }


    public void showMyAppsData(List<FirstPageInfo> applist) {
        mManagerMyAppsOperator.setMyappsData(applist);
    }

    public void showNativeApp(List<FirstPageInfo> fpiListTemp) {
        if (mManagerMyAppsEditOperator != null) {
            mManagerMyAppsEditOperator.showNativeApp(fpiListTemp);
        }
    }

    public void showRecentlyUsedApp(List<FirstPageInfo> fpiListTemp) {
        if (mManagerRecentlyUsedOperator != null) {
            mManagerRecentlyUsedOperator.setRecentlyUsedData(fpiListTemp);
        }
    }

    public void showRecommendApp(List<AppGroupsBean> specialGroups) {
        if (mManagerRecommendOperator != null) {
            mManagerRecommendOperator.setRecommendData(specialGroups);
        }
    }

    /**
     * A null or empty list is ignored and the previous tabs and rows stay. Otherwise the old tabs
     * are removed and rebuilt, so repeated calls do not duplicate them.
     */
    public void showAllServe(List<AppGroupsBean> appGroups) {
        if (appGroups == null || appGroups.size() == 0) return;
        mNativeAppGroups.clear();
        mNativeAppGroups.addAll(appGroups);
        mTempAppGroups = appGroups;
        mTabLayout.removeAllTabs();
        for (AppGroupsBean appGroupsBean : appGroups) {
            String title = appGroupsBean.getTitle();
            // Tab titles longer than six characters are cut to their first six; for example, a
            // nine-character title keeps only its first six characters.
            if(!TextUtils.isEmpty(title) && title.length()>6){
                title = appGroupsBean.getTitle().substring(0,6);
            }
            mTabLayout.addTab(mTabLayout.newTab().setText(title));
        }
        ViewUtil.setTabLine(context, mTabLayout);
        mManagerAdapter.setList(mTempAppGroups);
    }

    /**
     * Deletes from the edit area only when the index is inside the adapter's data and edit mode is
     * on; out-of-range positions and null entries are ignored.
     */
    ManagerMyAppsEditOperator.ManagerMyAppsOperatorCallback mManagerMyAppsOperatorCallback = new ManagerMyAppsEditOperator.ManagerMyAppsOperatorCallback() {
        @Override
        public void delClickListener(int position) {
            if (mManagerMyAppsEditOperator.getMyAppsAdapterData() != null
                    && mManagerMyAppsEditOperator.getMyAppsAdapterData().size() > position) {
                FirstPageInfo fpi = mManagerMyAppsEditOperator.getMyAppsAdapterData().get(position);
                if (mIsManager) {//编辑状态才能删除应用
                    if (fpi != null)
                        delApp(fpi, position);
                }
            }

        }
    };

    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {
        @Override
        public void onItemClickAll() {

        }

        // Normal taps go to the presenter, which decides how to open the app.
        @Override
        public void onitemClick(FirstPageInfo fpi) {
            if (fpi != null)
                getP().ListViewItemClick(fpi);
        }

        @Override
        public void onitemLongClick() {
            // A long press toggles edit mode. A long press while already editing therefore leaves
            // edit mode without the save that the done button performs.
            operationAppStatus();
        }

        @Override
        public void onItemMore(int groupId) {

        }


        @Override
        public void OnClickMyCard(UserEcardBean userEcard) {

        }

        @Override
        public void onToplineClick(ToplineBean item) {

        }

        @Override
        public void onNoticeClick(NoticeItem item) {

        }

        @Override
        public void scrollContentClick(ScrollContentBean item) {
        }
    };

    /**
     * Routes adds and deletes from the recently used area and the group adapter into addApp and
     * delApp; classifyName is not used.
     */
    AddDataInterface addDataInterface = new AddDataInterface() {
        @Override
        public void addData(FirstPageInfo data, String classifyName) {
            addApp(data);
        }

        @Override
        public void delData(FirstPageInfo fpi, int position) {
            delApp(fpi, position);
        }

        @Override
        public MyAppsAdapter getMyAppsAdapter() {
            return mManagerMyAppsEditOperator.getMyAppsAdapter();
        }
    };

    /**
     * 界面编辑，状态改变
     */
    public void operationAppStatus() {
        // Flips the mode, and the branch below then lays out the header and areas for the new
        // mode.
        if (mIsManager) {
            mIsManager = false;
        } else {
            mIsManager = true;
        }
        if (mIsManager) {
            mOperationBtn.setText(R.string.hp_hp_accomplish_text);
            mOperationBtn.setVisibility(View.VISIBLE);
            mRlSearchBg.setVisibility(View.GONE);
            mServiceTitle.setVisibility(View.VISIBLE);
            mBackBtn.setVisibility(View.GONE);
            mBackTvBtn.setVisibility(View.VISIBLE);
            // Assumes the coordinator's parent is a LinearLayout; in edit mode its top margin
            // comes from hp_px_n10, and leaving edit mode resets it to 0.
            LinearLayout.LayoutParams mCoordinatorLayoutParams = (LinearLayout.LayoutParams) mCoordinatorLayout.getLayoutParams();
            mCoordinatorLayoutParams.setMargins(0, getResources().getDimensionPixelOffset(R.dimen.hp_px_n10), 0, 0);
            mCoordinatorLayout.setLayoutParams(mCoordinatorLayoutParams);
            mManagerMyAppsEditOperator.setMyAppsLlVisibility(View.VISIBLE);
            mManagerRecommendOperator.setEdit(true);
            mManagerRecentlyUsedOperator.setEdit(true);
            mManagerMyAppsOperator.setEdit(true);
            mManagerAdapter.showBG(true);
            mManagerAdapter.setShowLeftNavigation(true);
            mManagerAdapter.notifyDataSetChanged();
            // Entering edit mode scrolls the group list back to its first row; leaving edit mode
            // does not scroll.
            mLayoutManager.scrollToPositionWithOffset(0, 0);

        } else {
            mOperationBtn.setVisibility(View.GONE);
            mRlSearchBg.setVisibility(View.VISIBLE);
            mServiceTitle.setVisibility(View.GONE);
            mBackBtn.setVisibility(View.VISIBLE);
            mBackTvBtn.setVisibility(View.GONE);
            LinearLayout.LayoutParams mCoordinatorLayoutParams = (LinearLayout.LayoutParams) mCoordinatorLayout.getLayoutParams();
            mCoordinatorLayoutParams.setMargins(0, 0, 0, 0);
            mCoordinatorLayout.setLayoutParams(mCoordinatorLayoutParams);
            mManagerMyAppsEditOperator.setMyAppsLlVisibility(View.GONE);
            mManagerRecommendOperator.setEdit(false);
            mManagerRecentlyUsedOperator.setEdit(false);
            mManagerMyAppsOperator.setEdit(false);
            mManagerAdapter.showBG(false);
            mManagerAdapter.setShowLeftNavigation(false);
            mManagerAdapter.notifyDataSetChanged();
        }
    }


    /**
     * 删数据
     *
     * @param data
     */
    private void delApp(FirstPageInfo data, int position) {
        // The app is removed from recently used even when no groups are loaded. Then every group
        // is searched, and the break only ends the inner loop, so an app listed in several groups
        // is unselected in each one.
        if (data == null) return;
        mManagerRecentlyUsedOperator.delApp(data);
        if (mTempAppGroups == null) return;
        for (int i = 0; i < mTempAppGroups.size(); i++) {
            List<FirstPageInfo> listFpi = mTempAppGroups.get(i).getAppInfoList();
            // Like addApp, this loop skips null lists and entries.
            if (listFpi == null) continue;
            for (int j = 0; j < listFpi.size(); j++) {
                FirstPageInfo info = listFpi.get(j);
                if (info == null) continue;
                if (data.getId().equals(info.getId())) {
                    info.setIsSelect(false);
                    listFpi.set(j, info);
                    // Refreshes only the changed group's row, passing the group as the payload.
                    mManagerAdapter.notifyItemChanged(i, mTempAppGroups.get(i));
                    break;
                }
            }
        }
    }

    /**
     * 添加数据
     *
     * @param data
     */
    private void addApp(FirstPageInfo data) {
        // Adds the app to the edit area and recently used first, then marks each matching entry in
        // every group as selected and refreshes that row, in the same pattern as delApp.
        if (data == null) return;
        mManagerMyAppsEditOperator.adapterAddData(data);
        mManagerRecentlyUsedOperator.addApp(data);
        if (mTempAppGroups == null) return;
        for (int i = 0; i < mTempAppGroups.size(); i++) {
            List<FirstPageInfo> listFpi = mTempAppGroups.get(i).getAppInfoList();
            if (listFpi == null) continue;
            for (int j = 0; j < listFpi.size(); j++) {
                FirstPageInfo info = listFpi.get(j);
                if (info == null) continue;
                if (data.getId().equals(info.getId())) {
                    info.setIsSelect(true);
                    listFpi.set(j, info);
                    mManagerAdapter.notifyItemChanged(i, mTempAppGroups.get(i));
                    break;
                }
            }
        }
    }


    /**
     * Recolours the header from theme keys. Because one try wraps every step, a failure such as
     * the search background not being a GradientDrawable skips all colours after that point.
     */
    @Override
    public void skinSwitch() {
        try {
            mSearchServiceTitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
            mBackBtn.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(getResources().getDrawable(R.drawable.hp_manager_back_icon),
                    ThemeConfigUtil.getColor("navBar_backButtonTintColor")));
            mServiceTitle.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
            GradientDrawable myGrad = (GradientDrawable) mRlSearchBg.getBackground();
            myGrad.setColor(ThemeConfigUtil.getColor("navBar_searchBackgroundColor"));
            mSearchText.setTextColor(ThemeConfigUtil.getColor("navBar_searchTitleColor"));
            mOperationBtn.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The flag is ignored, and the loading indicator is always shown.
     */
    public void showLoadingDialogs(boolean b) {
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        if (getP() != null) {
            getP().onShow();
        }
    }

    /**
     * The presenter is obtained from SpecialStartActivitiesUtil by class rather than constructed
     * here.
     */
    @Override
    public CustomManagerApp2Presenter newP() {
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomManagerApp2Presenter.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getP() != null) {
            // Lets the presenter release its resources after the activity has torn down.
            getP().onDestroyPresenter();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.back_rl) {
            // Back while editing leaves edit mode and reloads local data instead of saving; back
            // outside edit mode closes the screen.
            if (mIsManager) {
                operationAppStatus();
                getP().loadLocalData();
            } else {
                finish();
            }
        } else if (id == R.id.operationBtn) {//编辑完成
            // operationAppStatus must run before resetDB, because resetDB saves only once
            // mIsManager has turned false.
            operationAppStatus();
            resetDB();
            ToastUtil.showSuccessToast(context.getResources().getString(R.string.hp_managerapps_edit_success));
        } else if (id == R.id.rl_search_bg) {
            getP().JumpSearch();
        }
    }

    /**
     * 编辑完成后，重置缓存数据
     */
    private void resetDB() {
        // Saves the edited my-apps list to the cache, flags it as changed, refills the group list
        // from mNativeAppGroups and redisplays my apps from the cache. It does nothing while edit
        // mode is still on.
        if (!mIsManager) {//只是编辑完成时，插入数据库，其他情况不处理
            HomepageCacheUtil.setMyCustomServices(mManagerMyAppsEditOperator.getMyAppsAdapter().getData());
            HomePreferencesUtil.getInstance().setMyCustomServicesChangeState(true);
            if (mTempAppGroups == null) {
                mTempAppGroups = new ArrayList<>();
            }
            // Cleared and refilled in place, so the adapter and this activity keep sharing one
            // list object.
            mTempAppGroups.clear();
            mTempAppGroups.addAll(mNativeAppGroups);
            if (mTempAppGroups != null) {
                mManagerAdapter.setList(mTempAppGroups);
            }

            // Reads back what was just cached, so the non-edit my-apps area shows the saved
            // result.
            showMyAppsData(HomepageCacheUtil.getMyCustomServices());
        }
    }
}
