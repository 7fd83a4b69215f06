/*
 * Activity for picking colleagues: a horizontal head strip and a vertical body list, a search
 * mode, and a commit button that returns the selection. Intent extras fill the title and ids,
 * initView creates the presenter and the views, and initDataForActivity asks the presenter to load
 * the lists. Clicks go to the presenter with the tapped bean and its position, and the presenter
 * answers through the show*, update* and setCommitNum callbacks. Tapping the search hint slides
 * the header away with moveToViewLocation and opens the search layout. Text changes call
 * searchData. The mask or the cancel switcher slides the header back with moveToViewBottom.
 */
package com.syvero.tcontact.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.tcontact.R;
import com.syvero.tcontact.SearchBar;
import com.syvero.tcontact.StatusBarUtils;
import com.syvero.tcontact.ViewSwitcher;
import com.syvero.tcontact.adapter.ContactColleagueBodySelectAdapter;
import com.syvero.tcontact.adapter.ContactColleagueHeadAdapter;
import com.syvero.tcontact.adapter.ContactSelectSearchAdapter;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontact.contract.ContactColleagueSelectStaffContract;
import com.syvero.tcontact.presenter.ContactColleagueSelectStaffPresenter;
import com.syvero.tcontact.utils.ContactAnimationUtil;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.view.BaseTitleActivity;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择同事页面（同事列表、搜索、提交所选同事）
 */
public class ContactColleageSelectStaffActivity extends BaseTitleActivity implements ContactColleagueSelectStaffContract.View, View.OnClickListener, AdapterView.OnItemClickListener {

    private View mView;
    private RecyclerView mHeadRecyclerView;
    private RecyclerView mBodyRecyclerView;
    private ListView mSearchListView;
    /**
     * Activity-owned copy of the latest non-empty body list, handed to the body adapter; body
     * click positions index into it.
     */
    private List<ColleagueBodyBean> mColleagueBodyBeen;
    /**
     * Copy of the last non-empty search result; result-row click positions index into it, so it
     * must stay aligned with what the search adapter shows.
     */
    private List<ColleagueBodyBean> mListBean;
    /**
     * Same list instance the head adapter was last given; the head click listener reads it at
     * click time.
     */
    private List<ContactColleagueHeadBean> mHeadList;
    private ContactColleagueSelectStaffContract.Presenter mPresenter;
    private ContactColleagueHeadAdapter mContactColleagueAdapter;
    private ContactColleagueBodySelectAdapter mContactColleagueBodyAdapter;
    private ContactSelectSearchAdapter mContactSearchAdapter;
    private EditText etSearch;
    private ImageView ivCloseIcon;
    private RelativeLayout rlSearch;//搜索布局
    private LinearLayout mLlSearch;//搜索入口
    private RelativeLayout mContactRootHeadView;
    private View mSearchEmpty;//搜索类型无数据
    private View colleagueEmpty;//同事列表类型无数据

    /**
     * Slide-out used when entering search; its listener has type 0.
     */
    private TranslateAnimation moveToViewLocation;
    /**
     * Slide-back used when leaving search; its listener has type 1.
     */
    private TranslateAnimation moveToViewBottom;
    private View vMaskLayer;//遮罩层，透明度
    private SearchBar mSearchbar;
    private ViewSwitcher mInternalVsCancel;
    private String mTitle;
    private String tmailTag;
    private String useId;
    /**
     * Horizontal manager of the head strip, kept so addColleagueHeadList can scroll it.
     */
    private LinearLayoutManager linearLayoutManage;
    private ImageView ivDataEmpty;
    private ImageView ivSearchEmpty;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, title, useId and tmailTag all stay null; the header then gets a null
        // title and the presenter receives nulls.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("title");
            useId = getIntent().getStringExtra("useId");
            tmailTag = getIntent().getStringExtra("TmailTag");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // The container is kept because the search animations slide, hide and show it.
        mContactRootHeadView = container;
        Header.Builder builder = new Header.Builder(this, container);
        builder.setMiddleTitle(mTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The keyboard is closed before finishing, since search mode may have left it
                // open.
                SysUtils.dismissKeyBoard(ContactColleageSelectStaffActivity.this);
                finish();
            }
        });

        builder.setRightButton(R.string.contact_commit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter hands back the selection before finish, so the data is delivered
                // while the activity is still alive.
                mPresenter.backSelectOrgData();
                finish();
            }
        });

        return builder.build();
    }


    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        // The presenter is created before any listener is attached; initDataForActivity, the text
        // watcher and the click handlers all depend on mPresenter.
        mPresenter = new ContactColleagueSelectStaffPresenter(this);
        mView = View.inflate(this, R.layout.activity_contact_colleague_view, null);
        rlSearch = (RelativeLayout) mView.findViewById(R.id.rl_tcontact_colleague_search);
        // The search layout starts hidden and is shown only when the slide-out animation ends.
        rlSearch.setVisibility(View.GONE);
        mLlSearch = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        mHeadRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_head_view);
        mBodyRecyclerView = (RecyclerView) mView.findViewById(R.id.rv_contact_colleague_body);
        colleagueEmpty = mView.findViewById(R.id.contact_colleague_empty);
        ivDataEmpty = (ImageView) mView.findViewById(R.id.iv_data_empty);

        mSearchListView = (ListView) mView.findViewById(R.id.lv_contact_colleague_search_result);
        mSearchEmpty = mView.findViewById(R.id.contact_main_colleague_search_empty);
        mSearchEmpty.setVisibility(View.GONE);
        ivSearchEmpty = (ImageView) mView.findViewById(R.id.iv_search_colleague_empty);
        View searchHeader = mView.findViewById(R.id.contact_search_colleague_edit_header);
        mSearchbar = (SearchBar) searchHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) searchHeader.findViewById(R.id.cancel_ViewSwitcher);
        etSearch = (EditText) searchHeader.findViewById(R.id.et_tcontact_search);
        ivCloseIcon = (ImageView) searchHeader.findViewById(R.id.iv_closeicon_contact);

        StatusBarUtils sbu = new StatusBarUtils(mSearchbar);
        sbu.processActionBar();

        vMaskLayer = mView.findViewById(R.id.v_tcontact_colleague_masklayer_view);
        moveToViewLocation = ContactAnimationUtil.moveToViewLocation();
        moveToViewBottom = ContactAnimationUtil.moveToViewBottom();
        // setSkin needs ivDataEmpty, ivSearchEmpty and etSearch, and setViewListener needs both
        // animations, so both calls come after the lookups above.
        setSkin();
        setViewListener();
        return mView;
    }

    private void setSkin() {
        // The "defColor" theme gets a transparent placeholder with the overlay visible; any other
        // theme hides the overlay and uses the nav bar background color.
        if (TextUtils.equals(ThemeConfigUtil.getCurrentResId(), "defColor")) {
            setTopPlaceholderColor(Color.TRANSPARENT);
            setTopOverlayVisibility(View.VISIBLE);
        } else {
            setTopOverlayVisibility(View.GONE);
            setTopPlaceholderColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }
        // A color of -1 skips tinting, so the layout's own empty-state images stay.
        int mainColor = ThemeConfigUtil.getColor("mainColor");
        if (ivDataEmpty != null && mainColor != -1) {
            Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_no_data", "mainColor");
            if (drawable != null) {
                ivDataEmpty.setBackground(drawable);
            }
        }
        if (ivSearchEmpty != null && mainColor != -1) {
            Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_search_empty", "mainColor");
            if (drawable != null) {
                ivSearchEmpty.setBackground(drawable);
            }
        }
        if (etSearch != null) {
            // Despite its name, resId holds a color from getColor; -1 leaves the cursor as it is.
            int resId = ThemeConfigUtil.getColor("com_cursorColor");
            if (resId != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(etSearch, resId);
            }
        }
    }


    @Override
    public void setViewListener() {
        ivCloseIcon.setOnClickListener(this);
        vMaskLayer.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);
        linearLayoutManage = new LinearLayoutManager(this);
        linearLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadRecyclerView.setLayoutManager(linearLayoutManage);
        mLlSearch.setOnClickListener(this);
        mBodyRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Type 0 handles entering search and type 1 handles leaving it; see AnimationListener.
        moveToViewLocation.setAnimationListener(new AnimationListener(0));
        moveToViewBottom.setAnimationListener(new AnimationListener(1));
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so whitespace-only input counts as empty and hides the clear
                // icon; the empty key is still sent to searchData.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ivCloseIcon.setVisibility(View.GONE);
                } else {
                    ivCloseIcon.setVisibility(View.VISIBLE);
                }
                //根据key搜索
                if (mPresenter != null) {
                    mPresenter.searchData(key);
                }
            }

        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mListBean, which showSearchResultList filled with the same
                // items it gave the search adapter.
                mPresenter.onItemSearchResultClick(mListBean.get(position), position);
            }
        });
    }

    /**
     * 加载同事列表数据
     */
    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String endName = getResources().getString(R.string.contact_end_text);
        // Cuts at the first occurrence of endName: a title of "AB" + endName + "CD" becomes "AB"
        // before it is passed to the presenter.
        if (mTitle != null && mTitle.contains(endName)) { //  去掉标题中结尾文字及其后内容
            mTitle = mTitle.substring(0, mTitle.indexOf(endName));
        }
        // Relies on initView having already created mPresenter.
        mPresenter.loadDataForColleagueList(mTitle, useId, tmailTag);
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 展示同事列表头部view
     */
    @Override
    public void showColleagueHeadList(final List<ContactColleagueHeadBean> headList) {
        // A null or empty head list is ignored, so the previous strip stays on screen.
        if (headList == null || headList.size() == 0) {
            return;
        }

        mHeadList = headList;
        if (mContactColleagueAdapter == null) {
            mContactColleagueAdapter = new ContactColleagueHeadAdapter(this, headList);
            mContactColleagueAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The click uses the list most recently passed to this method, the same one
                    // the adapter currently shows.
                    mPresenter.onItemHeadViewClick(mHeadList.get(position), position);
                }
            });
            mHeadRecyclerView.setAdapter(mContactColleagueAdapter);
        } else {
            // Later calls reuse the adapter; the listener set above keeps working because it reads
            // mHeadList, which was just updated.
            mContactColleagueAdapter.replaceList(headList);
        }
    }

    /**
     * 展示同事列表
     *
     * @param colleagueBodyBeen
     */
    @Override
    public void showColleagueList(List<ColleagueBodyBean> colleagueBodyBeen) {
        // Showing the body list hides any search empty view and brings back the head strip.
        mSearchEmpty.setVisibility(View.GONE);
        mHeadRecyclerView.setVisibility(View.VISIBLE);
        // On an empty list, mColleagueBodyBeen keeps its old content, but the body view is hidden,
        // so no body clicks can read it.
        if (colleagueBodyBeen == null || colleagueBodyBeen.size() == 0) {
            mBodyRecyclerView.setVisibility(View.GONE);
            colleagueEmpty.setVisibility(View.VISIBLE);
            return;
        }
        // Clearing and refilling keeps the same list instance that the body adapter received when
        // it was created.
        if (mColleagueBodyBeen == null) {
            mColleagueBodyBeen = new ArrayList<>();
        } else {
            mColleagueBodyBeen.clear();
        }
        mColleagueBodyBeen.addAll(colleagueBodyBeen);
        colleagueEmpty.setVisibility(View.GONE);
        mBodyRecyclerView.setVisibility(View.VISIBLE);
        if (mContactColleagueBodyAdapter == null) {
            mContactColleagueBodyAdapter = new ContactColleagueBodySelectAdapter(this, mColleagueBodyBeen);
            mBodyRecyclerView.setAdapter(mContactColleagueBodyAdapter);
            mContactColleagueBodyAdapter.setOnItemClickListener(this);
        } else {
            // Passes the activity-owned list again, not the caller's list.
            mContactColleagueBodyAdapter.replaceList(mColleagueBodyBeen);
        }
    }

    /**
     * 搜索结果展示
     *
     * @param listBean
     */
    @Override
    public void showSearchResultList(List<ColleagueBodyBean> listBean, String key) {
        // A search result, even an empty one, replaces the colleague empty view.
        colleagueEmpty.setVisibility(View.GONE);
        // When a search is empty, mListBean is left as it was; the result list is hidden and the
        // empty view is shown.
        if (listBean == null || listBean.size() == 0) {
            mSearchListView.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mSearchEmpty.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.VISIBLE);
        if (mListBean == null) {
            mListBean = new ArrayList<>();
        } else {
            mListBean.clear();
        }
        mListBean.addAll(listBean);

        // The adapter gets the caller's list while mListBean holds a copy with the same order, so
        // click positions match.
        if (mContactSearchAdapter == null) {
            mContactSearchAdapter = new ContactSelectSearchAdapter(this, listBean);
            mContactSearchAdapter.setSearchContent(key);
            mSearchListView.setAdapter(mContactSearchAdapter);
        } else {
            mContactSearchAdapter.setList(listBean);
            mContactSearchAdapter.setSearchContent(key);
        }

    }

    @Override
    public void updateColleagueListItem(ColleagueBodyBean bodyBean, int position) {
        // Requires that showColleagueList has already built the body adapter with a non-empty
        // list.
        mContactColleagueBodyAdapter.replaceItem(bodyBean, position);
    }

    @Override
    public void updateColleagueListSearchItem(List<ColleagueBodyBean> listBean, String key) {
        // Requires that showSearchResultList has already built the search adapter with a non-empty
        // result.
        mContactSearchAdapter.setSearchContent(key);
        mContactSearchAdapter.setList(listBean);
    }

    @Override
    public void showNoSearch() {
        // Leaves search results: both lists are visible and all search views are hidden.
        mBodyRecyclerView.setVisibility(View.VISIBLE);
        mHeadRecyclerView.setVisibility(View.VISIBLE);
        mSearchEmpty.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.GONE);
    }

    @Override
    public void showSelectNoResult() {
        // Clearing the text fires the watcher, which sends an empty searchData before the overlay
        // closes.
        etSearch.setText("");
        onClickMasklayer();
    }

    @Override
    public void setCommitNum(int num) {
        // For example, num 3 formats contact_commit_num with "3" and enables the button; 0 or a
        // negative num restores the plain commit label.
        if (num > 0) {
            String str = getString(R.string.contact_commit_num);
            str = String.format(str, String.valueOf(num));
            setButtonConfig(str, true);
        } else {
            setButtonConfig(getString(R.string.contact_commit), false);
            // setButtonConfig enables the button whenever it gets past its guard; this later call
            // is what leaves it disabled.
            mHeader.setRightBtnEnable(false);
        }
    }

    /**
     * 按钮设置
     */
    private void setButtonConfig(String content, boolean clickEnable) {
        // The method does nothing if the header is not built yet or has no right button. Otherwise
        // it enables the button without reading clickEnable.
        if (mHeader == null || mHeader.getRightButton() == null) {
            return;
        }

        if (!TextUtils.isEmpty(content)) {
            mHeader.getRightButton().setText(content);
            mHeader.getRightButton().setTextColor(ThemeConfigUtil.getColor("navBar_centerTitleColor"));
        }
        mHeader.setRightBtnEnable(true);
    }

    /**
     * 更新同事列表头部view
     */
    @Override
    public void addColleagueHeadList(List<ContactColleagueHeadBean> newName, int index) {
        if (newName == null || newName.size() == 0) {
            return;
        }
        // The new items are appended at the end, then the strip scrolls so the item at index sits
        // at the start with no offset.
        mContactColleagueAdapter.addListAtEndAndNotify(newName);
        linearLayoutManage.scrollToPositionWithOffset(index, 0);
    }


    /**
     * 处理点击后的事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

        if (R.id.cancel_ViewSwitcher == view.getId()) {
            // The closing work runs in searchVBtnAnimatorListener once the switcher's animation
            // ends.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
        } else if (R.id.search_hint_view == view.getId()) {
            // Pending animations are cleared first so an old slide cannot overlap the new one. The
            // header and the whole view share moveToViewLocation, and its type-0 listener switches
            // to search when it ends.
            mContactRootHeadView.clearAnimation();
            mView.clearAnimation();
            mView.setAnimation(moveToViewLocation);
            mContactRootHeadView.setAnimation(moveToViewLocation);
            moveToViewLocation.start();
        } else if (R.id.v_tcontact_colleague_masklayer_view == view.getId()) {
            // A tap on the mask clears the query, which runs an empty search, and then leaves
            // search mode.
            etSearch.setText("");
            onClickMasklayer();
        } else if (R.id.iv_closeicon_contact == view.getId()) {
            // The clear icon only empties the text; the watcher then hides the icon and runs an
            // empty search.
            etSearch.setText("");
        }
    }

    private void onClickMasklayer() {
        // Leaves search mode: hides the keyboard, hides the results and search layout, and starts
        // the slide-back. Its type-1 listener makes the header visible again.
        showOrHideSoft(false);
        mSearchListView.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
        if (mPresenter != null) {
        }
        mContactRootHeadView.clearAnimation();
        mContactRootHeadView.setAnimation(moveToViewBottom);
        moveToViewBottom.start();
    }

    /**
     * Runs after the cancel switcher's animation ends. It posts its work to the search bar so the
     * work runs on a later pass of the main thread. The steps are the same as onClickMasklayer
     * plus clearing the text.
     */
    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            mSearchbar.post(new Runnable() {
                @Override
                public void run() {
                    // Clearing the text fires the watcher, so an empty searchData is sent here
                    // too.
                    etSearch.setText("");
                    showOrHideSoft(false);
                    mSearchListView.setVisibility(View.GONE);
                    rlSearch.setVisibility(View.GONE);
                    mContactRootHeadView.clearAnimation();
                    mContactRootHeadView.setAnimation(moveToViewBottom);
                    moveToViewBottom.start();
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };


    /**
     * 是否弹出键盘
     *
     * @param isShow
     */
    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(ContactColleageSelectStaffActivity.this);
        } else {
            SysUtils.dismissKeyBoard(ContactColleageSelectStaffActivity.this);
        }
    }


    @Override
    public void setPresenter(ContactColleagueSelectStaffContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * 同事列表的点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the activity-owned list that backs the body adapter; before the first
        // non-empty load, clicks are ignored.
        if (mColleagueBodyBeen != null) {
            ColleagueBodyBean bodyBean = mColleagueBodyBeen.get(position);
            mPresenter.onItemBodyViewClick(bodyBean, position);
        }
    }

    /**
     * Type 0 finishes entering search on animation end. Type 1 reshows the header on start,
     * because the type-0 end set it GONE.
     */
    private class AnimationListener implements Animation.AnimationListener {

        private int type;

        AnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (type == 1) {
                mContactRootHeadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (type == 0) {
                // The animation is cleared before hiding the header, so it stays GONE and out of
                // the layout. The search layout opens, the cancel button is shown on a later pass,
                // and the field gets focus and the keyboard.
                mContactRootHeadView.clearAnimation();
                mContactRootHeadView.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                mInternalVsCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mInternalVsCancel.showCancel(true);
                    }
                });
                etSearch.requestFocus();
                etSearch.setFocusable(true);
                showOrHideSoft(true);
            } else {
                // Slide-back end only clears the animation; the header was made visible when it
                // started.
                mContactRootHeadView.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The body list is emptied and dropped; the body adapter shares this same instance.
        if (mColleagueBodyBeen != null) {
            mColleagueBodyBeen.clear();
            mColleagueBodyBeen = null;
        }

        if (mPresenter != null) {
            // mPresenter is released and set to null. The text watcher checks for null, so late
            // text changes do not reach a destroyed presenter.
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
