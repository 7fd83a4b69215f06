/*
 * Shows the user's forums for one feed as a list, with a search box and two empty states.
 * initDataFromFront reads the feed id and builds the presenter. onCreateContentView inflates the
 * layout, setViewListener wires the listeners, and initDataForActivity asks the presenter for the
 * list. setViewListener relies on mPresenter and the inflated views already existing, so it must
 * run after both. The presenter answers through showForumListView, showEmptyData or
 * showSearchEmpty, each of which sets the visibility of the list, search box and empty views on
 * the UI thread.
 */
package com.syvero.forum.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ContactForumContract;
import com.syvero.forum.presenter.ContactForumPresenter;
import com.syvero.forum.router.ContentModuleRouter;

import java.util.List;

public class ContactForumActivity extends ContentTitleActivity implements View.OnClickListener, ContactForumContract.View {

    private View mView;
    private ContactForumContract.Presenter mPresenter;
    private RecyclerView recyclerView;
    private MyForumAdapter mAdapter;
    private ToonEmptyView searchEmptyView;

    private View searchContainer;
    private LinearLayout searchLayout;
    private TextView dataEmptyButton;

    private ImageView searchIcon;
    private ImageView searchEmptyIcon;
    private EditText searchText;
    private TextView searchTextView;
    private ImageView ivSearchClear;
    private ToonEmptyView dataEmptyView;
    private ImageView dataEmptyIcon;
    private TextView dataEmptyTip;
    private TextView searchEmptyText;
    /**
     * Fallback used when the launching intent carries no extras; if extras exist without a
     * "feedId" entry, getStringExtra replaces it with null.
     */
    private String mCurrentFeedId = "-1";

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            mCurrentFeedId = getIntent().getStringExtra("feedId");
        }
        // The presenter gets the same feed id that initDataForActivity later passes to
        // getForumList.
        mPresenter = new ContactForumPresenter(this, mCurrentFeedId);
    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        mPresenter.getForumList(mCurrentFeedId);
    }

    @Override
    public Header onCreateHeader(RelativeLayout headerLayout) {
        Header.Builder builder = new Header.Builder(this, headerLayout);
        final String groups = this.getString(R.string.forum);
        builder.setTitle(groups);
        builder.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before finishing so it does not stay open over the previous
                // screen.
                SysUtils.dismissKeyBoard(ContactForumActivity.this);
                ContactForumActivity.this.finish();
            }
        });

        String enableCreateres = new ContentModuleRouter().enableCreateGroup();
        // The create button appears when the router returns "1" or returns null or empty;
        // TextUtils.isEmpty treats null as empty. Any other value, such as "0", hides it.
        if (TextUtils.equals(enableCreateres, "1") || TextUtils.isEmpty(enableCreateres)) {
            builder.setRightButton(R.string.create, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPresenter.createGroup();
                }
            });
        }
        return builder.build();
    }

    public void initView() {
        mView = View.inflate(this, R.layout.activity_contact_forum, null);
        searchContainer = mView.findViewById(R.id.search_container);
        searchLayout = (LinearLayout) mView.findViewById(R.id.search_hint_view);
        searchIcon = (ImageView) mView.findViewById(R.id.iv_search_icon);
        searchText = (EditText) mView.findViewById(R.id.et_search);
        searchTextView = (TextView) mView.findViewById(R.id.tv_search);
        ivSearchClear = (ImageView) mView.findViewById(R.id.iv_search_clear);
        recyclerView = (RecyclerView) mView.findViewById(R.id.lv_contact);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Starts with no data; showForumListView later fills it through setDataList, so the list
        // stays blank until the presenter responds.
        mAdapter = new MyForumAdapter(this, null);
        recyclerView.setAdapter(mAdapter);

        dataEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_join_empty);
        // The button is looked up inside the empty view's own layout, so it exists only through
        // that view.
        dataEmptyButton = (TextView) dataEmptyView.findViewById(R.id.tv_view_common_empty_button);

        searchEmptyView = (ToonEmptyView) mView.findViewById(R.id.tev_search_empty);
        searchEmptyView.setNoResultStyle();

        searchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Non-empty text shows the clear icon and is sent as the search term. Empty or
                // null text hides the icon and sends "" rather than null, so the presenter always
                // receives a string.
                if (s != null && !TextUtils.isEmpty(s.toString())) {
                    ivSearchClear.setVisibility(View.VISIBLE);
                    mPresenter.onSearchText(s.toString());
                } else {
                    ivSearchClear.setVisibility(View.GONE);
                    mPresenter.onSearchText("");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    private void setCustomStyle() {
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older devices skip setting
        // the icon background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            searchIcon.setBackground(this.getResources().getDrawable(R.drawable.common_search));
        }

        searchText.setTextColor(this.getResources().getColor(R.color.c10));
        searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            dataEmptyIcon.setBackground(this.getResources().getDrawable(R.drawable.icon_empty_group));
        }

        dataEmptyTip.setTextColor(this.getResources().getColor(R.color.c28));
        dataEmptyTip.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);


        dataEmptyButton.setTextColor(this.getResources().getColor(R.color.c1));
    }

    @Override
    public View onCreateContentView() {
        initView();

        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // The presenter's receiver is registered here, after the presenter was created in
        // initDataFromFront.
        mPresenter.setRegisterReceiver();
        searchLayout.setOnClickListener(this);
        dataEmptyButton.setOnClickListener(this);
        ivSearchClear.setOnClickListener(this);
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The adapter and position go to the presenter, which decides what opening an item
                // does.
                mPresenter.openListViewItem(mAdapter, position);
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.tv_view_common_empty_button) {
            onJoinForum();

        } else if (i == R.id.search_hint_view || i == R.id.tv_search) {
            searchLayout.setGravity(Gravity.LEFT);
            searchTextView.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            searchText.requestFocus();
            SysUtils.showKeyBoard(ContactForumActivity.this);
        } else if (i == R.id.iv_search_clear) {
            // Clearing the text fires the TextWatcher, which hides the clear icon and sends "" to
            // the presenter.
            searchText.getText().clear();
        }
    }

    @Override
    public void onJoinForum() {
        mPresenter.openForumRelationActivity();
    }

    @Override
    public String getSearchKeyword() {
        // Returns the live field content, which is an empty string when nothing has been typed.
        return searchText.getText().toString();
    }

    @Override
    public void showForumListView(final List<MyForumBean> groupList, final String keyword) {

        // Each presenter callback posts its view changes through runOnUiThread, so the presenter
        // may call them from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dataEmptyView.setVisibility(View.GONE);
                searchEmptyView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                searchContainer.setVisibility(View.VISIBLE);
                // This branch creates an adapter with the given data only if none exists.
                // Otherwise the keyword is set before the data, so the adapter has the search term
                // when the new list arrives.
                if (mAdapter == null) {
                    mAdapter = new MyForumAdapter(ContactForumActivity.this, groupList);
                    mAdapter.setSearchContent(keyword);
                    recyclerView.setAdapter(mAdapter);
                } else {
                    mAdapter.setSearchContent(keyword);
                    mAdapter.setDataList(groupList);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are passed to the presenter after the base class has handled them.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void showEmptyData() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                recyclerView.setVisibility(View.GONE);
                // With no data at all, the search box is hidden too, leaving only the join-style
                // empty view.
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
                // The search box stays visible on a search with no results, so the user can edit
                // or clear the query.
                searchContainer.setVisibility(View.VISIBLE);
                searchEmptyView.setVisibility(View.VISIBLE);

            }
        });
    }

    @Override
    public void setPresenter(ContactForumContract.Presenter presenter) {
        // Replaces the presenter built in initDataFromFront; later calls go to this instance.
        mPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mView = null;
        // The presenter is released and dropped once, and the null check lets this run even if
        // creation never happened.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }

    // Hides the keyboard when a touch lands outside the focused EditText
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the initial press is checked, so moves and releases do not dismiss the keyboard
        // again.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                SysUtils.dismissKeyBoard(this);
            }
        }
        // The event is always passed on, so dismissing the keyboard never consumes the touch.
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Returns false only when the focused view is an EditText and the touch is strictly inside its
     * window bounds. For a field at (100, 200) sized 300x50, a touch at (250, 220) keeps the
     * keyboard, while a touch at x=100 counts as outside because the comparisons are strict. A
     * null or non-EditText focus always returns true.
     */
    private boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        return true;
    }

    @Override
    public Context getContext() {
        // Returns the activity itself as the context the presenter uses.
        return this;
    }
}
