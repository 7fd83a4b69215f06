/*
 * Shows the user's cards in a list and an in-place search over them, with a CardManagerPresenter
 * doing the loading and filtering. Each onResume asks the presenter for the list, and it answers
 * through showDataList or showEmptyView. Tapping the search header slides the content container,
 * hides the navigation bar and reveals the search list. Typed keys go to the presenter either at
 * once or debounced, and results come back through setSearchData. Leaving search through the mask
 * or the cancel switcher clears the text, hides the keyboard and slides the container back. Item
 * taps open a card's detail screen, gated by a network check and a 2-second click throttle.
 */
package com.syvero.tcard.view;

import android.animation.Animator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.card.R;
import com.syvero.tcard.adapter.MyCardListAdapter;
import com.syvero.tcard.adapter.TCardSearchAdapter;
import com.syvero.tcard.bean.local.TCardSummary;
import com.syvero.tcard.contract.CardManagerContract;
import com.syvero.tcard.db.utils.TCardTools;
import com.syvero.tcard.mutual.OpenCardAssist;
import com.syvero.tcard.presenter.CardManagerPresenter;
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
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class CardManagerActivity extends BaseStyleTitleActivity implements AdapterView.OnItemClickListener,
        CardManagerContract.View, View.OnClickListener {

    /**
     * Request codes passed to OpenCardAssist when starting the create-card and card-info screens.
     */
    private static final int REQUEST_CODE_CREATE_CARD = 101;
    private static final int REQUEST_CODE_EDIT_CARD = 102;

    private MyCardListAdapter cardListAdapter;
    private TCardSearchAdapter searchAdapter;
    private CardManagerPresenter mPresenter;
    private ListView lvMyCard;
    private View mNewCardBtn;
    private ListView lvSearch;
    private View vMaskLayer;
    private CardRefreshBroadCast cardRefreshBroadCast;
    private View vHaveDataLayer;
    private EditText etSearch;
    private RelativeLayout rlSearch;
    private TranslateAnimation moveToViewLocation;
    private TranslateAnimation moveToViewBottom;
    private ToonEmptyView mEmptyView;
    private ToonEmptyView llSearchNoData;
    private ImageView ivCloseIcon;
    /**
     * Static, so one throttle window is shared by every instance of this activity; isClick reads
     * and stamps it, and onResume resets it to 0.
     */
    private static long lastClickTime = 0;
    private static int spaceTime = 2000;//时间间隔
    private View llSearch;
    /**
     * Created in delaySearch and fed by searchListener only when the card count reaches
     * upperLimit.
     */
    private PublishSubject<String> mSubject;
    private final int DELAY_TIME = 500;
    /**
     * Card count at or above which typed keys are debounced instead of searched on every change.
     */
    private int upperLimit = 500;
    /**
     * Size of the list last shown, set by showDataList and reset to 0 by showEmptyView;
     * searchListener compares it with upperLimit.
     */
    private int numberOfFriends;
    private NavigationBar navigationBar;
    private ViewSwitcher mInternalVsCancel;
    private SearchBar mSearchbar;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        searchAdapter = new TCardSearchAdapter(this);
        cardListAdapter = new MyCardListAdapter(this);
        cardListAdapter.setSetFlag(true);
    }

    @Override
    public void onCreateHeader(final NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
        navigationBar.init(new NavigationBuilder()
                .setTitle(getString(R.string.card_manager))
                .setRight(getString(R.string.card_manager_add))
                .setType(3)
                .setNavigationBarListener(new INavigationBarRightListener() {
                    @Override
                    public void onBackClick() {
                        onBackPressed();
                    }

                    @Override
                    public void onTitleClick(String title) {

                    }

                    @Override
                    public void onRightClick() {
                        if (isNetWorkAvailable()) {
                            openCreateCard();
                        }
                    }
                }));
        // The add button stays hidden until showDataList reveals it; while the list is empty, the
        // empty view offers its own create button.
        mNewCardBtn = navigationBar.findViewById(R.id.tv_item_navigation_bar_right);
        mNewCardBtn.setVisibility(View.GONE);
    }

    /**
     * 界面布局
     */
    @Override
    public View onCreateContentView() {
        this.mPresenter = new CardManagerPresenter(this);

        View vShowSearchHeader = View.inflate(this, R.layout.tcard_include_search_header_show, null);
        llSearch = vShowSearchHeader.findViewById(R.id.ll_tcard_search);

        View vSearchHeader = View.inflate(this, R.layout.tcard_include_search_header, null);
        mSearchbar = (SearchBar) vSearchHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) vSearchHeader.findViewById(R.id.cancel_ViewSwitcher);

        etSearch = (EditText) vSearchHeader.findViewById(R.id.et_tcard_search);
        EditTextLengthFilter.setCursorDrawableColor(this, etSearch);
        ivCloseIcon = (ImageView) vSearchHeader.findViewById(R.id.iv_closeicon);

        StatusBarUtils sbu = new StatusBarUtils(mSearchbar);
        sbu.processActionBar();

        View mView = View.inflate(this, R.layout.tcard_activity_card_manager, null);
        lvMyCard = (ListView) mView.findViewById(R.id.lv_my_card_list);
        lvSearch = (ListView) mView.findViewById(R.id.lv_tcard_search);
        rlSearch = (RelativeLayout) mView.findViewById(R.id.rl_tcard_search);
        llSearchNoData = (ToonEmptyView) mView.findViewById(R.id.search_no_data);


        // Headers are added before setAdapter, which older ListView versions require. They are
        // added without data, so getItemAtPosition returns null for them, and onItemClick's
        // instanceof check skips them.
        lvMyCard.addHeaderView(vShowSearchHeader);
        lvSearch.addHeaderView(vSearchHeader);
        lvMyCard.setAdapter(cardListAdapter);
        lvSearch.setAdapter(searchAdapter);

        vMaskLayer = mView.findViewById(R.id.v_tcard_masklayer);
        vHaveDataLayer = mView.findViewById(R.id.v_tcard_havedatalayer);

        // The same two animation objects are reused for every entry into and exit from search;
        // setViewListener attaches their listeners.
        moveToViewLocation = AnimationUti.moveToViewLocation();
        moveToViewBottom = AnimationUti.moveToViewBottom();

        mEmptyView = (ToonEmptyView) mView.findViewById(R.id.ll_tcard_card_manager_empty);
        mEmptyView.setStyle2(getResources().getDrawable(R.drawable.tcard_card_holder_empty), getString(R.string.card_manager_first_hint), getString(R.string.tcard_create_card), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isNetWorkAvailable()) {
                    openCreateCard();
                }

            }
        });
        mEmptyView.setVisibility(View.GONE);
        return mView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resetting the throttle lets the first tap after coming back from another screen through,
        // and loadData refreshes the list so cards created or edited elsewhere appear.
        lastClickTime = 0;
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        llSearchNoData.setOnClickListener(this);
        ivCloseIcon.setOnClickListener(this);
        lvMyCard.setOnItemClickListener(this);
        lvSearch.setOnItemClickListener(this);
        llSearch.setOnClickListener(this);
        vMaskLayer.setOnClickListener(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.syvero.tcard.update");
        // Must run before the text listener is attached, because afterTextChanged may call
        // mSubject.onNext.
        delaySearch();
        etSearch.addTextChangedListener(searchListener);
        mSearchbar.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);
        // Type 0 finishes entering search when the slide ends; type 1 restores the navigation bar
        // when the slide back starts.
        moveToViewLocation.setAnimationListener(new navigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new navigationBarAnimationListener(1));
    }

    private void delaySearch() {
        mSubject = PublishSubject.create();
        // Only the last key of a burst reaches the presenter: keys typed 100 ms apart produce one
        // search, 500 ms after the last one. observeOn delivers that key on the main thread, so
        // the presenter's callbacks can touch views.
        mSubject.debounce(DELAY_TIME, TimeUnit.MILLISECONDS).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        if (mPresenter != null) {
                            mPresenter.searchCardData(key);
                        }
                    }
                })
                .subscribe();
    }

    private void handleReceiver(Intent intent) {
        if (intent != null && mPresenter != null) {
            // Refresh types 1, 2 and 3 reload the list; a missing extra defaults to 0 and, like
            // any other value, is ignored.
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
    }

    @Override
    public void showDataList(List<TCardSummary> tCardInfos) {
        cardListAdapter.notifyData(tCardInfos);
        numberOfFriends = tCardInfos.size();
        mEmptyView.setVisibility(View.GONE);
        lvMyCard.setVisibility(View.VISIBLE);
        mNewCardBtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyView() {
        mEmptyView.setVisibility(View.VISIBLE);
        numberOfFriends = 0;
        lvMyCard.setVisibility(View.GONE);
        mNewCardBtn.setVisibility(View.GONE);
    }

    private class CardRefreshBroadCast extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            handleReceiver(intent);
        }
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

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cardRefreshBroadCast != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(cardRefreshBroadCast);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The && short-circuits, so offline taps show the network toast without using up the click
        // throttle.
        if (isNetWorkAvailable() && isClick()) {
            Object data = parent.getItemAtPosition(position);
            if (data != null && data instanceof TCardSummary) {
                TCardSummary tCardInfo = (TCardSummary) data;
                OpenCardAssist open = new OpenCardAssist();
                open.openCardBasicInfoActivity(this, tCardInfo.getCardId(), tCardInfo.getUserDomain(), REQUEST_CODE_EDIT_CARD);
            }

        }
    }

    @Override
    public void onClick(View v) {
        // Starts the slide into search mode; navigationBarAnimationListener type 0 does the rest
        // when the slide ends.
        if (v.getId() == R.id.ll_tcard_search) {
            container.clearAnimation();
            container.setAnimation(moveToViewLocation);
            moveToViewLocation.start();
        } else if (v.getId() == R.id.v_tcard_masklayer) {
            // Clearing the text fires afterTextChanged with an empty key, which hides the close
            // icon and empties the search results.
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
        } else if (v.getId() == R.id.cancel_ViewSwitcher) {
            // Only animates the switcher here; the same teardown as the mask tap runs in
            // searchVBtnAnimatorListener once that animation ends.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
        } else if (v.getId() == R.id.iv_closeicon) {
            etSearch.setText("");
        } else if (v.getId() == R.id.search_bar) {
            SysUtils.showSoftInput(this, etSearch);
        }
    }

    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    private TextWatcher searchListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so a key made only of spaces is treated as empty and clears the results.
            final String key = s.toString().trim();
            if (!TextUtils.isEmpty(key)) {
                ivCloseIcon.setVisibility(View.VISIBLE);
                // With 120 cards every change searches at once; with 600 cards the key goes
                // through mSubject and is searched only after 500 ms without typing.
                if (numberOfFriends < upperLimit) {
                    if (mPresenter != null) {
                        mPresenter.searchCardData(key);
                    }
                } else {
                    mSubject.onNext(key);
                }

            } else {
                ivCloseIcon.setVisibility(View.GONE);
                vHaveDataLayer.setVisibility(View.GONE);
                llSearchNoData.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.clearSearchData();
                }
                searchAdapter.notifyData(null);
            }
        }
    };

    @Override
    public String getSearchKey() {
        // Returns the untrimmed text, unlike the trimmed key that searchListener passes to the
        // presenter.
        if (etSearch != null) {
            return etSearch.getText().toString();
        } else {
            return "";
        }
    }

    @Override
    public void setSearchData(List<TCardSummary> searchCards, String key) {
        // A null or empty result hides the result list and shows the no-result view instead.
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
        // Keeps focus on the search field after results arrive, so typing can continue.
        etSearch.requestFocus();
        etSearch.setFocusable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so the touch is
        // still handled normally after the keyboard is hidden.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (TCardTools.isShouldHideKeyboard(v, ev)) {
                showOrHideSoft(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Allows a click only if more than spaceTime ms have passed since the last allowed one, and
     * stamps the time only when allowed. For example, allowed at 10000, then 11500 is refused
     * (1500 ≤ 2000) and 12001 is allowed. A lastClickTime of 0 always lets the next click through.
     */
    private boolean isClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        if (currentTime - lastClickTime > spaceTime) {
            isAllowClick = true;
            lastClickTime = currentTime;
        } else {
            isAllowClick = false;
        }
        return isAllowClick;
    }

    private void openCreateCard() {
        OpenCardAssist open = new OpenCardAssist();
        open.openCreateCardActivity(this, "", REQUEST_CODE_CREATE_CARD);
    }

    /**
     * 时候有网络，没有网络则提示
     */
    private boolean isNetWorkAvailable() {
        // When offline, shows the net_error toast and returns false, and callers skip their
        // action.
        if (NetworkUtils.isNetworkAvailable(this)) {
            return true;
        } else {
            ToastUtil.showTextViewPrompt(getContext().getString(R.string.net_error));
            return false;
        }
    }

    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Posted to the search bar's queue, so the teardown and the slide back run after the
            // animator callback returns.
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
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    };

    /**
     * Type 0 is attached to moveToViewLocation (entering search) and type 1 to moveToViewBottom
     * (leaving it).
     */
    private class navigationBarAnimationListener implements Animation.AnimationListener {

        private int type;

        public navigationBarAnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (type == 1) {
                // Shows the bar at the start of the slide back, so it is visible while the
                // container moves.
                navigationBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (type == 0) {
                // Clearing the animation settles the container once the bar is gone; the search
                // list, cancel button, focus and keyboard then follow.
                navigationBar.setVisibility(View.GONE);
                container.clearAnimation();
                lvSearch.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.VISIBLE);
                // Posted, so showCancel runs after the layout pass that follows making the search
                // views visible.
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
}
