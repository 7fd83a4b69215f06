/*
 * Lists pending applications to join a group so they can be reviewed. The intent supplies a card
 * id, a group id and applyCount, and applyCount defaults to -1 when absent. initDataForActivity
 * creates the presenter and loads the list for the group id; the presenter answers through
 * showAuditingList and showNotConnectView. Row taps, long presses and each row's agree button go
 * to the presenter. Tapping the no-connection view, or a call to refreshAllData, reloads the list.
 * When the header back button is used, RESULT_OK is set if the count now shown differs from
 * applyCount.
 */
package com.syvero.forum.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.syvero.content.business.view.ContentTitleActivity;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.AuditingListAdapter;
import com.syvero.forum.bean.TNPApplicationGroupMember;
import com.syvero.forum.contract.ForumAuditingContract;
import com.syvero.forum.listener.AuditingListCallBack;
import com.syvero.forum.presenter.ForumAuditingPresenter;
import com.syvero.forum.widget.pulltorefresh.PullToRefreshListView;

import java.util.List;

public class ForumAuditingActivity extends ContentTitleActivity
        implements ForumAuditingContract.View, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    private ForumAuditingContract.Presenter mPresenter;
    private PullToRefreshListView ptrlvList;
    private ListView lvContent;
    private AuditingListAdapter auditingListAdapter;
    /**
     * A value of -1 means the caller passed no count, which turns off the result check in the back
     * button.
     */
    private int applyCount;
    private String cardId;
    private String groupId;
    private View rlNoConnect;

    @Override
    public Header onCreateHeader(RelativeLayout rootView) {
        Header.Builder header = new Header.Builder(this, rootView);
        header.setTitle(R.string.title_wait_auditing_apply);
        header.setBackButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: applyCount 5 with 3 rows left gives RESULT_OK. Equal counts, no adapter
                // yet, or a count of -1 all leave the result unset.
                if (applyCount != -1) {
                    if ((auditingListAdapter != null) && (applyCount != auditingListAdapter.getCount())) {
                        setResult(RESULT_OK);
                    }
                }

                onBackPressed();
            }
        });
        return header.build();
    }

    @Override
    public View onCreateContentView() {
        View rootView = LayoutInflater.from(this).inflate(R.layout.activity_forum_auditing, null);
        ptrlvList = (PullToRefreshListView) rootView.findViewById(R.id.ptrlv_list);
        rlNoConnect = rootView.findViewById(R.id.rl_no_connect);
        // Listeners and the adapter go on this inner ListView, not on the pull-to-refresh wrapper.
        lvContent = ptrlvList.getRefreshableView();
        lvContent.setDivider(null);
        ptrlvList.setPullToRefreshOverScrollEnabled(false);
        return rootView;
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        lvContent.setOnItemClickListener(this);
        lvContent.setOnItemLongClickListener(this);
        rlNoConnect.setOnClickListener(this);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        // Without extras, the ids stay null and applyCount stays at its field default of 0, not
        // -1, so the back-button check still runs.
        if ((getIntent() != null) && (getIntent().getExtras() != null)) {
            cardId = getIntent().getStringExtra("visitFeedId");
            groupId = getIntent().getStringExtra("beVisitFeedId");
            applyCount = getIntent().getIntExtra("applyCount", -1);
        }

    }

    @Override
    public void initDataForActivity() {
        super.initDataForActivity();
        // The presenter is created here, so listener callbacks that fire before this line would
        // find mPresenter null.
        mPresenter = new ForumAuditingPresenter(this);
        mPresenter.loadData(groupId);
    }

    @Override
    public void setPresenter(ForumAuditingContract.Presenter presenter) {
        // Lets the presenter be replaced after construction; later taps and reloads use whichever
        // instance was set last.
        mPresenter = presenter;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check tolerates a destroy that comes before initDataForActivity has created the
        // presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemClickListener(parent, view, position, id, groupId);
    }

    @Override
    public void showDeleteDialog(TNPApplicationGroupMember bean, int position) {

    }

    @Override
    public void showAuditingList(List<TNPApplicationGroupMember> members) {
        // The first call creates and attaches the adapter; later calls refresh that same adapter,
        // whose getCount the back button compares against applyCount.
        if (auditingListAdapter == null) {
            auditingListAdapter = new AuditingListAdapter(this, members, new AuditingListCallBack() {
                @Override
                public void onClick(View view, TNPApplicationGroupMember bean, int position) {
                    // Each row's agree action sends its bean, its position and the current group
                    // id to the presenter.
                    mPresenter.onAgreeClick(bean, position, groupId);
                }
            });
            lvContent.setAdapter(auditingListAdapter);
        } else {
            auditingListAdapter.refreshData(members);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mPresenter.onItemLongClickListener(parent, view, position, id);
        // Consuming the long press stops a normal item click from following it.
        return true;
    }

    @Override
    public void onClick(View view) {
        // Only the no-connection view is registered with this listener, so a tap on it reloads the
        // same group.
        if (view.getId() == R.id.rl_no_connect) {
            mPresenter.loadData(groupId);
        }
    }

    @Override
    public void showNotConnectView(boolean isShow) {
        rlNoConnect.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshAllData() {
        mPresenter.loadData(groupId);
    }
}
