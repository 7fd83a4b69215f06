/*
 * Shows the contacts home screen: a fixed list of entries (search, phone contacts, and whatever
 * the presenter later supplies) plus an in-place search mode. The presenter is created when the
 * content view is built and asked for data once the activity exists. It then calls back into
 * setNoScrollListViewData, showSearchResultList and showNoSearch. Entering search runs
 * moveToViewLocation, whose listener hides the header, shows the search box, focuses it and sets
 * isSearchMode; leaving it (mask, cancel switcher or back press) runs moveToViewBottom, whose
 * listener clears the flag. Every change to the search text is tracked and passed to the
 * presenter's searchData.
 */
package com.syvero.tcontact.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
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
import com.syvero.tcontact.adapter.ContactMainRecycleAdapter;
import com.syvero.tcontact.adapter.ContactSearchAdapter;
import com.syvero.tcontact.bean.ColleagueBodyBean;
import com.syvero.tcontact.bean.TContactMainBean;
import com.syvero.tcontact.config.ContactConfig;
import com.syvero.tcontact.contract.ContactMainContract;
import com.syvero.tcontact.mutual.OpenContactAssist;
import com.syvero.tcontact.presenter.ContactMainPresenter;
import com.syvero.tcontact.router.CardModuleRouter;
import com.syvero.tcontact.router.MessageModuleRouter;
import com.syvero.tcontact.utils.ContactAnimationUtil;
import com.syvero.tcontact.utils.DrawableSelectorUtils;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcontactcommon.view.BaseFragment;
import com.syvero.tcontactcommon.view.base.Header;
import com.syvero.tdatacollection.SensorsDataUtils;
import com.syvero.tutils.ThemeConfigUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ContactMainFragment extends BaseFragment implements ContactMainContract.View, View.OnClickListener, View.OnLongClickListener, AdapterView.OnItemClickListener {
    /**
     * Log tag used when building the search tracking payload fails.
     */
    public static final String TAG = ContactMainFragment.class.getSimpleName();
    //主页面布局
    public View mView;
    /**
     * Built in onCreateContentView and used by onActivityCreated for loadData; setPresenter casts
     * whatever presenter it receives to ContactMainPresenter.
     */
    public ContactMainPresenter mPresenter;
    //主页头部
    private RelativeLayout mContactRootHeadView;
    //主页数据相关
    private RecyclerView rvContactMainView;
    /**
     * Empty-result panel: shown when a search returns nothing, hidden when main data or non-empty
     * results arrive.
     */
    private LinearLayout mSearchEmpty;
    private ContactMainRecycleAdapter mainRecycleAdapter;
    //搜索数据相关
    private List<ColleagueBodyBean> mListBean;
    /**
     * Result list whose clicks index into mListBean, the copy of the last non-empty result list;
     * mListBean stays null until the first non-empty search.
     */
    private ListView mSearchListView;
    private ContactSearchAdapter mContactSearchAdapter;
    //搜索标示位
    private boolean isSearchMode = false;
    //动画
    private SearchBar mSearchbar; // 头部搜索
    private ViewSwitcher mInternalVsCancel; // 内部取消按钮
    private EditText etSearch;        // 自定义搜索框
    private ImageView ivCloseIcon;    // 自定义搜索框关闭图标
    private RelativeLayout rlSearch;  // 自定义搜索框View
    private View vMaskLayer;          // 搜索时候的遮罩
    /**
     * Entry animation, one instance attached to both the header and the root view so a single
     * start drives both; its listener is type 0.
     */
    private TranslateAnimation moveToViewLocation;
    /**
     * Exit animation, attached only to the header; its listener is type 1 and restores the
     * header's visibility when it starts.
     */
    private TranslateAnimation moveToViewBottom;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        // Kept so item clicks and animation listeners can slide, hide and show the header.
        mContactRootHeadView = rootView;
        Header.Builder builder = new Header.Builder(getActivity(), rootView);
        builder.setMiddleTitle(getContext().getString(R.string.contact_common));
        mHeader = builder.build();
        return mHeader;
    }

    @Override
    public View onCreateContentView() {
        mPresenter = new ContactMainPresenter(this);
        // Order matters: setViewListener uses views found in initContentView and the animations
        // created at its end, so initContentView must run first.
        setTopPlaceholderVisibility(View.VISIBLE);
        initContentView();
        setViewListener();
        return mView;
    }

    public void initContentView() {
        mView = View.inflate(getActivity(), R.layout.activity_contact_main, null);
        rvContactMainView = (RecyclerView) mView.findViewById(R.id.rv_contact_main);
        rvContactMainView.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvContactMainView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // The fixed entries from getTopList are both the adapter's starting data and its top list.
        List<TContactMainBean> beanList = getTopList();
        mainRecycleAdapter = new ContactMainRecycleAdapter(getActivity(), beanList);
        mainRecycleAdapter.setTopList(beanList);
        mainRecycleAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dispatches on the entry's type string; a null item or an unmatched type does
                // nothing.
                TContactMainBean mainBeanClick = mainRecycleAdapter.getItem(position);
                if (mainBeanClick != null) {

                    //搜索
                    if (TextUtils.equals(mainBeanClick.getType(), ContactConfig.CONTACT_FROM_WHERE_SEARCH)) {
                        // Same steps as the search-hint click: clear leftover animations on both
                        // views, attach moveToViewLocation to both and start it; the type 0
                        // listener then switches into search mode.
                        mContactRootHeadView.clearAnimation();
                        mView.clearAnimation();
                        mView.setAnimation(moveToViewLocation);
                        mContactRootHeadView.setAnimation(moveToViewLocation);
                        moveToViewLocation.start();
                    //星标好友
                    } else if (TextUtils.equals(mainBeanClick.getType(), ContactConfig.CONTACT_FROM_WHERE_STARTMARK)) {
                        // The star-friend list is opened with an empty string as its last
                        // argument, where per-person openings pass a tmail.
                        new OpenContactAssist().openContactPerson(getActivity(), getResources().getString(R.string.contact_main_start_mark), ContactConfig.OPEN_AS_STAR_FRIEND, "");
                    //我的名片
                    } else if (TextUtils.equals(mainBeanClick.getType(), ContactConfig.CONTACT_FROM_WHERE_CARD)) {
                        new CardModuleRouter().openCardHolderActivity(getActivity());
                    //手机通讯录
                    } else if (TextUtils.equals(mainBeanClick.getType(), ContactConfig.CONTACT_FROM_WHERE_ADDRESS)) {
                        // The phone-contacts entry is the only one tracked before opening.
                        SensorsDataUtils.track(ContactConfig.CONTACT_EVENT_MOBILE_ADDRESS_LIST);
                        new OpenContactAssist().openContactPhone(getActivity(), getResources().getString(R.string.contact_main_phone));
                    //新的朋友
                    } else if (TextUtils.equals(mainBeanClick.getType(), ContactConfig.CONTACT_FROM_WHERE_TMAIL)) {
                        // New-friend entries open a chat contact using the entry's own tmail.
                        new MessageModuleRouter().openChatContact(getActivity(), mainBeanClick.getTmail());
                    //组织通讯录
                    } else if (TextUtils.equals(mainBeanClick.getType(), ContactConfig.CONTACT_FROM_WHERE_ORG)) {
                        // Organisation entries open the colleague screen with the entry's name and
                        // id.
                        new OpenContactAssist().openContactColleagueActivity(getActivity(), mainBeanClick.getName(), mainBeanClick.getUseId());

                    }
                }
            }
        });
        rvContactMainView.setAdapter(mainRecycleAdapter);

        //无数据显示
        mSearchEmpty = (LinearLayout) mView.findViewById(R.id.contact_main_search_empty);
        // ivSearchEmpty is declared further down; setSkin tints it.
        ivSearchEmpty = (ImageView) mView.findViewById(R.id.iv_search_empty);
        rlSearch = (RelativeLayout) mView.findViewById(R.id.rl_tcontact_search);
        mSearchListView = (ListView) mView.findViewById(R.id.lv_contact_search_result);

        //初始化搜索
        final View searchHeader = mView.findViewById(R.id.contact_search_edit_header);
        // These four views are looked up inside the search header view rather than the whole
        // layout.
        mSearchbar = (SearchBar) searchHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) searchHeader.findViewById(R.id.cancel_ViewSwitcher);
        etSearch = (EditText) searchHeader.findViewById(R.id.et_tcontact_search);
        ivCloseIcon = (ImageView) searchHeader.findViewById(R.id.iv_closeicon_contact);

        // Applies StatusBarUtils' action-bar processing to the search bar.
        StatusBarUtils sbu = new StatusBarUtils(mSearchbar);
        sbu.processActionBar();

        vMaskLayer = mView.findViewById(R.id.v_tcontact_masklayer_view);// 搜索遮罩

        // Created last because setViewListener attaches listeners to these instances.
        moveToViewLocation = ContactAnimationUtil.moveToViewLocation();
        moveToViewBottom = ContactAnimationUtil.moveToViewBottom();

    }

    //初始化固定头部数据
    private List<TContactMainBean> getTopList() {
        // Entries in display order: search first (no name), then phone contacts.
        List<TContactMainBean> beanList = new ArrayList<>();
        TContactMainBean searchBean = new TContactMainBean();
        searchBean.setType(ContactConfig.CONTACT_FROM_WHERE_SEARCH);//搜索
        beanList.add(searchBean);
        TContactMainBean phoneBean = new TContactMainBean();
        phoneBean.setName(getActivity().getResources().getString(R.string.contact_main_phone));
        phoneBean.setType(ContactConfig.CONTACT_FROM_WHERE_ADDRESS);//手机通讯录
        beanList.add(phoneBean);

        return beanList;
    }


    /**
     * 设置皮肤
     */
    private void setSkin() {
        // Runs on every resume. The "defColor" theme gets a transparent placeholder plus the
        // overlay; any other theme hides the overlay and paints the placeholder with
        // navBar_backgroundColor.
        mHeader.invalidate();
        if (TextUtils.equals(ThemeConfigUtil.getCurrentResId(), "defColor")) {
            setTopPlaceholderColor(Color.TRANSPARENT);
            setTopOverlayVisibility(View.VISIBLE);
        } else {
            setTopOverlayVisibility(View.GONE);
            setTopPlaceholderColor(ThemeConfigUtil.getColor("navBar_backgroundColor"));
        }
        // A value of -1 from getColor is treated as no colour, leaving the empty-result image and
        // cursor as they were; a null drawable is skipped too.
        int mainColor = ThemeConfigUtil.getColor("mainColor");
        if (ivSearchEmpty != null && mainColor != -1) {
            Drawable drawable = ThemeConfigUtil.getDrawableWithColor("t_contact_search_empty", "mainColor");
            if (drawable != null) {
                ivSearchEmpty.setBackground(drawable);
            }
        }
        if (etSearch != null) {
            int cursorColor = ThemeConfigUtil.getColor("com_cursorColor");
            if (cursorColor != -1) {
                DrawableSelectorUtils.setCursorDrawableColor(etSearch, cursorColor);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loading starts once the hosting activity exists; main entries come back through
        // setNoScrollListViewData.
        mPresenter.loadData();
    }

    public void setViewListener() {
        // All five views share onClick, which dispatches on the clicked view's id.
        mSearchEmpty.setOnClickListener(this);
        mSearchbar.setOnClickListener(this);
        ivCloseIcon.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);
        vMaskLayer.setOnClickListener(this);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The key is trimmed, so "  ab " searches "ab" and whitespace-only text counts as
                // empty and hides the close icon.
                String key = s.toString().trim();
                if (TextUtils.isEmpty(key)) {
                    ivCloseIcon.setVisibility(View.GONE);
                } else {
                    ivCloseIcon.setVisibility(View.VISIBLE);
                }
                // Each change is tracked and searched, including clearing to an empty key via
                // setText(""), which several exit paths do.
                if (mPresenter != null) {
                    //增加搜索埋点
                    try {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("search_word", key);
                        SensorsDataUtils.track(ContactConfig.CONTACT_EVENT_ADDRESS_SEARCH, jsonObject);
                    } catch (JSONException e) {
                        Log.e(TAG, "SensorsDataUtils is failed", e);
                    }
                    mPresenter.searchData(key);
                }
            }
        });
        etSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The delete key is handled here and the event is consumed (true) for both down
                // and up, so the default deletion never runs; only the down action edits text.
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    String text = etSearch.getText().toString();
                    if (event.getAction() == KeyEvent.ACTION_DOWN && !TextUtils.isEmpty(text)) {//非空
                        int selectionStart = etSearch.getSelectionStart();
                        int selectionEnd = etSearch.getSelectionEnd();
                        int selected = selectionEnd - selectionStart;//选中数字，判断是否有选中
                        // No selection: remove the character left of the caret. Example: "abcd"
                        // with caret at 2 gives "a" + "cd" = "acd" and caret 1; with caret at 0
                        // nothing changes.
                        if (selected == 0) {//没有选中
                            if (selectionStart > 0) {
                                text = text.substring(0, selectionStart - 1) + text.substring(selectionStart, etSearch.length());//将删除符左边的字符串拼接删除符右边的字符串组成新的字符串
                                // setText fires afterTextChanged, so each deletion also triggers
                                // tracking and a search.
                                etSearch.setText(text);//添加拼接后新的字符串
                                etSearch.setSelection(selectionStart - 1);//游标问题也就是光标的移动
                            }
                        } else {
                            // With a selection the whole range goes. Example: "abcd" with 1 to 3
                            // selected gives selected 2, "a" + "d" = "ad", caret at 1.
                            text = text.substring(0, selectionStart) + text.substring(selectionStart + selected, etSearch.length());
                            etSearch.setText(text);
                            etSearch.setSelection(selectionStart);
                        }
                    }
                    return true;
                }
                return false;
            }
        });
        mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mListBean, which is refilled from the same list handed to the
                // adapter on each non-empty result.
                mPresenter.onItemSearchResultClick(mListBean.get(position), position);
            }
        });

        // Type 0 enters search mode and type 1 leaves it.
        moveToViewLocation.setAnimationListener(new NavigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new NavigationBarAnimationListener(1));


    }

    @Override
    protected int statusBarColorMode() {
        return 3;
    }

    @Override
    public void setNoScrollListViewData(List<TContactMainBean> tContactMainBeanlist) {
        // Hides the empty panel and shows the main list; a null or empty list leaves the adapter's
        // current entries, the fixed ones at first, unchanged.
        mSearchEmpty.setVisibility(View.GONE);
        rvContactMainView.setVisibility(View.VISIBLE);
        if (tContactMainBeanlist != null && tContactMainBeanlist.size() != 0) {
            mainRecycleAdapter.setList(tContactMainBeanlist);
        }
    }


    @Override
    public void showSearchResultList(List<ColleagueBodyBean> list, String searchKey) {
        // Empty results hide the list and show the panel, but mListBean and the adapter keep the
        // previous results.
        if (list == null || list.size() == 0) {
            mSearchListView.setVisibility(View.GONE);
            mSearchEmpty.setVisibility(View.VISIBLE);
            return;
        }
        mSearchEmpty.setVisibility(View.GONE);
        // mListBean is a separate copy from the list handed to the adapter; clicks read from this
        // copy.
        if (mListBean == null) {
            mListBean = new ArrayList<ColleagueBodyBean>();
        } else {
            mListBean.clear();
        }
        mListBean.addAll(list);
        mSearchListView.setVisibility(View.VISIBLE);
        // The adapter is created on the first non-empty result and updated in place afterwards;
        // the search key is set in both cases.
        if (mContactSearchAdapter == null) {
            mContactSearchAdapter = new ContactSearchAdapter(getActivity(),
                    list);
            mContactSearchAdapter.setSearchContent(searchKey);
            mSearchListView.setAdapter(mContactSearchAdapter);
        } else {
            mContactSearchAdapter.setList(list);
            mContactSearchAdapter.setSearchContent(searchKey);
        }
    }

    @Override
    public void showNoSearch() {
        // Neither the result list nor the empty panel is left visible.
        mSearchEmpty.setVisibility(View.GONE);
        mSearchListView.setVisibility(View.GONE);
    }

    @Override
    public void showTheme() {
        // Delegates to BaseFragment's onShow; onResume also calls it before setSkin.
        onShow();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Reads the item from the parent's adapter and casts it to TContactMainBean; organisation
        // entries open the colleague screen, anything else opens a person with the entry's tmail.
        TContactMainBean contactMainBean = (TContactMainBean) parent.getAdapter().getItem(position);
        if (contactMainBean != null) {
            if (TextUtils.equals(contactMainBean.getType(), ContactConfig.CONTACT_FROM_WHERE_ORG)) {
                new OpenContactAssist().openContactColleagueActivity(getActivity(), contactMainBean.getName(), contactMainBean.getUseId());
            } else {
                new OpenContactAssist().openContactPerson(getActivity(), contactMainBean.getName(), ContactConfig.OPEN_AS_CONTACT_PERSON, contactMainBean.getTmail());
            }
        }

    }

    @Override
    public void onClick(View view) {
        // Tapping the search hint enters search mode with the same animation as the search entry.
        if (R.id.search_hint_view == view.getId()) {
            mContactRootHeadView.clearAnimation();
            mView.clearAnimation();
            mView.setAnimation(moveToViewLocation);
            mContactRootHeadView.setAnimation(moveToViewLocation);
            moveToViewLocation.start();

        } else if (R.id.v_tcontact_masklayer_view == view.getId()) {
            // Clearing the text first fires one more tracked search with an empty key before
            // search mode is left.
            etSearch.setText("");
            onClickMasklayer();
        } else if (R.id.cancel_ViewSwitcher == view.getId()) {
            // Plays the switcher's hide animation; leaving search mode happens in
            // searchVBtnAnimatorListener once it ends.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
        } else if (R.id.iv_closeicon_contact == view.getId()) {
            // The close icon only clears the text; search mode stays on.
            etSearch.setText("");
        }
    }

    /**
     * Shared exit path: hide the keyboard, results and search box, then slide the header back;
     * isSearchMode is cleared by the type 1 listener when the animation ends, not here.
     */
    private void onClickMasklayer() {
        showOrHideSoft(false);
        mSearchListView.setVisibility(View.GONE);
        rlSearch.setVisibility(View.GONE);
        if (mPresenter != null) {
        }
        mContactRootHeadView.clearAnimation();
        mContactRootHeadView.setAnimation(moveToViewBottom);
        moveToViewBottom.start();
    }


    @Override
    public void setPresenter(ContactMainContract.Presenter presenter) {
        // Replaces the presenter made in onCreateContentView.
        mPresenter = (ContactMainPresenter) presenter;
    }

    @Override
    public Context getContext() {
        // Returns the hosting activity, so it is null while the fragment is detached.
        return getActivity();
    }

    @Override
    public boolean onLongClick(View view) {
        // Long clicks are consumed with no action.
        return true;
    }

    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(getActivity());
        } else {
            SysUtils.dismissKeyBoard(getActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        showTheme();
        setSkin();
    }

    @Override
    public boolean onBackPress() {
        // Back is handled only while in search mode: exit, clear the text, and return true so the
        // host ignores it; otherwise false passes it on.
        if (isSearchMode) {
            onClickMasklayer();
            etSearch.setText("");
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            // Releases the presenter when the fragment is destroyed; null-checked.
            mPresenter.onDestroyPresenter();
        }
    }

    // type 0: move to search mode; type 1: move back to main view
    private class NavigationBarAnimationListener implements Animation.AnimationListener {
        /**
         * 0 or 1, set once by the constructor; anything other than 0 takes the exit branch at
         * animation end.
         */
        private int type;

        NavigationBarAnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The header was hidden at the end of the entry animation, so it must be visible again
            // for the exit slide to show.
            if (type == 1) {
                mContactRootHeadView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (type == 0) {
                // End of entry: hide the header and any stale results, then show the search box.
                mContactRootHeadView.clearAnimation();
                mContactRootHeadView.setVisibility(View.GONE);
                mSearchListView.setVisibility(View.GONE);
                rlSearch.setVisibility(View.VISIBLE);
                // Posted so the cancel switcher animates on a later message-queue pass, after the
                // search box became visible.
                mInternalVsCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mInternalVsCancel.showCancel(true);
                    }
                });
                etSearch.requestFocus();
                etSearch.setFocusable(true);
                showOrHideSoft(true);
                // Set only after the slide finishes, so a back press during the entry animation is
                // not intercepted.
                isSearchMode = true;

            } else {
                // End of exit: back press goes to the host again.
                isSearchMode = false;
                mContactRootHeadView.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    /**
     * Null-checked in setSkin.
     */
    private ImageView ivSearchEmpty;

    /**
     * Runs when the cancel switcher's hide animation finishes.
     */
    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Posted to the search bar's queue; the same steps as onClickMasklayer, plus clearing
            // the text first.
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
}
