/*
 * Searches forum entries as the query is typed and lists the matches, showing an empty view when
 * there is no query or no match. The presenter is built in initDataFromFront with the feed id from
 * the Intent. Each non-blank edit and each onResume asks it to load for that feed id and the
 * trimmed query, and it answers through showSearchListViewData. Tapping a result hands its bean to
 * the presenter's openFeed. The keyboard is shown on resume and hidden on the search key or
 * cancel, and the presenter is released in onDestroy.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.tcontactcommon.utils.SysUtils;
import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.customhomepage.widget.HeaderAndFooterRecyclerViewAdapter;
import com.syvero.forum.adapter.MyForumAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.contract.ForumSearchContract;
import com.syvero.forum.presenter.ForumSearchPresenter;
import com.syvero.tcontactcommon.view.ClearEditText;

import java.util.List;

public class ForumSearchActivity extends ContentTitleActivity implements ForumSearchContract.View {
    private ClearEditText mEtSearch;//搜索框
    private TextView mCancelBtn;//取消按钮
    private View mView;
    private TextView mTvNotice;//无结果透传语
    private LinearLayout mEmptyView;//空view
    private ForumSearchContract.Presenter mPresenter;
    private RecyclerView recyclerView;
    private MyForumAdapter mAdapter;
    private HeaderAndFooterRecyclerViewAdapter adapterWrapper;
    /**
     * Trimmed text of the search box, kept so onResume can reload the latest query; null until the
     * first edit.
     */
    private String searchKey;//搜索字段
    /**
     * Feed id from the Intent extra feedId, passed to every load; stays null when the Intent has
     * no extras.
     */
    private String myFeedId;//feedId

    /**
     * Looks up the MyForumBean at the clicked position in the current adapter and asks the
     * presenter to open it; clicks before any adapter exists are ignored.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
            if(mAdapter!=null){
                MyForumBean bean = mAdapter.getItem(pos);
                mPresenter.openFeed(bean);
            }
        }
    };

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getIntent() != null && getIntent().getExtras() != null) {
            myFeedId = getIntent().getStringExtra("feedId");
        }
        // The presenter is created here rather than through setPresenter, whose body is empty, so
        // this is the only presenter the view uses.
        mPresenter = new ForumSearchPresenter(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        showSoft();
        // Reloads each time the screen comes back to the front, using the last query (null before
        // any typing) and true as the final flag, where text edits pass false.
        mPresenter.loadData(myFeedId, searchKey,true);
    }

    @Override
    public Header onCreateHeader(RelativeLayout relativeLayout) {
        Header.Builder builder = new Header.Builder(this, relativeLayout);
        // The shared header is hidden because the layout carries its own search box and cancel
        // button.
        relativeLayout.setVisibility(View.GONE);
        return builder.build();
    }

    @Override
    public View onCreateContentView() {
        mView = View.inflate(this, R.layout.activity_forum_search, null);
        mEtSearch = (ClearEditText) mView.findViewById(R.id.et_contact_main_search);
        mCancelBtn = (TextView) mView.findViewById(R.id.tv_contact_main_search_cancel);
        mTvNotice = (TextView) mView.findViewById(R.id.tv_contact_main_search_notice);
        mTvNotice.setText(R.string.relation_no_date_search);
        mEmptyView = (LinearLayout) mView.findViewById(R.id.ll_contact_main_search_empty_view);
        recyclerView = (RecyclerView) mView.findViewById(R.id.rcv_result);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        return mView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        mEtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideSoft();
                }
                // Returning false after hiding the keyboard leaves the editor's default handling
                // of the action in place.
                return false;
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Leading and trailing spaces are dropped, so a query made only of spaces counts
                // as empty.
                searchKey = editable.toString().trim();
                if (!TextUtils.isEmpty(searchKey)) {
                    mPresenter.loadData(myFeedId, searchKey,false);
                } else {
                    // An empty query shows the empty view without calling the presenter, so the
                    // previous results are hidden but not replaced.
                    showEmpty(true);
                }
            }
        });
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hideSoft();
                finish();
            }
        });
    }

    /**
     * 设置论坛列表数据
     *
     * @param feedDataList 论坛列表数据
     * @param searchKey    搜索内容
     */
    @Override
    public void showSearchListViewData(List<MyForumBean> feedDataList, String searchKey) {
        // A null or empty result list shows the empty view instead of the list.
        if (feedDataList != null && feedDataList.size() > 0) {
            showEmpty(false);
            if (mAdapter != null && adapterWrapper == null) {
                mAdapter.setSearchContent(searchKey);
                mAdapter.replaceList(feedDataList);
            } else {
                // Builds an adapter on the results, wraps it in
                // HeaderAndFooterRecyclerViewAdapter, gives the adapter the query and the row
                // click listener, and attaches the wrapper to the RecyclerView.
                mAdapter = new MyForumAdapter(this, feedDataList);
                adapterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
                mAdapter.setSearchContent(searchKey);
                mAdapter.setOnItemClickListener(onItemClickListener);
                recyclerView.setAdapter(adapterWrapper);
            }
        } else {
            showEmpty(true);
        }
    }

    /**
     * 显示搜索为空View
     *
     * @param show 是否显示
     */
    private void showEmpty(boolean show) {
        // The list and the empty view always take opposite visibility, so exactly one of them
        // shows.
        recyclerView.setVisibility(show ? View.GONE : View.VISIBLE);
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示软键盘
     */
    private void showSoft() {
        SysUtils.showKeyBoard(this);
    }

    /**
     * 隐藏软键盘
     */
    private void hideSoft() {
        SysUtils.dismissKeyBoard(this);
    }

    @Override
    public void setPresenter(ForumSearchContract.Presenter presenter) {
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Gives the presenter its teardown call and drops the reference.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
    }
}
