/*
 * Shows the members of a group chat in a list with a letter index and a search box, and passes the
 * chosen member to a presenter. initDataFromFront reads the own tmail, the group tmail and the
 * create flag from the arguments. initView then builds the contact adapter and the presenter and
 * asks for members with those fields, so the arguments must be read first. The presenter answers
 * through showMembers, showSearchResult and setListSection. Searching swaps the list to the search
 * adapter, and resetAdapter swaps it back to the member adapter.
 */
package com.calsatec.chat.view;

import android.content.Context;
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
import com.calsatec.chat.contract.ChatAtMemberContract;
import com.calsatec.chat.presenter.ChatAtMemberPresenter;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public class ChatAtMemberFragment extends ChooseWithSearchFragment implements ChatAtMemberContract.View {
    /**
     * Argument key for the create flag, which defaults to false when absent.
     */
    public static final String IS_CREATE ="is_create";
    private String mMyTmail;
    private String mGroupTmail;
    private boolean mIsCreate;
    private ChatAtMemberContract.Presenter mPresenter;
    private ChatChooseContactAdapter mAdapter;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder navigationBuilder) {
        if (navigationBuilder == null) {
            navigationBuilder = new NavigationBuilder();
        }
        navigationBuilder.setTitle("选择群聊成员");
        navigationBuilder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if(getActivity() != null ){
                    getActivity().onBackPressed();
                }
            }
        });
        return navigationBuilder;
    }

    @Override
    void initView(View rootView) {
        mAdapter = new ChatChooseContactAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        mPresenter = new ChatAtMemberPresenter(this);
        mPresenter.getChatGroupMembers(mMyTmail,mGroupTmail,mIsCreate);
    }

    @Override
    public void initDataFromFront() {
        if(getArguments() != null){
            // With no arguments, all three fields keep their defaults of null, null and false.
            mMyTmail = getArguments().getString("myTmail");
            mGroupTmail = getArguments().getString("talkerTmail");
            mIsCreate = getArguments().getBoolean(IS_CREATE,false);
        }
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // mAdapter must already exist here, so initView has to run before this method.
        mAdapter.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(mPresenter != null){
                    // A null adapter sends null to the presenter instead of skipping the call.
                    mPresenter.onChooseMember(mAdapter != null ? mAdapter.getItem(position) : null );
                }
            }
        });
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<TmailDetail> searchFeeds) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> searchContactFeeds) {

            }

            @Override
            public void onChatSendMessage(TmailDetail contactFeed, TNPGroupChat groupChatFeed) {
                // Only the contact half of a search pick is used; the group chat argument is
                // ignored.
                if(mPresenter != null){
                    mPresenter.onChooseMember(contactFeed);
                }
            }
        });
        mLetterListView.setOnTouchingLetterChangedListener(new LetterView.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s, int i) {
                // Hands the current member list and the touched letter to the presenter.
                mPresenter.setListSection(mAdapter.getList(),s);
            }
        });
    }

    @Override
    protected void obtainSearchResult(String key) {
        if (mAdapter == null || mPresenter == null) {
            return;
        }
        List<TmailDetail> datas = mAdapter.getList();
        if (datas == null || datas.size() <= 0) {
            showSearchResult(key, null);
            return ;
        }
        if(mIsCreate && datas.get(0) != null && TextUtils.equals(datas.get(0).getTmail(),"")){
            mPresenter.obtainSearchResult(datas.subList(1,datas.size()),key);
        }else {
            mPresenter.obtainSearchResult(datas,key);
        }
    }

    @Override
    public void showMembers(List<TmailDetail> members) {
        // An empty or null list shows the empty view without clearing the adapter, so earlier
        // members stay in mAdapter.
        if(members == null || members.size() == 0){
            showEmptyView(false,R.string.chat_empty_contact,0);
        }else{
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mAdapter.replaceList(members);
        }
    }

    @Override
    public void showSearchResult(String searchKey, List<TmailDetail> searchResult) {
        // Empty results always show the empty view, whatever key they belong to.
        if (searchResult == null || searchResult.size() == 0) {
            showEmptyView(true, R.string.chat_empty_contact, 0);
            return ;
        }
        // Non-empty results are applied only if the search box still holds this key. Late results
        // for an older key are dropped.
        if (TextUtils.equals(searchKey,mEtSearch.getText().toString())){
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mSearchAdapter.setSearchContent(searchKey);
            // The adapter is set only when needed, so repeated searches keep the same adapter and
            // just replace its data.
            if(!(mRecyclerView.getAdapter() instanceof  ChatChooseSendSearchAdapter)){
                mRecyclerView.setAdapter(mSearchAdapter);
            }
            mSearchAdapter.setSearchResult(1,searchResult);
            // The letter bar is hidden because its positions refer to the member list, not to the
            // results.
            mLetterListView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void resetAdapter() {
        super.resetAdapter();
        if(!(mRecyclerView.getAdapter() instanceof ChatChooseContactAdapter)){
           mRecyclerView.setAdapter(mAdapter);
        }
        if(mAdapter.getItemCount() == 0){
            showEmptyView(false,R.string.chat_empty_contact,0);
        } else {
            mLetterListView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showGetMembersLoadingDialog() {
        showSearchLoadingDialog("");
    }

    @Override
    public void cancelGetMembersLoadingDialog() {

    }

    @Override
    public void setListSection(int section) {
        // Delegates the scroll to the inherited setSection.
        setSection(section);
    }

    @Override
    public void setPresenter(ChatAtMemberContract.Presenter presenter) {

    }

    @Override
    public Context getContext() {
        return getActivity();
    }
}
