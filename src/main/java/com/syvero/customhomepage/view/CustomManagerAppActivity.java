/*
 * Shows a two-pane service manager: a group sidebar (mGrouslist) beside a vertical list of all app
 * groups (mAllAppList), plus a four-column grid of the user's own apps fed by one shared
 * MyAppsAdapter. A presenter loads the data, and this activity displays it through showAllServe
 * and showNativeApp. Taps and long presses toggle a manage mode held in mIsManager, which switches
 * header texts, adapter edit flags and a header row in the all-apps list. In manage mode, adding
 * or deleting an app updates the grid and flips the isSelect flag of the matching entries across
 * all groups, and the done tap writes the grid back to the cache. Scrolling the list and tapping
 * sidebar groups keep the selected group in step, with mMove muting one scroll callback after a
 * programmatic jump.
 */
package com.syvero.customhomepage.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.customhomepage.R;
import com.syvero.customhomepage.adapter.CustomManagerGroupAdapter;
import com.syvero.customhomepage.adapter.ManagerAppsRAdapter;
import com.syvero.customhomepage.adapter.MyAppsAdapter;
import com.syvero.customhomepage.base.view.BaseActivity;
import com.syvero.customhomepage.base.view.Header;
import com.syvero.customhomepage.bean.AppGroupsBean;
import com.syvero.customhomepage.bean.CustomManagerGroupBean;
import com.syvero.customhomepage.bean.FirstPageInfo;
import com.syvero.customhomepage.bean.NoticeItem;
import com.syvero.customhomepage.bean.ScrollContentBean;
import com.syvero.customhomepage.bean.ToplineBean;
import com.syvero.customhomepage.bean.UserEcardBean;
import com.syvero.customhomepage.listener.AddDataInterface;
import com.syvero.customhomepage.listener.OnItemClickAPP;
import com.syvero.customhomepage.listener.drager.OnStartDragListener;
import com.syvero.customhomepage.listener.drager.SimpleItemTouchHelperCallback;
import com.syvero.customhomepage.presenter.CustomManagerAppPresenter;
import com.syvero.customhomepage.util.AnimatorUtil;
import com.syvero.customhomepage.util.HomePreferencesUtil;
import com.syvero.customhomepage.util.HomepageCacheUtil;
import com.syvero.customhomepage.util.RecyclerViewUtils;
import com.syvero.customhomepage.util.SpecialStartActivitiesUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.customhomepage.widget.GuideDialogFragment;
import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The activity is itself the click, item-click, long-click and drag-start listener for the header
 * buttons and myAppsAdapter, so each handler has to check mIsManager on its own.
 */
public class CustomManagerAppActivity extends BaseActivity<CustomManagerAppPresenter> implements View.OnClickListener
        , AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, OnStartDragListener, View.OnLongClickListener {

    private RecyclerView mGrouslist;
    private RelativeLayout mRlSearchBg;
    private TextView mSearchText;
    private LinearLayout mTouchLL;
    /**
     * Right-hand list; its rows come from ManagerAppsRAdapter, wrapped in mHeadAdapter so a header
     * row can be added in manage mode.
     */
    private RecyclerView mAllAppList;
    /**
     * Second copy of the my-apps section, inflated separately and inserted as a list header only
     * while managing; it shares myAppsAdapter with myAppsRecyclerView1.
     */
    private View mHeadView;
    private View mViewTypeA;
    private View mNoApp;
    private RecyclerView mMyAppsRecyclerView;

    private ManagerAppsRAdapter mManagerAdapter;
    private HeaderAndFooterRecyclerViewAdapter mHeadAdapter;
    /**
     * Belongs to mAllAppList, so every position it reports or jumps to is a position in
     * mHeadAdapter.
     */
    private LinearLayoutManager mLayoutManager;

    /**
     * The user's own apps: filled from the cache in showNativeApp and replaced by the adapter's
     * data in resetDB before being saved.
     */
    private List<FirstPageInfo> mNativeApp = new ArrayList<>();
    // 本地缓存数据
    private ArrayList<AppGroupsBean> mNativeAppGroups = new ArrayList<>();
    /**
     * Group index to return to when leaving manage mode; set by sidebar taps and, outside manage
     * mode, by scrolling.
     */
    private int mGroupPosition = 0;
    private RelativeLayout mBackRl;
    private ImageView mBackBtn;
    private TextView mServiceTitle;
    private TextView mOperationBtn;
    private RelativeLayout mSearchServiceTitle;
    private CustomManagerGroupAdapter mManagerGroupsAdapter;
    private RecyclerView myAppsRecyclerView1;
    private MyAppsAdapter myAppsAdapter;
    private View mNoApp1;
    private View mViewTypeA1;

    /**
     * Set just before a programmatic scroll so the next onScrolled call leaves the sidebar
     * selection alone; onScrolled clears it on every call.
     */
    private boolean mMove;
    /**
     * Manage mode flag; flipped only in operationAppStatus, and only when no sidebar animation is
     * running.
     */
    private boolean mIsManager = false;

    private GestureDetector mGestureDetector;

    private AnimatorUtil mAnimatorUtil;

    /**
     * Sidebar entries built in showAllServe; onScrolled ignores scrolling until this holds at
     * least one entry.
     */
    private ArrayList<CustomManagerGroupBean> mCustomManagerGroupList;
    /**
     * The group list currently shown in mManagerAdapter. After showAllServe it is the very list
     * passed in, so dropping the my-apps group on entering manage mode changes that list; resetDB
     * refills it from mNativeAppGroups.
     */
    private List<AppGroupsBean> mTempAppGroups;

    private int mIntentGroupId; // 需要定位到的分组 ID
    private TextView mMyAppName;
    /**
     * Drives drag reordering in myAppsRecyclerView1 only; drags are started through onStartDrag.
     */
    private ItemTouchHelper mItemTouchHelper;

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        View view = LayoutInflater.from(this).inflate(R.layout.hp_include_search_service, container, false);
        mSearchServiceTitle = (RelativeLayout) view.findViewById(R.id.search_service_title);
        mBackBtn = (ImageView) view.findViewById(R.id.backBtn);
        mBackRl = (RelativeLayout) view.findViewById(R.id.back_rl);
        mServiceTitle = (TextView) view.findViewById(R.id.service_title);
        mSearchText = (TextView) view.findViewById(R.id.searchText);
        mRlSearchBg = (RelativeLayout) view.findViewById(R.id.rl_search_bg);
        mOperationBtn = (TextView) view.findViewById(R.id.operationBtn);

        // Theme colors are applied to the views found just above, so skinSwitch must run after
        // those lookups.
        skinSwitch();

        // The button text mirrors the current mode: the done text while managing, the manage text
        // otherwise.
        if (mIsManager) {
            mOperationBtn.setText(R.string.hp_hp_accomplish_text);
        } else {
            mOperationBtn.setText(R.string.hp_manage_text);
        }

        // The header layout takes the container's full width and its own height and sits at its
        // bottom, after the container's padding is cleared.
        RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, container.getLayoutParams().height);
        rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        container.setPadding(0, 0, 0, 0);
        container.addView(view, rlp);
        return new Header.Builder(this, container).build(true);
    }

    @Override
    public View onCreateContentView() {

        View view = View.inflate(this, R.layout.hp_activity_new_custom_manager_app, null);
        // GroupType names the group to jump to once groups load; the default 0 means no jump,
        // since showAllServe acts only on values above 0.
        mIntentGroupId = getIntent().getIntExtra("GroupType", 0);
        mAllAppList = (RecyclerView) view.findViewById(R.id.allapplist);
        mLayoutManager = new LinearLayoutManager(getContext());
        mLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        mAllAppList.setLayoutManager(mLayoutManager);
        // Order matters: initHeadView creates myAppsAdapter and the my-apps views, and intView
        // builds the list adapters. initClick then wires listeners onto both, so it would hit null
        // fields if run earlier. It also uses mBackRl, mOperationBtn and mRlSearchBg, which
        // onCreateHeader sets.
        initHeadView(view);
        intView(view);
        initClick();


        // Applies the current mode's edit flags to both adapters.
        if (mIsManager) {
            mManagerAdapter.showBG(true);
            myAppsAdapter.setEdit(true);
        } else {
            mManagerAdapter.showBG(false);
            myAppsAdapter.setEdit(false);
        }
        return view;
    }

    /**
     * 初始化视图
     *
     * @param view
     */
    private void intView(View view) {
        mTouchLL = (LinearLayout) view.findViewById(R.id.manager_ll);
        // The same onItemClickAPP is passed in the constructor and again through setAppitemclick;
        // addDataInterface lets the adapter add and remove apps through this activity.
        mManagerAdapter = new ManagerAppsRAdapter(getContext(), onItemClickAPP);

        mManagerAdapter.setAppitemclick(onItemClickAPP);
        mManagerAdapter.setCallback(addDataInterface);


        // Wrapping lets RecyclerViewUtils.setHeaderView and removeHeaderView place the my-apps
        // header row above the groups.
        mHeadAdapter = new HeaderAndFooterRecyclerViewAdapter(mManagerAdapter);

        mAllAppList.setAdapter(mHeadAdapter);

        mGrouslist = (RecyclerView) view.findViewById(R.id.grouplist);
        LinearLayoutManager layoutManagerGroup = new LinearLayoutManager(getContext());
        layoutManagerGroup.setOrientation(OrientationHelper.VERTICAL);
        mGrouslist.setLayoutManager(layoutManagerGroup);
        mManagerGroupsAdapter = new CustomManagerGroupAdapter(getContext());
        mGrouslist.setAdapter(mManagerGroupsAdapter);

        // The animator is tied to the sidebar list. operationAppStatus and the swipe handler drive
        // it with modes 1 and 2, and its isFinished state gates mode changes.
        mAnimatorUtil = new AnimatorUtil(getContext(), mGrouslist);

        // The guide dialog appears whenever the preference reports a first start of the apps page.
        if (HomePreferencesUtil.getInstance().isAppsFirstStart()) {
            GuideDialogFragment fragment = new GuideDialogFragment();
            fragment.show(getFragmentManager(), "GuideDialogFragment");
        }

    }

    /**
     * 初始化我的应用部分视图
     *
     * @param view
     */
    private void initHeadView(View view) {

        // One adapter backs both my-apps grids, so a change made through it shows in whichever
        // grid is visible after a notifyDataSetChanged.
        myAppsAdapter = new MyAppsAdapter(this);

        mViewTypeA1 = view.findViewById(R.id.view_type_a);
        mViewTypeA1.setOnClickListener(this);
        mMyAppName = (TextView) view.findViewById(R.id.serviceType);

        // The page's title row and empty placeholder start hidden; operationAppStatus shows the
        // title row in manage mode, while showNativeApp, addData and delApp decide the
        // placeholder.
        mViewTypeA1.setVisibility(View.GONE);
        mNoApp1 = view.findViewById(R.id.noapp);
        mNoApp1.setVisibility(View.GONE);
        myAppsRecyclerView1 = (RecyclerView) view.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager1 = new GridLayoutManager(this, 4);
        myAppsRecyclerView1.setLayoutManager(layoutManager1);
        myAppsRecyclerView1.setAdapter(myAppsAdapter);
        myAppsAdapter.setDragListener(this);
        // Drag callbacks go to myAppsAdapter; only this grid, not the header copy, has the touch
        // helper attached.
        ItemTouchHelper.Callback callback = new SimpleItemTouchHelperCallback(myAppsAdapter);
        mItemTouchHelper = new ItemTouchHelper(callback);
        mItemTouchHelper.attachToRecyclerView(myAppsRecyclerView1);
        //上半部分
        mHeadView = View.inflate(this, R.layout.hp_item_custom_manager_ceiling, null);//我的应用HeadView
        // The header copy's title row, placeholder and grid are looked up inside mHeadView,
        // because their ids repeat those in the page layout.
        mViewTypeA = mHeadView.findViewById(R.id.view_type_a);
        mViewTypeA.setVisibility(View.GONE);
        mNoApp = mHeadView.findViewById(R.id.noapp);
        mNoApp.setVisibility(View.GONE);
        mMyAppsRecyclerView = (RecyclerView) mHeadView.findViewById(R.id.recyclerview);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        mMyAppsRecyclerView.setLayoutManager(layoutManager);
        mMyAppsRecyclerView.setAdapter(myAppsAdapter);
    }

    /**
     * 点击事件
     */
    private void initClick() {
        // The activity handles long presses, delete taps and item taps coming from myAppsAdapter.
        myAppsAdapter.setOnLongClickListener(this);
        myAppsAdapter.setDelClickListener(this);
        myAppsAdapter.setItemClickListener(this);
        mBackRl.setOnClickListener(this);
        mOperationBtn.setOnClickListener(this);
        mRlSearchBg.setOnClickListener(this);

        mManagerGroupsAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a group jumps the list to the same position; mMove stops the resulting
                // scroll callback from overriding the tapped selection.
                mMove = true;
                mGroupPosition = position;
                mLayoutManager.scrollToPositionWithOffset(position, 0);
            }
        });

        mAllAppList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Keeps the sidebar on the group at the top of the list. Example: after the user
                // scrolls so that position 3 is first visible, group 3 is selected and, outside
                // manage mode, stored in mGroupPosition for the next exit from manage mode.
                int firstItemPosition = mLayoutManager.findFirstVisibleItemPosition();
                if (!mMove && mManagerGroupsAdapter != null && mCustomManagerGroupList != null && mCustomManagerGroupList.size() > 0) {
                    mManagerGroupsAdapter.setItemSelect(firstItemPosition);
                    if (!mIsManager) {
                        mGroupPosition = firstItemPosition;
                    }
                }
                // Cleared on every call, so a jump mutes only one scroll callback.
                mMove = false;
            }
        });

        // Fed from dispatchTouchEvent, so it sees every touch on the screen before any child view
        // handles it.
        mGestureDetector = new GestureDetector(getContext(), onGestureListener);
    }

    /**
     * Horizontal swipes outside manage mode animate the sidebar, with the distance measured from
     * the gesture's first down event rather than per step. Example: a finger moving from x 100 to
     * x 300 gives 200, above 150, so mode 2 runs and the left navigation is hidden; from 300 to
     * 100 gives -200, so mode 1 shows it. Between -150 and 150 nothing happens.
     */
    private GestureDetector.OnGestureListener onGestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            if (!mIsManager) {
                float x = e2.getX() - e1.getX();
                float f = e2.getY() - e1.getY();
                if (x > 150) {
                    mAnimatorUtil.animHeightToView(2, new AnimatorUtil.AnimStatusListener() {
                        @Override
                        public void onStart() {
                            // Both adapters are refreshed at animation start so their rows redraw
                            // for the new navigation flag.
                            mManagerAdapter.setShowLeftNavigation(false);
                            mManagerAdapter.notifyDataSetChanged();
                            myAppsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });

                } else if (x < -150) {
                    mAnimatorUtil.animHeightToView(1, new AnimatorUtil.AnimStatusListener() {
                        @Override
                        public void onStart() {
                            mManagerAdapter.setShowLeftNavigation(true);
                            mManagerAdapter.notifyDataSetChanged();
                            myAppsAdapter.notifyDataSetChanged();
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);
        }
    };

    /**
     * Colors are looked up by theme key. Any exception, such as a search background that is not a
     * GradientDrawable, is caught and printed, and the colors after the failing step stay unset.
     */
    @Override
    public void skinSwitch() {
        try {
            mSearchServiceTitle.setBackgroundColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));


            mBackBtn.setImageDrawable(ThemeConfigUtil.getDrawableWithColor(getResources()
                            .getDrawable(R.drawable.hp_ic_toolbar_back),
                    ThemeConfigUtil.getColor("navBar_backButtonTintColor")));
            mServiceTitle.setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
            //圆角矩形 - 搜索背景
            GradientDrawable myGrad = (GradientDrawable) mRlSearchBg.getBackground();
            myGrad.setColor(ThemeConfigUtil.getColor("navBar_searchBackgroundColor"));
            //输入框搜索文本的字体颜色 - 搜索文字
            mSearchText.setTextColor(ThemeConfigUtil.getColor("navBar_searchTitleColor"));
            //右上角操作按钮文本
            mOperationBtn.setTextColor(ThemeConfigUtil.getColor("navBar_rightTitleColor"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The detector's result is ignored and dispatch carries on unchanged, so swipe detection
        // does not block clicks or list scrolling.
        mGestureDetector.onTouchEvent(event);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Back while managing leaves the mode and asks the presenter to reload local data, without
        // calling resetDB, so the cache write done by the operation button does not happen on this
        // path.
        if (id == R.id.back_rl) {
            if (mIsManager) {
                operationAppStatus();
                getP().loadLocalData();
            } else {
                finish();
            }
        } else if (id == R.id.operationBtn) {
            // operationAppStatus flips the mode first, so resetDB sees the new value and saves
            // only when this tap has just left manage mode.
            operationAppStatus();
            resetDB();
        } else if (id == R.id.rl_search_bg) {
            getP().JumpSearch();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // The bounds check drops taps on positions the adapter no longer holds. In manage mode a
        // tap deletes the app; otherwise the presenter handles it as an item click.
        if (myAppsAdapter != null && myAppsAdapter.getData() != null && myAppsAdapter.getData().size() > position) {
            FirstPageInfo fpi = myAppsAdapter.getData().get(position);
            if (mIsManager) {
                if (fpi != null) {
                    delApp(fpi, position);
                }
            } else {
                getP().ListViewItemClick(fpi);
            }
        }
    }

    /**
     * 长按事件
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // A long press only enters manage mode; while managing it is consumed with no effect, so
        // it cannot toggle back out.
        if (!mIsManager) {
            onItemClickAPP.onitemLongClick();
        }
        return true;
    }


    /**
     * 按钮变化方法
     */
    private void operationAppStatus() {
        // Taps arriving while the sidebar animation runs are dropped, so the mode cannot flip
        // mid-animation.
        if (mAnimatorUtil.isFinished()) {
            if (mIsManager) {
                mIsManager = false;
                //如果正在管理则退出管理
            } else {
                mIsManager = true;
                //如果没有在管理则开始管理
            }
            if (mIsManager) {
                mOperationBtn.setText(R.string.hp_hp_accomplish_text);
                mRlSearchBg.setVisibility(View.GONE);
                mServiceTitle.setVisibility(View.VISIBLE);
                mViewTypeA1.setVisibility(View.VISIBLE);

                mManagerAdapter.showBG(true);
                mManagerAdapter.setShowLeftNavigation(true);
                // Entering manage mode drops the first group whose style is B9999 from the shown
                // list, while the my-apps grid appears as the list header instead.
                if (mTempAppGroups != null) {
                    for (Iterator<AppGroupsBean> it = mTempAppGroups.iterator(); it.hasNext(); ) {
                        AppGroupsBean bean = it.next();
                        if (TextUtils.equals(bean.getStyle(), "B9999")) {
                            //删除数据
                            it.remove();
                            break;
                        }
                    }
                    mManagerAdapter.setList(mTempAppGroups);
                }
                myAppsAdapter.setEdit(true);

                // The header is added and the list scrolled to the top, so the my-apps header is
                // the first thing visible.
                RecyclerViewUtils.setHeaderView(mAllAppList, mHeadView);

                myAppsAdapter.notifyDataSetChanged();
                mManagerAdapter.notifyDataSetChanged();
                //滚动
                mLayoutManager.scrollToPositionWithOffset(0, 0);
            } else {
                mOperationBtn.setText(R.string.hp_manage_text);
                mRlSearchBg.setVisibility(View.VISIBLE);
                mServiceTitle.setVisibility(View.GONE);
                mViewTypeA1.setVisibility(View.GONE);

                myAppsAdapter.setEdit(false);

                mManagerAdapter.showBG(false);
                mManagerAdapter.setShowLeftNavigation(false);

                // Leaving manage mode removes the header and returns to the group remembered in
                // mGroupPosition; mMove keeps the scroll callback that follows from changing the
                // selection set here.
                mHeadAdapter.removeHeaderView(mHeadView);

                myAppsAdapter.notifyDataSetChanged();
                mManagerAdapter.notifyDataSetChanged();
                mLayoutManager.scrollToPositionWithOffset(mGroupPosition, 0);
                mMove = true;
                mManagerGroupsAdapter.setItemSelect(mGroupPosition);
            }

            // Mode 1 pairs with the left navigation shown and mode 2 with it hidden, matching the
            // swipe handler.
            int i = mIsManager ? 1 : 2;
            mAnimatorUtil.animHeightToView(i, null);

        }
    }

    /**
     * Runs after operationAppStatus on the operation button. It saves only when the mode is now
     * off and the button text equals the hp_text_manager string. It then writes the grid to the
     * cache, flags the change, and rebuilds mTempAppGroups from the full cached list with the
     * B9999 group's apps replaced by the grid's list, which brings back the group dropped on
     * entry.
     */
    private void resetDB() {
        mNativeApp = myAppsAdapter.getData();
        if (!mIsManager && getString(R.string.hp_text_manager).equals(mOperationBtn.getText())) {
            //保存数据
            HomepageCacheUtil.setMyCustomServices(mNativeApp);
            HomePreferencesUtil.getInstance().setMyCustomServicesChangeState(true);

            if (mTempAppGroups == null) {
                mTempAppGroups = new ArrayList<>();
            }

            // Clearing and refilling keeps the same list object, which after showAllServe is the
            // caller's own list.
            mTempAppGroups.clear();
            mTempAppGroups.addAll(mNativeAppGroups);


            if (mTempAppGroups != null) {
                for (AppGroupsBean bean : mTempAppGroups) {
                    // The beans are shared with mNativeAppGroups, so setting the app list here
                    // also changes the cached bean.
                    if (bean != null && TextUtils.equals(bean.getStyle(), "B9999")) {
                        bean.setAppInfoList(mNativeApp);
                        break;
                    }
                }

                mManagerAdapter.setList(mTempAppGroups);
            }
        }
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Takes the loaded groups; a null or empty list changes nothing. Each group becomes a sidebar
     * entry holding its title and id, and the B9999 group's non-empty title becomes the my-apps
     * heading.
     */
    public void showAllServe(List<AppGroupsBean> appGroups) {
        if (appGroups != null && appGroups.size() > 0) {
            if (mCustomManagerGroupList == null) {
                mCustomManagerGroupList = new ArrayList<>();
            }
            mCustomManagerGroupList.clear();
            for (AppGroupsBean appGroupsBean : appGroups) {
                CustomManagerGroupBean bean = new CustomManagerGroupBean();
                bean.setName(appGroupsBean.getTitle());
                bean.setAppGroupId(appGroupsBean.getAppGroupId());
                mCustomManagerGroupList.add(bean);
                if (TextUtils.equals(appGroupsBean.getStyle(), "B9999")) {
                    if (!TextUtils.isEmpty(appGroupsBean.getTitle())) {
                        mMyAppName.setText(appGroupsBean.getTitle());
                    }
                }
            }
            mManagerGroupsAdapter.setData(mCustomManagerGroupList);

            //缓存
            mNativeAppGroups.clear();
            // mNativeAppGroups holds its own copy of the list, so resetDB can restore groups later
            // dropped from mTempAppGroups, which is the caller's list itself.
            mNativeAppGroups.addAll(appGroups);
            mTempAppGroups = appGroups;
            mManagerAdapter.setList(appGroups);

            // Finds the sidebar index of the requested group id. Example: with ids 3, 7 and 9 and
            // GroupType 7, position is 1, so group 1 is selected and the list jumps there. A
            // missing id and a match at index 0 both leave position at 0, and no jump is made.
            if (mIntentGroupId > 0) {
                int position = 0;
                int groupSize = mCustomManagerGroupList.size();
                for (int i = 0; i < groupSize; i++) {
                    CustomManagerGroupBean appGroupsBean = mCustomManagerGroupList.get(i);
                    // Null ids are skipped before the Integer is unboxed for the comparison.
                    if (appGroupsBean.getAppGroupId() != null && appGroupsBean.getAppGroupId() == mIntentGroupId) {
                        position = i;
                        break;
                    }
                }
                if (position > 0) {
                    mMove = true;
                    mManagerGroupsAdapter.setItemSelect(position);
                    mLayoutManager.scrollToPositionWithOffset(position, 0);
                }
            }

        }
    }


    /**
     * Reloads the user's apps from the cache into mNativeApp, sets both empty placeholders to
     * match, and hands the list to the shared adapter; the cast requires mNativeApp to be an
     * ArrayList.
     */
    public void showNativeApp() {
        if (mNativeApp == null) {
            mNativeApp = new ArrayList<>();
        }
        mNativeApp.clear();
        List<FirstPageInfo> fpiListTemp = HomepageCacheUtil.getMyCustomServices();
        if (fpiListTemp != null && fpiListTemp.size() > 0) {
            mNativeApp.addAll(fpiListTemp);
        }
        if (mNativeApp.size() > 0) {
            myAppsRecyclerView1.setVisibility(View.VISIBLE);
            mNoApp1.setVisibility(View.GONE);
            mNoApp.setVisibility(View.GONE);
        } else {
            mNoApp1.setVisibility(View.VISIBLE);
            mNoApp.setVisibility(View.VISIBLE);
        }
        myAppsAdapter.setData((ArrayList<FirstPageInfo>) mNativeApp);
    }

    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    public void showLoadingDialogs(boolean isshow) {
        showLoading();
    }

    public void dismissLoadingDialogs() {
        hideLoading();
    }

    /**
     * Network problems are reported only as a toast.
     */
    public void showNetStatus() {
        ToastUtil.showTextViewPrompt(getString(R.string.hp_empty_open_net));
    }

    /**
     * 回调
     */
    OnItemClickAPP onItemClickAPP = new OnItemClickAPP() {

        @Override
        public void onToplineClick(ToplineBean bean) {

        }

        @Override
        public void onNoticeClick(NoticeItem bean) {

        }

        @Override
        public void onItemMore(int groupId) {

        }

        @Override
        public void OnClickMyCard(UserEcardBean bean) {

        }

        @Override
        public void scrollContentClick(ScrollContentBean bean) {

        }

        @Override
        public void onitemClick(FirstPageInfo fpi) {
            // App taps from the group list go to the presenter; null items are ignored.
            if (fpi != null) {
                getP().ListViewItemClick(fpi);
            }
        }

        @Override
        public void onItemClickAll() {

        }

        @Override
        public void onitemLongClick() {
            // Toggles manage mode; this activity's own long-press handlers call it only when not
            // already managing.
            operationAppStatus();
        }
    };

    /**
     * 增加回调
     */
    AddDataInterface addDataInterface = new AddDataInterface() {
        @Override
        public void addData(FirstPageInfo data, String classifyName) {
            // Adds an app picked in the group list to the my-apps grid, hides both empty
            // placeholders, and marks the same id as selected in every group that lists it.
            if (data != null) {
                //设置上半部分数据
                if (myAppsRecyclerView1.getVisibility() == View.GONE) {
                    myAppsRecyclerView1.setVisibility(View.VISIBLE);
                }
                if (mNoApp1.getVisibility() == View.VISIBLE) {
                    mNoApp1.setVisibility(View.GONE);
                }
                if (mNoApp.getVisibility() == View.VISIBLE) {
                    mNoApp.setVisibility(View.GONE);
                }
                myAppsAdapter.add(data);
                if (mTempAppGroups != null) {
                    // The inner break stops at the first match within a group, but the outer loop
                    // goes on, so an app listed in several groups is marked in each, and each
                    // changed group row is refreshed with the group as payload. data.getId() must
                    // not be null.
                    for (int i = 0; i < mTempAppGroups.size(); i++) {
                        List<FirstPageInfo> listFpi = mTempAppGroups.get(i).getAppInfoList();
                        if (listFpi != null) {
                            for (int j = 0; j < listFpi.size(); j++) {
                                FirstPageInfo info = listFpi.get(j);
                                if (info != null && data.getId().equals(info.getId())) {
                                    info.setIsSelect(true);
                                    listFpi.set(j, info);
                                    mManagerAdapter.notifyItemChanged(i, mTempAppGroups.get(i));
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }

        @Override
        public void delData(FirstPageInfo fpi, int position) {
            // Deletions requested from the group list take the same path as taps on an app in
            // manage mode.
            delApp(fpi, position);
        }

        @Override
        public MyAppsAdapter getMyAppsAdapter() {
            // Lets the group adapter reach the my-apps adapter directly.
            return myAppsAdapter;
        }
    };

    /**
     * 删除后数据处理
     */
    private void delApp(FirstPageInfo data, int position) {
        // Removes the app at position from the grid, then shows both placeholders and hides the
        // grid when mNativeApp is null or empty.
        myAppsAdapter.delete(position);

        if (mNativeApp == null || mNativeApp.size() == 0) {
            mNoApp1.setVisibility(View.VISIBLE);
            mNoApp.setVisibility(View.VISIBLE);
            myAppsRecyclerView1.setVisibility(View.GONE);
        }

        // Mirrors addData: the selection of this id is cleared in every group that lists it, and
        // each changed group row is refreshed. data.getId() must not be null.
        if (mTempAppGroups != null) {
            for (int i = 0; i < mTempAppGroups.size(); i++) {
                List<FirstPageInfo> listFpi = mTempAppGroups.get(i).getAppInfoList();
                if (listFpi == null) continue;
                for (int j = 0; j < listFpi.size(); j++) {
                    FirstPageInfo info = listFpi.get(j);
                    if (info == null) continue;
                    if (data.getId().equals(info.getId())) {
                        info.setIsSelect(false);
                        listFpi.set(j, info);
                        mManagerAdapter.notifyItemChanged(i, mTempAppGroups.get(i));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onStartDrag(RecyclerView.ViewHolder viewHolder) {
        // Starts a drag on the given my-apps row through the helper attached in initHeadView.
        mItemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public boolean onLongClick(View v) {
        // Same rule as onItemLongClick, applied to long presses on single views.
        if (!mIsManager) {
            onItemClickAPP.onitemLongClick();
        }
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Loading starts through the presenter's onShow, and only when a presenter exists.
        if (getP() != null) {
            getP().onShow();
        }
    }

    @Override
    public CustomManagerAppPresenter newP() {
        // The presenter instance comes from SpecialStartActivitiesUtil, looked up by its class.
        return SpecialStartActivitiesUtil.getInstance().getCurrentVersionObj(CustomManagerAppPresenter.class);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Presenter cleanup runs after the base class teardown, and only if a presenter exists.
        if (getP() != null) {
            getP().onDestroyPresenter();
        }
    }
}
