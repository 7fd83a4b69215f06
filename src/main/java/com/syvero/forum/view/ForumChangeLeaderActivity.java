/*
 * Lists group members in a pull-up-to-load list with a search box, and lets the user pick one as
 * the new leader after a confirm dialog. Intent extras supply two feed ids and an optional header
 * title. initDataForActivity builds the presenter with those ids and requests members, which
 * arrive through setMemberData. The adapter reports a tapped row through the listener field, which
 * opens the dialog, and confirming hands the row's parent and position to the presenter. Search
 * input drives searchMember calls. showDataView, showSearchEmpty and showNoNetView each set the
 * visibility of all four of the list, empty view, no-network view and search bar.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.dependencies.widgets.dialog.DialogProvider;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.ForumChangeLeaderAdapter;
import com.syvero.forum.bean.ParticipantMemberBean;
import com.syvero.forum.contract.ForumChangeLeaderContract;
import com.syvero.forum.listener.ForumChangeLeaderInterface;
import com.syvero.forum.presenter.ForumChangeLeaderPresenter;
import com.syvero.forum.router.ForumViewModuleRouter;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshBase;
import com.syvero.forum.widget.pulltorefresh.pullloadingrefresh.PullToRefreshListView;
import com.syvero.toon.view.bean.TCommonDialogBean;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.solbeto.router.Resolve;

import java.util.HashMap;
import java.util.List;

public class ForumChangeLeaderActivity extends ContentTitleActivity implements ForumChangeLeaderContract.View, PullToRefreshBase.OnRefreshListener<ListView>, View.OnClickListener {

    private LinearLayout llNoNet;
    private LinearLayout searchLayout;
    private TextView tvReload;
    /**
     * Optional title from the launching intent; when non-empty it replaces the default header
     * title.
     */
    private String mBackTitle;
    private ForumChangeLeaderAdapter memberAdapter;
    private ForumChangeLeaderContract.Presenter mPresenter;
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Both feed ids are only passed on to the presenter constructor; they stay null when the
     * intent has no extras.
     */
    private String visitFeedId;
    private String beVisitedFeedId;
    private EditText searchText;
    private TextView tvSearch;
    private LinearLayout searchEmptyView;
    private ImageView searchEmptyIcon;
    private ImageView ivSearchClear;
    private TextView searchEmptyText;
    private View mSearchView;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            visitFeedId = getIntent().getStringExtra("visitFeedId");
            beVisitedFeedId = getIntent().getStringExtra("beVisitFeedId");
            mBackTitle = getIntent().getStringExtra("backTitle");

        }
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerContainer) {
        Header.Builder builder = new Header.Builder(this, headerContainer);
        builder.setTitle(getString(R.string.forum_change_Leader));
        if (!TextUtils.isEmpty(mBackTitle)) {
            builder.setTitle(mBackTitle);
        }
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Back in the header goes to the presenter instead of finishing, matching the
                // hardware back key in onKeyDown.
                mPresenter.onBackPressed();
            }
        });
        return builder.build();
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // Built here rather than in initDataFromFront because it needs the ids read there; the
        // first member request follows at once.
        mPresenter = new ForumChangeLeaderPresenter(this, visitFeedId, beVisitedFeedId);
        mPresenter.getGroupMemberData();
    }

    @Override
    public View onCreateContentView() {
        return initView();
    }

    private View initView() {
        View view = View.inflate(getContext(), R.layout.activity_forum_change_leader, null);
        mSearchView = ViewHolder.get(view, R.id.participant_member_search_view);
        searchLayout = ViewHolder.get(mSearchView, R.id.search_hint_view);
        searchText = ViewHolder.get(mSearchView, R.id.et_search);
        ivSearchClear = ViewHolder.get(mSearchView, R.id.iv_search_clear);

        tvSearch = ViewHolder.get(mSearchView, R.id.tv_search);

        searchEmptyView = ViewHolder.get(view, R.id.layout_search_empty);
        searchEmptyIcon = ViewHolder.get(view, R.id.iv_empty_icon);
        searchEmptyText = ViewHolder.get(view, R.id.tv_empty_text);
        searchEmptyIcon.setImageResource(R.drawable.icon_empty_search);
        // setPadding takes raw pixels, so this top offset is not scaled by screen density.
        searchEmptyView.setPadding(0, 116, 0, 0);
        searchEmptyText.setText(getResources().getString(R.string.search_no_result));

        llNoNet = ViewHolder.get(view, R.id.layout_forum_nonet);
        tvReload = ViewHolder.get(llNoNet, R.id.tv_reload);
        mPullToRefreshListView = ViewHolder.get(view, R.id.lv_member);
        // Only pull-up loading is on, so onPullUpToRefresh is the single paging entry point and
        // onPullDownToRefresh stays unused.
        mPullToRefreshListView.setPullLoadEnabled(true);
        mPullToRefreshListView.setPullRefreshEnabled(false);
        mPullToRefreshListView.setScrollLoadEnabled(false);
        mPullToRefreshListView.setOnRefreshListener(this);

        mPullToRefreshListView.getRefreshableView().setDividerHeight(0);
        mPullToRefreshListView.getRefreshableView().setOverScrollMode(View.OVER_SCROLL_NEVER);
        mPullToRefreshListView.getRefreshableView().setVerticalScrollBarEnabled(false);
        // On first creation memberAdapter is still null here; setMemberData creates and attaches
        // the real adapter when data first arrives.
        mPullToRefreshListView.getRefreshableView().setAdapter(memberAdapter);
        showDataView();
        return view;
    }

    /**
     * Passed into the adapter's constructor so a row can ask the activity to open the confirm
     * dialog.
     */
    ForumChangeLeaderInterface listener = new ForumChangeLeaderInterface() {
        @Override
        public void showChangeLeader(AdapterView<?> parent, int position) {
            showChangeLeaderDialog(parent, position);
        }
    };

    private void showChangeLeaderDialog(final AdapterView<?> parent, final int position) {
        TCommonDialogBean commonBean = new TCommonDialogBean();
        //标题
        commonBean.setTitle(getResources().getString(R.string.forum_change_leader_title));
        commonBean.setTitleColor(getResources().getColor(R.color.c28));
        //内容
        commonBean.setContent(getResources().getString(R.string.forum_change_leader_message));

        //右边按钮
        commonBean.setRightButText(getResources().getString(R.string.forum_ok));
        commonBean.setRightButColor(getResources().getColor(R.color.c14));

        //左边按钮
        commonBean.setLeftButText(getResources().getString(R.string.cancel));
        commonBean.setLeftButColor(getResources().getColor(R.color.c8));
        DialogProvider dialogProvider = new DialogProvider();
        dialogProvider.showNewDialog(this, commonBean, new Resolve<Integer>() {
            @Override
            public void call(Integer result) {
                // Per the dialog's callback, 0 is the right (confirm) button and -1 a dismissal.
                // Confirm forwards the row to the presenter, dismissal resets the adapter's tip
                // with -1, and any other value does nothing.
                int btnIndex = result;
                // 0: 右边按钮, -1: 关闭
                if (btnIndex == 0) {
                    if (mPresenter != null) {
                        mPresenter.onChangeLeaderClickListener(parent, position);
                    }
                } else if (btnIndex == -1 && memberAdapter != null) {
                    memberAdapter.setNotifyTip(-1);
                }
            }
        });


    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        tvReload.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Emptying the box, whether by typing or clearing, searches with an empty key at
                // once. Non-empty text only shows the clear icon and waits for the keyboard's
                // search action.
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.searchMember("");
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isSucccess = false;
                // Only IME_ACTION_SEARCH is handled and returns true; other actions return false
                // so the default editor handling still runs.
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String searchKey = searchText.getText().toString();
                        if (searchKey == null || TextUtils.isEmpty(searchKey.toString())) {
                            ivSearchClear.setVisibility(View.GONE);
                            // An empty key turns pull loading back on. A real key first clears the
                            // presenter's filtered list so the new query does not append to old
                            // results.
                            mPullToRefreshListView.setPullLoadEnabled(true);
                            mPresenter.searchMember("");
                        } else {
                            ivSearchClear.setVisibility(View.VISIBLE);
                            mPresenter.clearFilterList();
                            mPresenter.searchMember(searchKey.toString());
                        }
                        isSucccess = true;
                        break;
                }
                return isSucccess;
            }
        });
    }

    @Override
    public void setPresenter(ForumChangeLeaderContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isSuccess = false;
        // Back is always consumed; if the presenter is already gone, pressing back does nothing at
        // all.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null) {
                mPresenter.onBackPressed();
            }
            isSuccess = true;
        } else {
            isSuccess = super.onKeyDown(keyCode, event);
        }
        return isSuccess;
    }


    @Override
    public void setMemberData(List<ParticipantMemberBean> list) {
        // The first delivery creates the adapter with the list and attaches it, and later
        // deliveries only swap data. The current query is pushed first in both cases so rows are
        // shown against what is typed.
        if (memberAdapter == null) {
            memberAdapter = new ForumChangeLeaderAdapter(getContext(), list,listener);
            memberAdapter.setSearchContent(searchText.getText().toString());
            mPullToRefreshListView.getRefreshableView().setAdapter(memberAdapter);
        } else {
            memberAdapter.setSearchContent(searchText.getText().toString());
            memberAdapter.setData(list);
        }
    }

    @Override
    public void showTextViewPrompt(String text) {
        ToastUtil.showTextViewPrompt(text);
    }

    @Override
    public void showOkToast(String text) {
        ToastUtil.showOkToast(text);
    }

    @Override
    public void showHaveSixGroupDialog(String nickname) {
        // The message is the nickname followed by a fixed string resource; the dialog's result is
        // ignored.
        String content = nickname + getString(R.string.forum_count_max);
        HashMap<String, Object> params = new HashMap<>();
        params.put("context", this);
        params.put("message", content);
        params.put("btnRightContent", getResources().getString(R.string.forum_comfirm_ok));
        new ForumViewModuleRouter().dialogUtils(params).call(new Resolve() {
            @Override
            public void call(Object result) {
            }
        });
    }

    @Override
    public void showDataView() {
        mPullToRefreshListView.setVisibility(View.VISIBLE);
        searchEmptyView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showSearchEmpty() {
        // Search-empty state: list hidden, empty view shown, search bar kept so the user can
        // change the query.
        mPullToRefreshListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.VISIBLE);
        llNoNet.setVisibility(View.GONE);
        mSearchView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showNoNetView() {
        // No-network state hides the search bar too, leaving only the reload view.
        mPullToRefreshListView.setVisibility(View.GONE);
        searchEmptyView.setVisibility(View.GONE);
        llNoNet.setVisibility(View.VISIBLE);
        mSearchView.setVisibility(View.GONE);
    }

    @Override
    public void setNotifyTip(int checkNum) {
        if (memberAdapter != null) {
            memberAdapter.setNotifyTip(checkNum);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroyPresenter();
        mPresenter = null;
        visitFeedId = null;
        beVisitedFeedId = null;
        memberAdapter = null;
    }


    @Override
    public void onRefreshComplete() {
        // Called when a page request ends, so the list's footer stops showing its loading state.
        mPullToRefreshListView.onPullUpRefreshComplete();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With an empty box this requests members again. With a query, the search page number is
        // advanced before repeating the same key, so the next page of results is fetched.
        if (TextUtils.isEmpty(searchText.getText())) {
            mPresenter.getGroupMemberData();
        } else {
            mPresenter.searchPageNumberPlusOne();
            mPresenter.searchMember(searchText.getText().toString());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_reload) {
            // Reload repeats whichever request matches the box: the member list when empty,
            // otherwise the current search.
            if (TextUtils.isEmpty(searchText.getText())) {
                mPresenter.getGroupMemberData();
            } else {
                mPresenter.searchMember(searchText.getText().toString());
            }
        } else if (v.getId() == R.id.search_hint_view || v.getId() == R.id.tv_search) {
            // Tapping the hint expands the search: the placeholder label is hidden, the EditText
            // is shown and focused, and the keyboard opens.
            searchLayout.setGravity(Gravity.LEFT);
            tvSearch.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);
        } else if (v.getId() == R.id.iv_search_clear) {
            searchText.getText().clear();
            ivSearchClear.setVisibility(View.GONE);
            mPresenter.searchMember("");
        }
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Checked only on ACTION_DOWN; the event is always passed on, so hiding the keyboard never
        // swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns false only when the focused view is an EditText and the touch is strictly inside
        // its window bounds; no focus or a non-EditText focus returns true. For a box at (20,100)
        // sized 300x40, only touches with 20<x<320 and 100<y<140 keep the keyboard, and a touch at
        // x=20 hides it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return true;
    }


}
