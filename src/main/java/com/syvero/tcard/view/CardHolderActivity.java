/*
 * Shows the user's own cards and collected cards in two lists, with a slide-in search mode on top.
 * The presenter fills the screen through showDataList, showEmptyView and setSearchData, and
 * onResume and local "com.syvero.tcard.update" broadcasts trigger loadData. Typing in the search
 * field either queries the presenter at once or goes through a debounced subject. Tapping the
 * search header slides the container to reveal the search list. Tapping the mask or cancel clears
 * the search and slides it back. Item taps open a card through the presenter and are throttled by
 * a shared two-second click window.
 */
package com.syvero.tcard.view;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.card.R;
import com.syvero.tcard.adapter.MyCardListAdapter;
import com.syvero.tcard.adapter.TCardSearchAdapter;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.configs.CardConfigs;
import com.syvero.tcard.contract.CardHolderContract;
import com.syvero.tcard.db.utils.TCardTools;
import com.syvero.tcard.presenter.CardHolderPresenter;
import com.syvero.tcreader.utils.AnimationUti;
import com.syvero.tcard.utils.EditTextLengthFilter;
import com.syvero.tcard.wedget.SearchBar;
import com.syvero.tcard.wedget.StatusBarUtils;
import com.syvero.tcontact.ViewSwitcher;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.toon.view.ToonEmptyView;
import com.syvero.toon.view.navigationBar.INavigationBarRightListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.NetworkUtils;
import com.syvero.tutils.ThemeConfigUtil;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class CardHolderActivity extends BaseStyleTitleActivity implements AdapterView.OnItemClickListener,
        CardHolderContract.View, View.OnClickListener {
    /**
     * Debounce window for search keys sent through mSubject, in milliseconds.
     */
    private static final int DELAY_TIME = 500;
    /**
     * Threshold against numberOfFriends that decides whether a search key runs immediately or is
     * debounced.
     */
    private static final int upperLimit = 500;
    /**
     * Static, so one throttle window is shared by every instance of this screen; isClick reads it
     * and onResume resets it.
     */
    private static long lastClickTime = 0;
    private static int spaceTime = 2000;
    private ListView lvHolder;
    private ListView lvCollection;
    private ToonEmptyView flEmpty;
    private ToonEmptyView llSearchNoData;
    private MyCardListAdapter holderAdapter;
    private MyCardListAdapter collectionAdapter;
    private CardHolderPresenter mPresenter;
    private View llSearch;
    private ListView lvSearch;
    private EditText etSearch;
    private ImageView ivCloseIcon;
    private TCardSearchAdapter searchAdapter;
    private RelativeLayout rlSearch;
    private TextView tvMytcardTitle;
    private TextView tvCollectionTitle;
    private View vHaveDataLayer;
    private View vMaskLayer;
    private LinearLayout llListRootView;
    private CardRefreshBroadCast cardRefreshBroadCast;
    private TextView tvFoldUnfold;
    private LinearLayout llFoldUnfold;
    private ImageView ivFoldUnfold;
    private LinearLayout mycardview;
    private LinearLayout mycollectview;
    /**
     * The last non-empty lists passed to showDataList, reused by the fold toggle to re-render
     * without reloading.
     */
    private List<TCardSummary> tCardSummaries;
    private List<TCardSummary> tCardCollection;
    /**
     * 0 means everything is shown with no toggle, 1 means folded to the first three cards, and 2
     * means fully expanded with a collapse toggle.
     */
    private int foldStatus = 0;
    private TextWatcher searchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) { }
        @Override
        public void afterTextChanged(Editable s) {
            // Trimming means a key of only spaces counts as empty and takes the clearing branch.
            String key = s.toString().trim();
            if (!TextUtils.isEmpty(key)) {
                ivCloseIcon.setVisibility(View.VISIBLE);
                // Below the limit every change is searched at once. Otherwise the key goes to
                // mSubject, so only the last key in a 500 ms pause is searched.
                if(numberOfFriends < upperLimit) {
                    if (mPresenter != null)
                        mPresenter.searchCardData(key);
                } else {
                    mSubject.onNext(key);
                }
            } else {
                // An empty key hides the close icon and both result layers, and clears the
                // presenter's and adapter's search data.
                ivCloseIcon.setVisibility(View.GONE);
                vHaveDataLayer.setVisibility(View.GONE);
                llSearchNoData.setVisibility(View.GONE);

                if (mPresenter != null)
                    mPresenter.clearSearchData();
                searchAdapter.notifyData(null);
            }
        }
    };
    /**
     * Compared with upperLimit in the text watcher; the watcher reads it on every change.
     */
    private int numberOfFriends;
    /**
     * Created in delaySearch; the text watcher pushes keys into it when numberOfFriends is at or
     * above upperLimit.
     */
    private PublishSubject<String> mSubject;
    private ViewSwitcher mInternalVsCancel;
    private TranslateAnimation moveToViewLocation;
    private TranslateAnimation moveToViewBottom;
    private SearchBar mSearchbar;
    private NavigationBar navigationBar;
    private PorterDuffColorFilter mColorFilter;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();

        // The adapters must exist before onCreateContentView, because that method attaches them to
        // the list views.
        searchAdapter = new TCardSearchAdapter(this);
        holderAdapter = new MyCardListAdapter(CardHolderActivity.this);
        collectionAdapter = new MyCardListAdapter(CardHolderActivity.this);
    }

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        this.navigationBar=navigationBar;
        NavigationBuilder builder = new NavigationBuilder();
        // Only back is handled; title and right clicks do nothing, and back goes through
        // onBackPressed so the return code is set.
        navigationBar.init(builder.setTitle(getString(R.string.tcard_holder)).
                setType(1).setNavigationBarListener(new INavigationBarRightListener() {
            @Override
            public void onBackClick() {
                CardHolderActivity.this.onBackPressed();
            }

            @Override
            public void onTitleClick(String text) {
            }

            @Override
            public void onRightClick() {
            }
        }));
    }

    @Override
    public View onCreateContentView() {
        // Created here, before any listener or onResume can call it; onResume uses it without a
        // null check.
        mPresenter = new CardHolderPresenter(this);

        //设置本皮肤颜色
        mColorFilter = new PorterDuffColorFilter(ThemeConfigUtil.getColor("mainColor"), PorterDuff.Mode.SRC_ATOP);
        // header
        View vShowSearchHeader = View.inflate(this, R.layout.tcard_include_search_header_show, null);
        // The search header takes focus in touch mode so the EditText inside the hidden search
        // header does not grab focus and pop up the keyboard on entry.
        llSearch = vShowSearchHeader.findViewById(R.id.ll_tcard_search);
        llSearch.setFocusable(true);
        llSearch.setFocusableInTouchMode(true);
        llSearch.requestFocus();

        View vSearchHeader = View.inflate(this, R.layout.tcard_include_search_header, null);
        mSearchbar = (SearchBar) vSearchHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) vSearchHeader.findViewById(R.id.cancel_ViewSwitcher);
        etSearch = (EditText) vSearchHeader.findViewById(R.id.et_tcard_search);
        EditTextLengthFilter.setCursorDrawableColor(this,etSearch);
        ivCloseIcon = (ImageView) vSearchHeader.findViewById(R.id.iv_closeicon);
        StatusBarUtils statusBarUtils = new StatusBarUtils(mSearchbar);
        statusBarUtils.processActionBar();

        // content
        View mView = View.inflate(this, R.layout.tcard_activity_card_holder, null);

        llListRootView = (LinearLayout) mView.findViewById(R.id.ll_tcard_activity_lists_root);
        mycardview = (LinearLayout) mView.findViewById(R.id.mycardview);
        mycollectview = (LinearLayout) mView.findViewById(R.id.mycollectview);
        lvHolder = (ListView) mView.findViewById(R.id.lv_tcard_holder_list);
        lvCollection = (ListView) mView.findViewById(R.id.lv_tcard_collection_list);

        llFoldUnfold = (LinearLayout) mView.findViewById(R.id.ll_fold_unfold);
        tvFoldUnfold = (TextView) mView.findViewById(R.id.tv_fold_unfold);
        int color = ThemeConfigUtil.getColor("mainColor");
        tvFoldUnfold.setTextColor(color);
        ivFoldUnfold = (ImageView) mView.findViewById(R.id.iv_fold_unfold);

        flEmpty = (ToonEmptyView) mView.findViewById(R.id.fl_tcard_holder_empty);
        lvSearch = (ListView) mView.findViewById(R.id.lv_tcard_search);
        rlSearch = (RelativeLayout) mView.findViewById(R.id.rl_tcard_search);
        llSearchNoData = (ToonEmptyView) mView.findViewById(R.id.search_no_data);
        tvMytcardTitle = (TextView) mView.findViewById(R.id.tv_mytcard_title);
        TextPaint ptmc = tvMytcardTitle.getPaint();
        ptmc.setFakeBoldText(true);
        tvCollectionTitle = (TextView) mView.findViewById(R.id.tv_collection_title);
        TextPaint ptct = tvCollectionTitle.getPaint();
        ptct.setFakeBoldText(true);
        // Index 0 puts the tappable search header above both card sections.
        llListRootView.addView(vShowSearchHeader, 0);
        // The real search field is added as a list header, so lvSearch positions are offset by one
        // and the header row maps to no card.
        lvSearch.addHeaderView(vSearchHeader);

        lvHolder.setAdapter(holderAdapter);
        lvCollection.setAdapter(collectionAdapter);
        lvSearch.setAdapter(searchAdapter);
        vMaskLayer = mView.findViewById(R.id.v_tcard_masklayer);
        vHaveDataLayer = mView.findViewById(R.id.v_tcard_havedatalayer);
        // Both animations are built here because setViewListener attaches their listeners and
        // onClick starts them.
        moveToViewLocation = AnimationUti.moveToViewLocation();
        moveToViewBottom = AnimationUti.moveToViewBottom();
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the throttle means the first tap after returning to this screen is never
        // swallowed.
        lastClickTime = 0;
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();

        llSearchNoData.setOnClickListener(this);
        ivCloseIcon.setOnClickListener(this);

        lvHolder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCardSummary ts = (TCardSummary) holderAdapter.getItem(position);
                if (ts != null && isClick()) {
                    mPresenter.openTCardInfoView(ts);
                }
            }
        });
        lvCollection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TCardSummary ts = (TCardSummary) collectionAdapter.getItem(position);
                if (ts != null && isClick()) {
                    mPresenter.openTCardInfoView(ts);
                }
            }
        });
        llFoldUnfold.setOnClickListener(this);
        lvSearch.setOnItemClickListener(this);
        llSearch.setOnClickListener(this);
        vMaskLayer.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvero.tcard.update");
        cardRefreshBroadCast = new CardRefreshBroadCast();
        LocalBroadcastManager.getInstance(this).registerReceiver(cardRefreshBroadCast, intentFilter);
        // Must run before the text watcher is added, since the watcher may call mSubject.onNext.
        delaySearch();
        etSearch.addTextChangedListener(searchListener);
        mSearchbar.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);
        // Type 0 finishes the slide into search mode, and type 1 restores the navigation bar when
        // sliding back.
        moveToViewLocation.setAnimationListener(new navigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new navigationBarAnimationListener(1));
    }

    private void delaySearch() {
        mSubject = PublishSubject.create();
        // debounce restarts its timer on each key. Typing "a" at 0 ms and "ab" at 200 ms searches
        // only "ab", at about 700 ms, on the main thread.
        mSubject.debounce(DELAY_TIME, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        if (mPresenter != null)
                            mPresenter.searchCardData(key);
                    }
                }).subscribe();
    }

    private void handleReceiver(Intent intent) {
        if (intent == null || mPresenter == null) {
            return;
        }
        // A missing extra reads as 0 and, like any value other than 1, 2 or 3, is ignored.
        int refreshType = intent.getIntExtra("refreshType", 0);
        switch (refreshType) {
            case 1:
            case 2:
            case 3:
                mPresenter.loadData();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (isNetWorkAvailable() && isClick()) {
            TCardSummary ts = (TCardSummary) parent.getItemAtPosition(position);
            if (ts != null) {
                mPresenter.openTCardInfoView(ts);
            }
        }
    }

    @Override
    public void showDataList(List<TCardSummary> tCardSummaries, List<TCardSummary> tCardCollection) {
        // Both lists empty or null hides both sections and the toggle, then shows the empty view.
        if ((tCardSummaries == null || tCardSummaries.size() == 0) && (tCardCollection == null || tCardCollection.size() == 0)) {
            showDataList(null, null, 0);
            this.showEmptyView();
            return;
        }

        llSearch.setVisibility(View.VISIBLE);
        flEmpty.setVisibility(View.GONE);
        // 卡片多于3张且有收藏时默认折叠
        if (tCardSummaries != null && tCardSummaries.size() > 3 && tCardCollection != null && tCardCollection.size() > 0) {
            // Folding needs more than three cards and at least one collected card. Five cards and
            // two collected gives status 1 with three cards shown, while five cards and none
            // collected gives status 0 with all five shown.
            showDataList(tCardSummaries, tCardCollection, 1);
        } else {
            showDataList(tCardSummaries, tCardCollection, 0);
        }
        // The lists are stored after rendering and only when at least one of them is non-empty.
        // After an empty load, the sections and the fold toggle are hidden, but the previous lists
        // stay stored.
        this.tCardSummaries = tCardSummaries;
        this.tCardCollection = tCardCollection;
    }

    /**
     * Status first sets the toggle label, icon and visibility, then each section is shown only
     * when its list has entries.
     */
    private void showDataList(List<TCardSummary> tCardSummaries, List<TCardSummary> tCardCollection, int status) {
        foldStatusControll(status);
        if (tCardCollection == null || tCardCollection.size() == 0) {
            mycollectview.setVisibility(View.GONE);
        } else {
            collectionAdapter.notifyData(tCardCollection);
            mycollectview.setVisibility(View.VISIBLE);
        }

        if (tCardSummaries == null || tCardSummaries.isEmpty()) {
            mycardview.setVisibility(View.GONE);
        } else {
            // subList(0, 3) is a view over the stored list, not a copy; status 1 is only chosen
            // when there are more than three cards.
            List<TCardSummary> list = status == 1 ? tCardSummaries.subList(0, 3) : tCardSummaries;
            holderAdapter.notifyData(list);
            mycardview.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Status 2 shows the collapse label with the fold arrow. Any other status shows the expand
     * label with the unfold arrow, and the toggle is visible only for status 1.
     */
    public void foldStatusControll(int foldStatus) {
        this.foldStatus = foldStatus;
        // The default skin uses the arrow as drawn; other skins tint it with mColorFilter, the
        // theme main color applied with SRC_ATOP.
        Boolean currentColor = ThemeConfigUtil.isDefaultSkin();
        if (foldStatus == 2) {
            tvFoldUnfold.setText("收起");
            if (currentColor) {
                ivFoldUnfold.setImageDrawable(getResources().getDrawable(R.drawable.fold_arrow));
            } else {
                Drawable drawable1 = getResources().getDrawable(R.drawable.fold_arrow);
                drawable1.setColorFilter(mColorFilter);
                ivFoldUnfold.setImageDrawable(drawable1);
            }
            llFoldUnfold.setVisibility(View.VISIBLE);
        } else {
            tvFoldUnfold.setText("展开更多");
            if (currentColor) {
                ivFoldUnfold.setImageDrawable(getResources().getDrawable(R.drawable.unfold_arrow));
            } else {
                Drawable drawable1 = getResources().getDrawable(R.drawable.unfold_arrow);
                drawable1.setColorFilter(mColorFilter);
                ivFoldUnfold.setImageDrawable(drawable1);
            }
            llFoldUnfold.setVisibility(foldStatus == 1 ? View.VISIBLE : View.GONE);
        }

    }

    @Override
    public void showEmptyView() {
        llSearch.setVisibility(View.GONE);
        flEmpty.setNoResultStyle(getResources().getDrawable(R.drawable.tcard_card_holder_empty), getResources().getString(R.string.tcard_holder_empty_hint));
        flEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public String getSearchKey() {
        // Untrimmed text, unlike the key the watcher sends; returns an empty string before the
        // field is created.
        return (etSearch != null ? etSearch.getText().toString() : "");
    }

    @Override
    public void setSearchData(List<TCardSummary> searchCards, String key) {
        // Results set the adapter's highlight key and show the result layer. No results clear the
        // adapter and show the no-data view instead.
        if (searchCards != null && searchCards.size() > 0) {
            searchAdapter.setSearchContent(key);
            searchAdapter.notifyData(searchCards);
            vHaveDataLayer.setVisibility(View.VISIBLE);
            llSearchNoData.setVisibility(View.GONE);
        } else {
            searchAdapter.setSearchContent(null);
            searchAdapter.notifyData(null);
            vHaveDataLayer.setVisibility(View.GONE);
            llSearchNoData.setNoResultStyle(getResources().getDrawable(R.drawable.tcard_search_no_data), getResources().getString(R.string.tcard_search_no_data));
            llSearchNoData.setVisibility(View.VISIBLE);
        }
        // Keeps input in the search field after results replace the list contents.
        etSearch.requestFocus();
        etSearch.setFocusable(true);
    }

    @Override
    public void setPresenter(Object presenter) {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with CARD_HOLDER_RETURN_CODE closes this screen too and passes it upward. Back
        // does the same, so callers see that code whichever way the user leaves.
        if (resultCode == CardConfigs.CARD_HOLDER_RETURN_CODE) {
            setResult(CardConfigs.CARD_HOLDER_RETURN_CODE);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Every back exit reports CARD_HOLDER_RETURN_CODE to the caller.
        setResult(CardConfigs.CARD_HOLDER_RETURN_CODE);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in setViewListener; the null check covers a screen
        // destroyed before that ran.
        if (cardRefreshBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cardRefreshBroadCast);
        }
    }

    @Override
    public void onClick(View v) {
        // Starts the slide into search mode; the type 0 listener reveals the search views when the
        // slide ends.
        if (v.getId() == R.id.ll_tcard_search) {
            container.clearAnimation();
            container.setAnimation(moveToViewLocation);
            moveToViewLocation.start();
        } else if (v.getId() == R.id.v_tcard_masklayer) {
            // Mask tap leaves search mode: it clears the text, which also runs the watcher's empty
            // branch, hides the keyboard and search views, then slides the container back.
            etSearch.setText("");
            showOrHideSoft(false);
            lvSearch.setVisibility(View.GONE);
            vHaveDataLayer.setVisibility(View.GONE);
            rlSearch.setVisibility(View.GONE);

            if (mPresenter != null)
                mPresenter.clearSearchData();
            container.clearAnimation();
            container.setAnimation(moveToViewBottom);
            moveToViewBottom.start();
        } else if (v.getId() == R.id.cancel_ViewSwitcher) {
            // Cancel first animates its own button away, and searchVBtnAnimatorListener then does
            // the same reset as a mask tap.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
        } else if (v.getId() == R.id.iv_closeicon) {
            etSearch.setText("");
        } else if (v.getId() == R.id.search_bar) {
            SysUtils.showSoftInput(this, etSearch);
        } else if (v.getId() == R.id.ll_fold_unfold) {
            // Flips between 1 and 2 and re-renders from the stored lists. From 1 the full list
            // appears with the collapse label, and from 2 it returns to three cards.
            List<TCardSummary> tCardSummaries = this.tCardSummaries;
            List<TCardSummary> tCardCollection = this.tCardCollection;
            foldStatus = foldStatus == 1 ? 2 : 1;
            showDataList(tCardSummaries, tCardCollection, foldStatus);
        }
    }

    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the start of a touch is checked. The event is always passed on, so hiding the
        // keyboard never consumes the tap.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if ( TCardTools.isShouldHideKeyboard(v, ev)) {
                showOrHideSoft(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            // Posted to the search bar's queue, so the reset runs after the animator's end
            // callback has returned.
            mSearchbar.post(new Runnable() {
                @Override
                public void run() {
                    etSearch.setText("");
                    showOrHideSoft(false);
                    lvSearch.setVisibility(View.GONE);
                    vHaveDataLayer.setVisibility(View.GONE);
                    rlSearch.setVisibility(View.GONE);
                    if (mPresenter != null) {
                        mPresenter.clearSearchData();
                    }
                    container.clearAnimation();
                    container.setAnimation(moveToViewBottom);
                    moveToViewBottom.start();
                }
            });
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }
    };

    /**
     * Attached to the two container slides; type 0 belongs to moveToViewLocation and type 1 to
     * moveToViewBottom.
     */
    private class navigationBarAnimationListener implements Animation.AnimationListener {
        private int type;

        private navigationBarAnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The navigation bar reappears as soon as the slide back begins, not after it ends.
            if (type == 1) {
                navigationBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // At the end of the slide in, the bar is hidden and the search views shown, and the
            // keyboard opens on the focused field.
            if (type == 0) {
                navigationBar.setVisibility(View.GONE);
                container.clearAnimation();
                lvSearch.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.VISIBLE);
                // Posted so the cancel switch animates after the newly visible views have been
                // laid out.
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
                container.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }
    }

    /**
     * Receives local update broadcasts registered in setViewListener and hands them to
     * handleReceiver.
     */
    private class CardRefreshBroadCast extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleReceiver(intent);
        }
    }

    /**
     * Shows a network error toast and returns false when there is no network.
     */
    private boolean isNetWorkAvailable() {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.net_error));
            return false;
        }
        return true;
    }

    /**
     * Accepts a tap only if more than spaceTime (2000 ms) has passed since the last accepted one.
     * With the last tap at 10000, a tap at 11500 is rejected and one at 12001 is accepted and
     * becomes the new mark.
     */
    private boolean isClick() {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > spaceTime) {
            lastClickTime = currentTime;
            return true;
        }
        return false;

    }
}
