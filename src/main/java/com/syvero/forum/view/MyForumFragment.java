/*
 * Shows the user's own forum area inside a tab: comment and topic counts, a list of joined forums,
 * or an empty view whose button asks the host to switch tabs. onCreateContentView builds a fresh
 * presenter, registers its receiver and wires the views; onActivityCreated then asks the presenter
 * for the forum list, and onResume refreshes only the counts. The presenter answers through
 * setForumListView, setCommentView and setEmptyDataView. Clicks on the count rows and list items
 * become presenter jumps, and activity results are forwarded to it as well.
 */
package com.syvero.forum.view;

import com.syvero.tcardcommon.view.NoScrollListView;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syvero.content.business.view.base.BaseFragment;
import com.syvero.content.business.view.base.Header;
import com.syvero.forum.R;
import com.syvero.forum.adapter.MyForumListViewAdapter;
import com.syvero.forum.bean.MyForumBean;
import com.syvero.forum.bean.MyForumDataBean;
import com.syvero.forum.contract.MyForumContact;
import com.syvero.forum.listener.OnChangeTabListener;
import com.syvero.forum.presenter.MyForumPresenter;

import java.util.List;

/**
 * 小组页面的我的小组
 */
public class MyForumFragment extends BaseFragment implements MyForumContact.View, View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Read from the "mFeedId" argument each time the content view is built.
     */
    private String mFeedId;
    private LinearLayout mMyGroup;
    /**
     * Replaced on every content view build and released in onDestroy.
     */
    private MyForumContact.Presenter mPresenter;
    private MyForumListViewAdapter listviewAdapter;
    private TextView commenttext, issuetext;
    private LinearLayout commentview, issueview;
    private ToonEmptyView dataEmptyView;//无数据时显示的提示信息
    /**
     * Found inside dataEmptyView; clicking it triggers the tab change in onClick.
     */
    private TextView dataEmptyButton;//无数据提示界面中跳转到加入圈子界面的按钮
    private NoScrollListView forumlist;
    private View topview;

    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    protected Header onCreateHeader(RelativeLayout container) {
        Header.Builder builder = new Header.Builder(getContext(), container);
        container.setVisibility(View.GONE);//我的圈子界面去除Title
        return builder.build();
    }

    @Override
    protected View onCreateContentView() {
        // getArguments() returns null when no arguments were set, so the fragment must be created
        // with a bundle or this line throws.
        mFeedId = getArguments().getString("mFeedId");
        // A rebuilt view gets a new presenter, so the previous one is torn down before being
        // replaced.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
        }
        mPresenter = new MyForumPresenter(this);
        // The presenter registers its receiver here; onDestroyPresenter, on rebuild or in
        // onDestroy, is the matching release.
        mPresenter.RegisterReceiver();
        listviewAdapter = new MyForumListViewAdapter(getContext());
        View view = View.inflate(getContext(), R.layout.fragment_myforum, null);
        // Giving focus to the top view and none to the list keeps the list from taking focus when
        // the layout first appears.
        topview = view.findViewById(R.id.topview);
        topview.setFocusable(true);
        topview.setFocusableInTouchMode(true);
        topview.requestFocus();
        commentview = (LinearLayout) view.findViewById(R.id.commentview);
        issueview = (LinearLayout) view.findViewById(R.id.issueview);
        commentview.setOnClickListener(this);
        issueview.setOnClickListener(this);
        commenttext = (TextView) view.findViewById(R.id.commenttext);
        issuetext = (TextView) view.findViewById(R.id.issuetext);
        mMyGroup = (LinearLayout) view.findViewById(R.id.my_group);
        forumlist = (NoScrollListView) view.findViewById(R.id.forumlist);
        forumlist.setAdapter(listviewAdapter);
        forumlist.setOnItemClickListener(this);
        forumlist.setFocusable(false);
        dataEmptyView = (ToonEmptyView) view.findViewById(R.id.tev_join_empty);
        // This fragment is passed as the listener, and the same button is also bound below so
        // onClick sees its id.
        dataEmptyView.setStyle2(getResources().getDrawable(R.drawable.icon_empty_join_forum), getResources().getString(R.string.forum_no_data), getResources().getString(R.string.forum_no_data_sub), getResources().getString(R.string.join_forum), this);
        dataEmptyButton = (TextView) dataEmptyView.findViewById(R.id.tv_view_common_empty_button);
        dataEmptyButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first forum list load; it relies on mPresenter having been set up in
        // onCreateContentView.
        mPresenter.getData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
    }

    @Override
    public void setForumListView(List<MyForumBean> list) {
        // A null or empty list leaves the views unchanged; the empty state is shown only through
        // setEmptyDataView.
        if (list != null && list.size() > 0) {
            listviewAdapter.setLists(list);
            forumlist.setVisibility(View.VISIBLE);
            dataEmptyView.setVisibility(View.GONE);
            topview.setVisibility(View.GONE);
            mMyGroup.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCommentView(MyForumDataBean myForumDataBean) {
        // The counts appear as plain decimal text, for example 3 comments and 0 topics give "3"
        // and "0".
        int Commentnum = myForumDataBean.getCommentCount();
        int Contentnum = myForumDataBean.getContentCount();
        commenttext.setText("" + Commentnum);
        issuetext.setText("" + Contentnum);
    }

    @Override
    public void setEmptyDataView() {
        forumlist.setVisibility(View.GONE);
        dataEmptyView.setVisibility(View.VISIBLE);
        topview.setVisibility(View.GONE);
        mMyGroup.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        //我的评论
        if (view.getId() == R.id.commentview) {
            if (mPresenter != null) {
                mPresenter.JumpMyComment();
            }
        }
        //我的话题
        if (view.getId() == R.id.issueview) {
            if (mPresenter != null) {
                mPresenter.JumpMyTopic();
            }
        }

        // The empty-view button asks the host to switch to tab 0; nothing happens if no listener
        // was set.
        if (view.getId() == R.id.tv_view_common_empty_button) {
            if (onChangeTabListener != null) {
                onChangeTabListener.changeTo(0);
            }
        }
    }

    @Override
    public void setPresenter(MyForumContact.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (mPresenter != null) {
            MyForumBean mfb = listviewAdapter.getItem(i);
            mPresenter.JumpMyForum(mfb);
        }
    }


    @Override
    public void showLoadingDialog(boolean cancelable) {

    }

    @Override
    public void dismissLoadingDialog() {
        super.dismissLoadingDialog();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results reach the presenter without a null check, so this must not arrive after
        // onDestroy cleared it.
        mPresenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the counts are refreshed on resume; the list loads once, in onActivityCreated.
        mPresenter.getCommentCount();
    }


    /**
     * Supplied by the host and cleared in onDestroy.
     */
    private OnChangeTabListener onChangeTabListener;

    public void setOnChangeTabListener(OnChangeTabListener onChangeTabListener) {
        this.onChangeTabListener = onChangeTabListener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mPresenter = null;
        onChangeTabListener = null;
    }
}
