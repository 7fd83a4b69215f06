/*
 * Activity that shows an organisation's colleagues as a horizontal head strip and a vertical body
 * list, and lets the user search among them. The presenter drives the data. initDataFromFront
 * reads the "title" and "useId" extras, initDataForActivity asks the presenter to load them, and
 * the presenter calls back into showColleagueHeadList, showColleagueList and addColleagueHeadList.
 * Each edit in the search box goes to presenter.searchData, which answers through
 * showSearchResultList or showNoSearch. Entering search slides the header away with
 * moveToViewLocation and reveals the search row. Leaving search, through the cancel switcher or
 * the mask layer, slides it back with moveToViewBottom, and NavigationBarAnimationListener
 * finishes each transition.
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
import com.syvero.tcontact.adapter.ContactColleagueBodyAdapter;
import com.syvero.tcontact.adapter.ContactColleagueHeadAdapter;
import com.syvero.tcontact.adapter.ContactSearchAdapter;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.ContactColleagueHeadBean;
import com.syvero.tcontact.contract.ContactColleagueContract;
import com.syvero.tcontact.presenter.ContactColleaguePresenter;
import com.syvero.tcontact.utils.ContactAnimationUtil;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.view.BaseTitleActivity;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Serves as the click listener for the search views and as the row listener for the body list;
 * head and search-result rows get their own listeners.
 */
public class ContactColleagueActivity extends BaseTitleActivity implements ContactColleagueContract.View,View.OnClickListener,
AdapterView.OnItemClickListener{
    private RecyclerView mHeadRecyclerView;
    private RecyclerView mBodyRecyclerView;
    private View colleagueEmpty;
    private ContactColleagueHeadAdapter mContactColleagueAdapter;
    private ContactColleagueBodyAdapter mContactColleagueBodyAdapter;
    /**
     * The activity's own copy of the body rows; body clicks index into it, so it must keep the
     * same order as the list the body adapter shows.
     */
    private List<ColleagueBodyBean> mColleagueBodyBeen;
    private ListView mSearchListView;
    private View mSearchEmpty;
    private LinearLayoutManager linearLayoutManage;
    private RelativeLayout mContactRootHeadView; //tab中的NavigationBar

    private SearchBar mSearchbar;
    private LinearLayout mLlSearch;
    private View mView;
    /**
     * Created in initView and set to null in onDestroy; setPresenter ignores its argument, so this
     * is the only presenter used.
     */
    private ContactColleagueContract.Presenter mPresenter;

    private String mTitle;
    private String useId;
    private ImageView ivDataEmpty;
    private ContactSearchAdapter mContactSearchAdapter;
    /**
     * Copy of the last non-empty search result; search-result clicks look up their row here by
     * position.
     */
    private List<ColleagueBodyBean> mListBean;
    private List<ContactColleagueHeadBean> mHeadList;

    private EditText etSearch;
    private ImageView ivCloseIcon, ivSearchEmpty;
    private RelativeLayout rlSearch;
    private ViewSwitcher mInternalVsCancel;
    /**
     * moveToViewLocation is used for entering search mode and moveToViewBottom for leaving it;
     * setViewListener attaches a listener to each.
     */
    private TranslateAnimation moveToViewBottom, moveToViewLocation;
    private View vMaskLayer;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // When either extra is missing the field stays null, so the header title and the load
        // request both receive null.
        if (getIntent() != null && getIntent().getExtras() != null) {
            mTitle = getIntent().getStringExtra("title");
            useId = getIntent().getStringExtra("useId");
        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout container) {
        // Kept because this container is the view that slides out of sight while searching and is
        // restored afterwards.
        mContactRootHeadView = container;
        Header.Builder builder = new Header.Builder(this, container);
        builder.setMiddleTitle(mTitle);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before finishing so it does not stay open over the
                // previous screen.
                SysUtils.dismissKeyBoard(ContactColleagueActivity.this);
                finish();
            }
        });
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView(){
        // The presenter is created before any view is looked up; initDataForActivity later uses
        // it, so the content view has to be built before data loading starts.
        mPresenter = new ContactColleaguePresenter(this);
        mView = View.inflate(this, R.layout.activity_contact_colleague_view, null);

        //找到的搜索框所在布局
        rlSearch = (RelativeLayout) mView.findViewById(R.id.rl_tcontact_colleague_search);
        // The search row stays hidden until the enter animation ends, when the type 0 listener
        // shows it.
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

        // Order matters: setSkin tints the image views found above, and setViewListener attaches
        // listeners to the two animations, which must already exist.
        setSkin();
        setViewListener();
        return mView;
    }

    private void setSkin() {
        String resId = ThemeConfigUtil.getCurrentResId();
        // With the "defColor" theme the placeholder is transparent and the overlay is shown; any
        // other theme hides the overlay and paints the placeholder with the navBar_backgroundColor
        // value.
        if (TextUtils.equals(resId, "defColor")) {
            setTopPlaceholderColor(Color.TRANSPARENT);
            setTopOverlayVisibility(View.VISIBLE);
        } else {
            setTopOverlayVisibility(View.GONE);
            int color = ThemeConfigUtil.getColor("navBar_backgroundColor");
            setTopPlaceholderColor(color);
        }

        //换肤
        int mainColor = ThemeConfigUtil.getColor("mainColor");
        // A mainColor of -1 is taken as "not configured" and skips the tinted empty-state images;
        // a null drawable also leaves the existing background.
        if (null != ivDataEmpty && mainColor != -1) {
            Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_no_data",
                    "mainColor");
            if (null != drawable) {
                ivDataEmpty.setBackground(drawable);
            }
        }
        if (null != ivSearchEmpty && mainColor != -1) {
            Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_search_empty",
                    "mainColor");
            if (null != drawable) {
                ivSearchEmpty.setBackground(drawable);
            }
        }

        if (null != etSearch) {
            int resId1 = ThemeConfigUtil.getColor("com_cursorColor");
            // The cursor colour is applied only when com_cursorColor is not -1.
            if (resId1 != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(etSearch, resId1);
            }
        }
    }

    @Override
    public void setViewListener(){
        ivCloseIcon.setOnClickListener(this);
        vMaskLayer.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);

        // Kept as a field because addColleagueHeadList scrolls the head strip through this layout
        // manager.
        linearLayoutManage = new LinearLayoutManager(this);
        linearLayoutManage.setOrientation(LinearLayoutManager.HORIZONTAL);
        mHeadRecyclerView.setLayoutManager(linearLayoutManage);
        mLlSearch.setOnClickListener(this);
        LinearLayoutManager bodyLinearLayoutManage = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mBodyRecyclerView.setLayoutManager(bodyLinearLayoutManage);
        // Type 0 handles the end of the enter-search slide, and type 1 handles the start and end
        // of the slide back.
        moveToViewLocation.setAnimationListener(new NavigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new NavigationBarAnimationListener(1));

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so input of only spaces hides the clear icon and is still
                // sent to the presenter as an empty key.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ivCloseIcon.setVisibility(View.GONE);
                } else {
                    ivCloseIcon.setVisibility(View.VISIBLE);
                }
                // mPresenter is null after onDestroy, so a late text change is ignored instead of
                // failing.
                if (mPresenter != null) {
                    mPresenter.searchData(key);
                }
            }
        });

        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mListBean, which holds the same items in the same order as
                // the list given to the search adapter.
                mPresenter.onItemSearchResultClick(mListBean.get(position),position);
            }
        });
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        String end_name = getResources().getString(R.string.contact_end_text_org);
        // indexOf finds the first occurrence, so everything from there on is dropped. For a title
        // of "Sales" followed by end_name, only "Sales" is sent to the presenter.
        if (mTitle != null && mTitle.contains(end_name)) {//判断title最后是否包含企业下，若有去掉
            mTitle = mTitle.substring(0, mTitle.indexOf(end_name));
        }
        //获取同事列表
        mPresenter.loadDataForColleagueList(mTitle,useId);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void showColleagueHeadList(final List<ContactColleagueHeadBean> headList) {
        // A null or empty head list is ignored, so the strip keeps showing its previous items.
        if (headList == null || headList.size() == 0) {
            return;
        }
        mHeadList = headList;
        // The adapter and its click listener are created once; later calls only swap the list, and
        // clicks read mHeadList, which follows the same swap.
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
            mContactColleagueAdapter.replaceList(headList);
        }
    }

    @Override
    public void showColleagueList(List<ColleagueBodyBean> colleagueBodyBeen) {
        // Returning to the browse view hides the search-empty view and shows the head strip again.
        mSearchEmpty.setVisibility(View.GONE);
        mHeadRecyclerView.setVisibility(View.VISIBLE);
        // An empty result shows the placeholder, and mColleagueBodyBeen and the adapter keep their
        // previous contents.
        if (colleagueBodyBeen == null || colleagueBodyBeen.size() == 0) {
            mBodyRecyclerView.setVisibility(View.GONE);
            colleagueEmpty.setVisibility(View.VISIBLE);
            return;
        } else {
            // The rows are copied into the activity's own list, which is the list handed to the
            // adapter, so positions reported by the adapter match this list.
            if (mColleagueBodyBeen == null) {
                mColleagueBodyBeen = new ArrayList<>();
            } else {
                mColleagueBodyBeen.clear();
            }
            mColleagueBodyBeen.addAll(colleagueBodyBeen);
            colleagueEmpty.setVisibility(View.GONE);
            mBodyRecyclerView.setVisibility(View.VISIBLE);
        }
        if (mContactColleagueBodyAdapter == null) {
            mContactColleagueBodyAdapter = new ContactColleagueBodyAdapter(this, mColleagueBodyBeen);
            mBodyRecyclerView.setAdapter(mContactColleagueBodyAdapter);
            mContactColleagueBodyAdapter.setOnItemClickListener(this);
        } else {
            mContactColleagueBodyAdapter.replaceList(mColleagueBodyBeen);
        }
    }

    @Override
    public void showSearchResultList(List<ColleagueBodyBean> listBean, String key) {
        // Search mode hides the head strip, the body list and the body placeholder, whatever the
        // result.
        mHeadRecyclerView.setVisibility(View.GONE);
        mBodyRecyclerView.setVisibility(View.GONE);
        colleagueEmpty.setVisibility(View.GONE);

        // With no results, only the empty view is shown. mListBean keeps its previous contents and
        // the result ListView is hidden.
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
        // The adapter receives the caller's list while clicks read mListBean; after addAll both
        // hold the same items in the same order.
        if (mContactSearchAdapter == null) {
            mContactSearchAdapter = new ContactSearchAdapter(this, listBean);
            mContactSearchAdapter.setSearchContent(key);
            mSearchListView.setAdapter(mContactSearchAdapter);
        } else {
            mContactSearchAdapter.setList(listBean);
            mContactSearchAdapter.setSearchContent(key);
        }
    }

    @Override
    public void showNoSearch() {
        // Restores the head and body lists and hides the search views; the body placeholder's
        // visibility is left as it was.
        mBodyRecyclerView.setVisibility(View.VISIBLE);
        mHeadRecyclerView.setVisibility(View.VISIBLE);
        mSearchEmpty.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (R.id.cancel_ViewSwitcher == v.getId()) {
            // The exit steps run only after the switcher's hide animation finishes, in
            // searchVBtnAnimatorListener.onAnimationEnd.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
        } else if (R.id.search_hint_view == v.getId()) {//搜索
            // Any running animation is cleared first; the same enter animation then drives both
            // the content view and the header, and its type 0 listener switches to the search
            // layout when it ends.
            mContactRootHeadView.clearAnimation();
            mView.clearAnimation();
            mView.setAnimation(moveToViewLocation);
            mContactRootHeadView.setAnimation(moveToViewLocation);
            moveToViewLocation.start();
        } else if(R.id.v_tcontact_colleague_masklayer_view == v.getId()){
            // Clearing the text fires afterTextChanged, which sends an empty key to the presenter
            // before the search layout is closed.
            etSearch.setText("");
            onClickMasklayer();
        } else if (R.id.iv_closeicon_contact == v.getId()) {
            // The close icon only empties the box; the screen stays in search mode.
            etSearch.setText("");
        }
    }

    /**
     * Performs the same exit steps as the cancel path, apart from the text reset, which the
     * mask-layer click already did.
     */
    private void onClickMasklayer() {
        showOrHideSoft(false);
        mSearchListView.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
        if (null != mPresenter) {
        }
        // The slide-back animation's type 1 listener makes the header visible as soon as it
        // starts.
        mContactRootHeadView.clearAnimation();
        mContactRootHeadView.setAnimation(moveToViewBottom);
        moveToViewBottom.start();
    }

    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }


    @Override
    public void addColleagueHeadList(List<ContactColleagueHeadBean> headList, int index) {
        if (headList == null || headList.size() == 0) {
            return;
        }
        // Requires showColleagueHeadList to have run with a non-empty list first, because the head
        // adapter is created there. The strip then scrolls so that item index sits at its left
        // edge.
        mContactColleagueAdapter.addListAtEndAndNotify(headList);
        linearLayoutManage.scrollToPositionWithOffset(index, 0);
    }

    @Override
    public void setPresenter(ContactColleagueContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Body clicks are ignored before any list has been shown and after onDestroy has cleared
        // the list.
        if (mColleagueBodyBeen == null) {
            return;
        }
        ColleagueBodyBean bodyBean = mColleagueBodyBeen.get(position);
        mPresenter.onItemBodyViewClick(bodyBean,position);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The body copy and the presenter are released here; the null guards elsewhere rely on
        // mPresenter being null afterwards.
        if (mColleagueBodyBeen != null) {
            mColleagueBodyBeen.clear();
            mColleagueBodyBeen = null;
        }
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    /**
     * Listens to the cancel switcher's hide animation; only its end callback does any work.
     */
    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // The exit steps are posted to the search bar's message queue, so they run after this
            // animator callback has returned.
            mSearchbar.post(new Runnable() {
                @Override
                public void run() {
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
     * Finishes the header slides: type 0 is the enter-search animation and type 1 is the return
     * animation.
     */
    private class NavigationBarAnimationListener implements Animation.AnimationListener {
        private int type;

        NavigationBarAnimationListener(int type) {
            this.type = type;
        }
        @Override
        public void onAnimationStart(Animation animation) {
            // On the way back the header is made visible at the start, so it is seen sliding into
            // place.
            if (type == 1) {
                mContactRootHeadView.setVisibility(View.VISIBLE);
            }
        }
        @Override
        public void onAnimationEnd(Animation animation) {
            // Once the header has slid away it is hidden and cleared, and the search row is shown
            // with an empty result list.
            if (type == 0) {
                mContactRootHeadView.clearAnimation();
                mContactRootHeadView.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.GONE);

                rlSearch.setVisibility(View.VISIBLE);
                // Showing the cancel control is posted, so it runs after the search row's
                // visibility change has been handled.
                mInternalVsCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mInternalVsCancel.showCancel(true);
                    }
                });


                // The box takes focus before the keyboard is requested, so typed input goes into
                // it.
                etSearch.requestFocus();
                etSearch.setFocusable(true);
                showOrHideSoft(true);

            } else {
                // Clearing the finished return animation leaves the header at its normal layout
                // position.
                mContactRootHeadView.clearAnimation();

            }

        }
        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
