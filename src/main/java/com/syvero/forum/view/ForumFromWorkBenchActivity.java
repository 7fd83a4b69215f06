/*
 * Lists the forums of one feed and lets the user search them, open one, join more or create a
 * group, with the list logic left to a presenter. initDataFromFront reads the feed id and
 * create-group flag from the Intent and is the only place mPresenter is built, so it has to run
 * before initDataForActivity, setViewListener and any click reach the presenter. The presenter
 * answers through showForumListView, showEmptyData or showSearchEmpty. Each of these toggles
 * visibility on the list, the search bar and two empty views on the UI thread. Every edit to the
 * search box is sent back through onSearchText.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.util.ClickDelayUtil;
import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumFromWorkBenchContract;
import com.syvero.forum.presenter.ForumFromWorkBenchPresenter;
import com.syvero.forum.router.ContentModuleRouter;

import java.util.List;

public class ForumFromWorkBenchActivity extends ContentTitleActivity implements View.OnClickListener,
        ForumFromWorkBenchContract.View {

    /**
     * Stays "-1" only when the Intent has no extras; if extras exist without "feedId",
     * getStringExtra returns null and replaces this default.
     */
    private String mCurrentFeedId = "-1";
    private boolean isCreateGroup;

    private EditText searchText;
    private TextView searchTextView;
    private TextView searchEmptyText;
    private LinearLayout searchLayout;

    private ImageView searchEmptyIcon;
    private ImageView searchIcon;
    private ImageView dataEmptyIcon;
    private TextView dataEmptyTip;
    private TextView dataEmptyButton;

    private ImageView ivSearchClear;
    private View mView;

    private RecyclerView recyclerView;
    private ToonEmptyView dataEmptyView;
    private ToonEmptyView searchEmptyView;
    private View searchContainer;
    private MyForumAdapter mAdapter;

    private ForumFromWorkBenchContract.Presenter mPresenter;

    /**
     * Passed to ClickDelayUtil.timeCountdownEnd each time the header's create button is tapped.
     */
    private final int delayTime = 2000;

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
            isCreateGroup = getIntent().getBooleanExtra("is_create_group", false);
        }
        mPresenter = new ForumFromWorkBenchPresenter(this, mCurrentFeedId, isCreateGroup);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // The back key is always consumed (returns true), so the activity never finishes on its
        // own here; closing is left to the presenter's onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mPresenter != null)
                mPresenter.onBackPressed();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        //获取比邻圈子列表
        mPresenter.getForumList(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder build = new Header.Builder(this, headerLayout);
        build.setTitle(getString(R.string.forum));
        build.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.onBackPressed();
            }
        });
        //根据云端返回enableCreate 控制是否开放创建比邻圈入口
        String enableCreate = new ContentModuleRouter().enableCreateGroup();
        // 如果云端返回为空或者值为1灰度开发创建入口
        if (TextUtils.equals(enableCreate, "1") || TextUtils.isEmpty(enableCreate)) {
            // TextUtils.isEmpty treats null as empty. So the create button appears for null, "" or
            // "1", and any other value, such as "0", leaves the header without it.
            build.setRightButton(R.string.create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // createGroup is not called directly; it runs only when ClickDelayUtil calls
                    // back() after being handed delayTime.
                    ClickDelayUtil.timeCountdownEnd(delayTime, new ClickDelayUtil.IClickDelayBack() {
                        @Override
                        public void back() {
                            mPresenter.createGroup();
                        }
                    });
                }
            });
        }
        return build.build();
    }


    /**
     * 初始化页面控件
     */
    public void initView() {
        // The inflated root is kept in mView so onCreateContentView can return it. The child views
        // found below are held in fields because setViewListener and the presenter callbacks use
        // them later.
        mView = View.inflate(this, R.layout.activity_forum_from_work_bench, null);
        searchContainer = mView.findViewById(R.id.search_container);
        searchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        searchIcon = (ImageView) mView.findViewById(R.id.iv_search_icon);
        searchText = (EditText) mView.findViewById(R.id.et_search);
        searchTextView = (TextView) mView.findViewById(R.id.tv_search);
        ivSearchClear = (ImageView) mView.findViewById(R.id.iv_search_clear);
        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dataEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_join_empty);
        dataEmptyButton = (TextView) dataEmptyView.findViewById(R.id.tv_view_common_empty_button);
        searchEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_search_empty);
        searchEmptyView.setNoResultStyle();
        // Losing focus, for example after a tap outside caught by dispatchTouchEvent, closes the
        // soft keyboard.
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    SysUtils.dismissKeyBoard(ForumFromWorkBenchActivity.this);
                }
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke reaches the presenter. Null and empty text both send "", and the
                // clear icon shows only while there is text; for example, deleting the last
                // character hides it and sends "".
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.onSearchText("");
                } else {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    mPresenter.onSearchText(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
    }

    private void setCustomStyle() {
        Resources res = getResources();
        if (res != null) {
            searchIcon.setBackground(res.getDrawable(R.drawable.common_search));
            searchText.setTextColor(res.getColor(R.color.c10));
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

            dataEmptyIcon.setBackground(res.getDrawable(R.drawable.icon_empty_group));
            dataEmptyTip.setTextColor(res.getColor(R.color.c28));
            dataEmptyTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);

            dataEmptyButton.setTextColor(res.getColor(R.color.c1));
        }
    }

    @Override
    public View onCreateContentView() {
        initView();
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        //注册广播
        mPresenter.setRegisterReceiver();
        searchLayout.setOnClickListener(this);
        dataEmptyButton.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // The hint view is shown until first tapped. This branch then swaps it for the real
        // EditText, left-aligns the bar, focuses the field and opens the keyboard.
        if (i == R.id.tv_view_common_empty_button) {
            onJoinForum();

        } else if (i == R.id.search_hint_view || i == R.id.tv_search) {
            searchLayout.setGravity(Gravity.LEFT);
            searchTextView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(this);

        } else if (i == R.id.iv_search_clear) {
            // Clearing the text fires onTextChanged with empty text, which hides the clear icon
            // and sends "" to the presenter, so no separate reset call is needed.
            searchText.getText().clear();

        }
    }

    @Override
    public void onJoinForum() {
        mPresenter.openForumRelationActivity();
    }

    @Override
    public String getSearchKeyword() {
        return searchText.getText().toString();
    }

    @Override
    public void showForumListView(final List<MyForumBean> forumBeans, final String search) {
        // Posted with runOnUiThread so a caller on any thread only touches views on the UI thread;
        // on the UI thread it runs at once.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataEmptyView.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);

                // The adapter and its item click listener are created on the first result only.
                // Later results reuse them, setting the search string first and then the new list.
                if (mAdapter == null) {
                    mAdapter = new MyForumAdapter(ForumFromWorkBenchActivity.this, forumBeans);
                    mAdapter.setSearchContent(search);
                    recyclerView.setAdapter(mAdapter);
                    mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // The presenter gets the adapter itself plus the clicked position, so
                            // it can look up the item from the adapter's current data.
                            mPresenter.openListViewItem(mAdapter, position);
                        }
                    });

                } else {
                    mAdapter.setSearchContent(search);
                    mAdapter.setDataList(forumBeans);
                }
            }
        });
    }

    @Override
    public void showEmptyData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                // With no forums at all the search bar is hidden too, unlike showSearchEmpty,
                // which keeps it visible so the query can still be edited.
                searchContainer.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void showSearchEmpty() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                dataEmptyView.setVisibility(View.GONE);
                searchContainer.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    @Override
    public void setPresenter(ForumFromWorkBenchContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result, whatever its request code, is handed to the presenter after the base class
        // has seen it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // The presenter is told to release its resources and then dropped, so the activity keeps
        // no reference to it after destruction.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }


    /**
     * 点空白处隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is always passed on to super, so hiding the
        // keyboard never swallows the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false only when the focused view is an EditText and the touch lies strictly inside
     * its window rectangle. For an EditText at left 20, top 100, 300 wide and 40 high, a touch at
     * (150, 120) keeps the keyboard, while (150, 200) or a touch exactly on an edge hides it. No
     * focus, or focus on any other view, also returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && (v instanceof EditText)) {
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
