/*
 * Shows the user's collected cards in a list and runs a search mode over them, with the work done
 * by a MyCollectContract presenter that pushes results back through setCollectData and
 * setSearchData. Tapping the search header starts an animation on the inherited container; when it
 * ends, navigationBarAnimationListener hides the navigation bar, reveals the search list and
 * focuses the search field. Typed text reaches the presenter at once for small collections, or
 * through a 500 ms debounced subject for large ones. Cancelling or tapping the mask runs
 * backCollectStatus, which resets the search and plays the return animation. Closing reports
 * RESULT_OK only if the presenter flagged a change.
 */
package com.syvero.tcreader.collect.view;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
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

import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.tcardcommon.view.BaseStyleTitleActivity;
import com.syvero.tcardlibrary.db.entity.TCReaderCollection;
import com.syvero.tcreader.R;
import com.syvero.tcreader.collect.adapter.CollectedCardAdapter;
import com.syvero.tcreader.collect.adapter.SearchCardAdapter;
import com.syvero.tcreader.collect.contract.MyCollectContract;
import com.syvero.tcreader.collect.presenter.MyCollectPresenter;
import com.syvero.tcreader.utils.AnimationUti;
import com.syvero.tcreader.utils.TCReaderTools;
import com.syvero.tcreader.widget.SearchBar;
import com.syvero.tcreader.widget.StatusBarUtils;
import com.syvero.tcontact.ViewSwitcher;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBar;
import com.syvero.toon.view.navigationBar.NavigationBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

public class TcreaderCollectedCardActivity extends BaseStyleTitleActivity implements MyCollectContract.View
        , View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    /**
     * Static, so one timestamp is shared by every instance of this activity; onResume resets it to
     * 0 so the first item tap after returning is never blocked.
     */
    private static long lastClickTime = 0;
    /**
     * Minimum gap in milliseconds between accepted item taps, checked in isClick.
     */
    private static int spaceTime = 2000;
    private EditText searchtext;
    private ImageView closeicon;
    private PublishSubject<String> mSubject;
    /**
     * Debounce window in milliseconds for the subject built in delaySearch; only used once the
     * collection reaches upperLimit.
     */
    private int delayTime = 500;
    /**
     * Size of the last non-empty collected list; an empty or null list leaves the earlier value in
     * place.
     */
    private int numberOfFriends;
    /**
     * Collections smaller than this are searched on every keystroke; larger ones go through the
     * debounced subject.
     */
    private int upperLimit = 1000;
    /**
     * Set by the presenter and read by setFinishResult to pick RESULT_OK over RESULT_CANCELED.
     */
    private boolean isChange;
    private RelativeLayout searchLayout;
    private LinearLayout noDataView;
    private LinearLayout search_no_data;
    private ListView mCollectedList, mSearchList;
    private ViewSwitcher mInternalVsCancel;
    private SearchBar mSearchbar;

    private MyCollectContract.Presenter mPresenter;
    private CollectedCardAdapter cAdapter;
    private SearchCardAdapter sAdapter;
    private View searchViewHeader;
    private View masklayer;
    private View havedatalayer;

    private NavigationBar navigationBar;

    private TranslateAnimation moveToViewLocation;
    private TranslateAnimation moveToViewBottom;

    @Override
    public void onCreateHeader(NavigationBar navigationBar) {
        this.navigationBar = navigationBar;
        // The back arrow goes through setFinishResult so the result code matches what the hardware
        // back button sets.
        navigationBar.init(new NavigationBuilder()
                .setBack("")
                .setTitle(getString(R.string.tcreader_has_been_collecting))
                .setType(1)
                .setNavigationBarListener(new INavigationBarBackListener() {
                    @Override
                    public void onBackClick() {
                        setFinishResult();
                    }
                }));

    }

    @Override
    public View onCreateContentView() {
        // The subject must exist before setViewListener calls delaySearch, which subscribes to it.
        mSubject = PublishSubject.create();
        mPresenter = new MyCollectPresenter(this);
        cAdapter = new CollectedCardAdapter(this);
        sAdapter = new SearchCardAdapter(this);

        // 顶部搜索的view
        View header = View.inflate(this, R.layout.include_search_header, null);
        searchViewHeader = header.findViewById(R.id.searchViewHeader);

        // 搜索框组件
        View searchModeHeader = View.inflate(this, R.layout.include_search_mode_header, null);
        mSearchbar = (SearchBar) searchModeHeader.findViewById(R.id.search_bar);
        mInternalVsCancel = (ViewSwitcher) searchModeHeader.findViewById(R.id.cancel);
        searchtext = (EditText) searchModeHeader.findViewById(R.id.searchtext);
        closeicon = (ImageView) searchModeHeader.findViewById(R.id.closeicon);

        StatusBarUtils sbu = new StatusBarUtils(mSearchbar);
        sbu.processActionBar();

        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_collected_card, null, false);
        mCollectedList = (ListView) rootView.findViewById(R.id.collected_list);
        mSearchList = (ListView) rootView.findViewById(R.id.search_list);

        searchLayout = (RelativeLayout) rootView.findViewById(R.id.searchLayout);

        noDataView = (LinearLayout) rootView.findViewById(R.id.no_data_view);
        search_no_data = (LinearLayout) rootView.findViewById(R.id.search_no_data);

        // Each list gets its own header, so adapter positions in both lists are offset by one;
        // parent.getAdapter() in the item handlers returns the header-aware wrapper, which maps
        // the position to the right item.
        mCollectedList.addHeaderView(header);
        mSearchList.addHeaderView(searchModeHeader);
        mCollectedList.setAdapter(cAdapter);
        mSearchList.setAdapter(sAdapter);

        masklayer = rootView.findViewById(R.id.masklayer);
        havedatalayer = rootView.findViewById(R.id.havedatalayer);
        // Both animations are created once and reused on every enter and exit of search mode;
        // their listeners are attached in setViewListener.
        moveToViewLocation = AnimationUti.moveToViewLocation();
        moveToViewBottom = AnimationUti.moveToViewBottom();


        return rootView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing the shared timestamp makes the next currentTime - lastClickTime exceed 2000 ms,
        // so a tap right after coming back is accepted; loadData then refreshes the list in case
        // it changed elsewhere.
        lastClickTime = 0;
        mPresenter.loadData();
    }

    @Override
    public void setViewListener() {
        closeicon.setOnClickListener(this);
        searchViewHeader.setOnClickListener(this);
        masklayer.setOnClickListener(this);
        mCollectedList.setOnItemClickListener(this);
        mCollectedList.setOnItemLongClickListener(this);
        mSearchList.setOnItemClickListener(this);
        mSearchList.setOnItemLongClickListener(this);
        //搜索
        delaySearch();
        searchtext.addTextChangedListener(searchListener);

        mSearchbar.setOnClickListener(this);
        mInternalVsCancel.setOnClickListener(this);

        moveToViewLocation.setAnimationListener(new navigationBarAnimationListener(0));
        moveToViewBottom.setAnimationListener(new navigationBarAnimationListener(1));
    }

    private void delaySearch() {
        // Debounce drops any key followed by another within 500 ms: keys typed at 0, 100 and 200
        // ms give one search for the last key at about 700 ms; the result is observed on the main
        // thread because the presenter updates views.
        mSubject.debounce(delayTime, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).
                doOnNext(new Action1<String>() {
                    @Override
                    public void call(String key) {
                        if (mPresenter != null) {
                            mPresenter.searchCardData(key);
                        }
                    }
                }).subscribe();
    }


    @Override
    public void setCollectData(List<TCReaderCollection> collectedCards) {
        // A null or empty list only shows the empty view; the adapter keeps its previous contents.
        if (collectedCards != null && collectedCards.size() > 0) {
            numberOfFriends = collectedCards.size();
            cAdapter.setList((ArrayList<TCReaderCollection>) collectedCards);
            noDataView.setVisibility(View.GONE);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setSearchData(List<TCReaderCollection> data, String key) {
        if (data != null && data.size() > 0) {
            // The key is passed before the list so the adapter has it when it redraws the new
            // rows.
            sAdapter.setSearchContent(key);
            sAdapter.setList((ArrayList<TCReaderCollection>) data);
            havedatalayer.setVisibility(View.VISIBLE);
            search_no_data.setVisibility(View.GONE);
        } else {
            sAdapter.clear();
            search_no_data.setVisibility(View.VISIBLE);
        }

        // Focus returns to the search field after each result so typing can continue.
        searchtext.requestFocus();
        searchtext.setFocusable(true);
    }

    @Override
    public void setChange(boolean isChange) {
        this.isChange = isChange;
    }

    @Override
    public String getSearchKey() {
        // Returns the raw text, untrimmed, unlike the trimmed key the watcher sends to the
        // presenter.
        return searchtext != null ? searchtext.getText().toString() : "";
    }

    @Override
    public void onClick(View v) {
        // Entering search mode only starts moveToViewLocation; the view changes happen when it
        // ends, in navigationBarAnimationListener type 0.
        if (v.getId() == R.id.searchViewHeader) {
            container.clearAnimation();
            container.setAnimation(moveToViewLocation);
            moveToViewLocation.start();
        } else if (v.getId() == R.id.masklayer) {
            backCollectStatus();
        } else if (v.getId() == R.id.cancel) {
            // Exit from search mode waits until the cancel button's own animation has ended; see
            // searchVBtnAnimatorListener.
            mInternalVsCancel.showCancel(false, searchVBtnAnimatorListener);
        } else if (v.getId() == R.id.closeicon) {
            searchtext.setText("");
        } else if (v.getId() == R.id.search_bar) {
            SysUtils.showSoftInput(this, searchtext);
        }
    }


    private Animator.AnimatorListener searchVBtnAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Posting puts backCollectStatus on the message queue after the animator callback
            // returns instead of running it inside it.
            mSearchbar.post(new Runnable() {
                @Override
                public void run() {
                    backCollectStatus();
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
     * Undoes search mode; called from the cancel animation's end and from a tap on the mask layer.
     */
    private void backCollectStatus() {
        // Clearing the text also fires the watcher's empty branch, which hides the clear icon and
        // result views and clears the adapter.
        searchtext.setText("");
        mSearchList.setVisibility(View.GONE);
        havedatalayer.setVisibility(View.GONE);
        searchLayout.setVisibility(View.GONE);
        //隐藏软键盘
        showOrHideSoft(false);
        if (mPresenter != null) {
            mPresenter.clearSearchData();
        }
        // Any running animation is cleared first so moveToViewBottom starts fresh; its listener
        // (type 1) shows the navigation bar as it starts.
        container.clearAnimation();
        container.setAnimation(moveToViewBottom);
        moveToViewBottom.start();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Taps on either list less than 2000 ms after the last accepted one are ignored; e.g.
        // accepted at 10000, then 11500 is rejected and 12001 accepted.
        if (isClick()) {
            mPresenter.intoReader((TCReaderCollection) parent.getAdapter().getItem(position));
        }


    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        TCReaderCollection data = null;
        int type = 0;
        // Type tells the presenter which list the delete came from: 1 for the collected list, 2
        // for the search list; any other list would pass type 0 with null data.
        if (parent.getId() == R.id.collected_list) {
            type = 1;
            data = (TCReaderCollection) parent.getAdapter().getItem(position);
        } else if (parent.getId() == R.id.search_list) {
            type = 2;
            data = (TCReaderCollection) parent.getAdapter().getItem(position);
        }
        if (mPresenter != null) {
            mPresenter.delCollect(data, type);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }


    /**
     * 按下时若点击在输入框以外的区域，则隐藏软键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture; the event is
        // still dispatched so the touch reaches its target.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (TCReaderTools.isShouldHideKeyboard(v, ev)) {
                showOrHideSoft(false);
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * 显示或隐藏软键盘
     */
    public void showOrHideSoft(boolean isShow) {
        if (isShow) {
            SysUtils.showKeyBoard(this);
        } else {
            SysUtils.dismissKeyBoard(this);
        }
    }

    /**
     * 防止快速重复点击
     */
    private boolean isClick() {
        long currentTime = System.currentTimeMillis();
        boolean isAllowClick;
        // Strictly greater than: a tap exactly 2000 ms after the last one is still rejected.
        if (currentTime - lastClickTime > spaceTime) {
            lastClickTime = currentTime;
            isAllowClick = true;
        } else {
            isAllowClick = false;
        }
        return isAllowClick;
    }


    /**
     * Drives search from afterTextChanged only; the other two callbacks are left empty.
     */
    private TextWatcher searchListener = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Trimmed, so text of only spaces counts as empty and takes the reset branch.
            String key = s.toString().trim();
            if (!TextUtils.isEmpty(key)) {
                closeicon.setVisibility(View.VISIBLE);
                // E.g. 40 cards: each keystroke searches at once; 1200 cards: keys go to mSubject
                // and only the last one after a 500 ms pause is searched.
                if (numberOfFriends < upperLimit) {
                    if (mPresenter != null) {
                        mPresenter.searchCardData(key);
                    }
                } else {
                    mSubject.onNext(key);
                }
            } else {
                // Empty input hides the result and no-result layers and empties both the
                // presenter's search state and the adapter.
                closeicon.setVisibility(View.GONE);
                havedatalayer.setVisibility(View.GONE);
                search_no_data.setVisibility(View.GONE);
                if (mPresenter != null) {
                    mPresenter.clearSearchData();
                }

                sAdapter.clear();
            }
        }


    };

    @Override
    public void onBackPressed() {
        setFinishResult();
    }

    /**
     * Shared by the navigation back button and onBackPressed so both report the same result.
     */
    private void setFinishResult(){
        if (isChange) {
            setResult(Activity.RESULT_OK);
        } else {
            setResult(Activity.RESULT_CANCELED);
        }
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 999 from a child screen is passed on to this screen's caller and closes
        // this screen too.
        if (resultCode == 999) {
            setResult(999);
            finish();
        }
    }

    @Override
    public void setPresenter(MyCollectContract.Presenter presenter) {
        this.mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released after super.onDestroy; the null check covers a presenter
        // swapped in through setPresenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
    }

    /**
     * 进入和退出搜索模式时顶部navigationBar的动画监听器
     */
    private class navigationBarAnimationListener implements Animation.AnimationListener {

        /**
         * 0 for the enter-search animation (moveToViewLocation), 1 for the exit animation
         * (moveToViewBottom).
         */
        private int type;

        public navigationBarAnimationListener(int type) {
            this.type = type;
        }

        @Override
        public void onAnimationStart(Animation animation) {
            // The navigation bar is shown at the start of the exit animation so it is visible
            // while the content moves back.
            if (type == 1) {
                navigationBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // All search-mode views are revealed only after the enter animation finishes, then the
            // field is focused and the keyboard opened.
            if (type == 0) {
                navigationBar.setVisibility(View.GONE);
                container.clearAnimation();
                mSearchList.setVisibility(View.VISIBLE);
                havedatalayer.setVisibility(View.GONE);
                searchLayout.setVisibility(View.VISIBLE);
                // Posted so showCancel runs on a later pass of the message queue, after the
                // visibility changes above.
                mInternalVsCancel.post(new Runnable() {
                    @Override
                    public void run() {
                        mInternalVsCancel.showCancel(true);
                    }
                });
                searchtext.requestFocus();
                searchtext.setFocusable(true);
                //显示软件盘
                showOrHideSoft(true);
            } else {
                // Clearing the finished exit animation detaches it from the container so the next
                // enter animation starts cleanly.
                container.clearAnimation();
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }
}
