/*
 * Shows a group's members for picking, retitled for group transfer when the choose type is 1, and
 * passes the tapped member to the presenter's onTransferGroup. Own and group identifiers come from
 * the fragment arguments, and the presenter loads members and answers through showMembers,
 * showSearchResult and setListSection. Search text is filtered by the presenter against the
 * adapter's list. Results appear in the search adapter, swapped into the same RecyclerView, and
 * resetAdapter swaps the member adapter back. The presenter is created in initView and released in
 * onDestroyView.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.email.t.message.R;
import com.syvero.toon.view.alphabetical.LetterView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.calsatec.chat.adapter.ChatChooseContactAdapter;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatChooseGroupMemberContract;
import com.calsatec.chat.presenter.ChatChooseGroupMemberPresenter;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

/**
 * 选择群成员界面
 */

public class ChatChooseGroupMemberFragment extends ChooseWithSearchFragment implements ChatChooseGroupMemberContract.View {
    /**
     * Argument key for the choose type; a value of 1 switches the title to the transfer text.
     */
    public static String CHAT_CHOOSE_MEMBER_TYPE = "chatChooseMemberType";

    private ChatChooseGroupMemberContract.Presenter mPresenter;
    private ChatChooseContactAdapter mAdapter;
    private String mMyTmail;
    private String mGroupTmail;
    private int mChooseType;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBarBuilder) {
        navigationBarBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                onBackPress();
            }
        });
        navigationBarBuilder.setType(1);
        return navigationBarBuilder;
    }

    @Override
    void initView(View view) {
        // Arguments are read before the presenter call below, which needs both identifiers.
        // Missing arguments leave them null and the type 0.
        getBundleData();
        initHeader();
        mAdapter = new ChatChooseContactAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // The presenter is built here directly; setPresenter below is left empty.
        mPresenter = new ChatChooseGroupMemberPresenter(this);
        mPresenter.getGroupMembers(mMyTmail, mGroupTmail);
    }

    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mMyTmail = bundle.getString("myTmail");
            mGroupTmail = bundle.getString("talkerTmail");
            // getInt gives 0 when the key is absent, so the default title stays.
            mChooseType = bundle.getInt(CHAT_CHOOSE_MEMBER_TYPE);
        }
    }

    private void initHeader() {
        // 转让群时显示对应标题
        if (mChooseType == 1) {
            mNavigationBar.refreshTitle(getResources().getString(R.string.chat_choose_transfer));
        }
    }

    /**
     * The listeners use mAdapter, so initView must have run before this method.
     */
    @Override
    protected void setViewListener() {
        super.setViewListener();
        //点击回调
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mPresenter != null) {
                    // A tap in the full member list and a tap on a search result both lead to the
                    // same transfer call.
                    mPresenter.onTransferGroup(mMyTmail, mGroupTmail,
                            mAdapter.getItem(position));
                }
            }
        });
        // 搜索结果点击回调
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<TmailDetail> contactFeeds) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> groupInfo) {

            }

            @Override
            public void onChatSendMessage(TmailDetail contactFeed, TNPGroupChat groupChat) {
                if (mPresenter != null) {
                    mPresenter.onTransferGroup(mMyTmail, mGroupTmail, contactFeed);
                }
            }
        });
        //索引条的事件监听
        mLetterListView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            // The presenter finds the section for the touched letter in the current list and
            // replies through setListSection, which scrolls via setSection.
            @Override
            public void onTouchingLetterChanged(String s, int position) {
                mPresenter.setListSection(mAdapter.getList(), s);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String searchStr) {
        if (mAdapter != null && mPresenter != null) {
            mPresenter.obtainSearchResult(mAdapter.getList(), searchStr);
        }
    }

    @Override
    public void showMembers(List<TmailDetail> feedList) {
        // A null or empty member list shows the empty view and leaves the adapter unchanged.
        if (feedList == null || feedList.size() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mAdapter.replaceList(feedList);

    }

    @Override
    public void showGetMemberLoadingDialog(String loadingText) {
        showSearchLoadingDialog(loadingText);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {

    }

    @Override
    public void setListSection(int section) {
        setSection(section);
    }

    @Override
    public void showSearchResult(String searchStr, List<TmailDetail> searchList) {
        if (searchList == null || searchList.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
            return;
        }
        // Results for a query that no longer matches the search box are dropped, so a slow reply
        // for earlier text cannot overwrite newer results.
        if (!TextUtils.equals(searchStr, mEtSearch.getText().toString())) {
            return;
        }
        mEmptyView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.VISIBLE);
        mSearchAdapter.setSearchContent(searchStr);
        // The search adapter is swapped in only once; later result sets just refill it.
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseSendSearchAdapter)) {
            mRecyclerView.setAdapter(mSearchAdapter);
        }
        mSearchAdapter.setSearchResult(1,
                searchList);
        // The letter index is hidden while search results are shown.
        mLetterListView.setVisibility(View.GONE);
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        // Puts the member adapter back after a search. The empty view shows if no members were
        // loaded.
        if (!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)) {
            mRecyclerView.setAdapter(mAdapter);
        }
        if (mAdapter.getItemCount() == 0) {
            showEmptyView(false, R.string.chat_empty_contact, R.drawable.icon_empty_contact);
        }
    }


    @Override
    public void setPresenter(ChatChooseGroupMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        // The hosting activity serves as the context the contract asks for.
        return getActivity();
    }


    @Override
    public void onDestroyView() {
        // The presenter is released before the base class tears down the view, so its callbacks
        // stop first.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mAdapter = null;
        super.onDestroyView();
    }
}
