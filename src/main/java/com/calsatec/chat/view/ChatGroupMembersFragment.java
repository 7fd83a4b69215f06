/*
 * Lists the members of one group chat in a five-column grid and lets the user search them, add or
 * remove members, or open a member. It builds on the shared choose-with-search screen: the letter
 * index and search row are hidden, and the grid is added to its container. The recycler view shows
 * search results only when a query matches. The presenter reloads the group each time the fragment
 * starts, and again when a group or member sync notice for this group arrives. The fragment
 * registers for those notices in initView and unregisters in onDestroy. Two entries with reserved
 * addresses sit in the grid as add and remove buttons, which open the matching presenter flows.
 */
package com.calsatec.chat.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.email.t.message.R;
import com.syvero.toon.view.ShapeImageView;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.syvero.tutils.ui.ViewHolder;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatGroupMemberContract;
import com.calsatec.chat.presenter.ChatGroupMemberPresenter;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.notification.contract.OnNoticeEventListener;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public class ChatGroupMembersFragment extends ChooseWithSearchFragment implements ChatGroupMemberContract.View,
        OnNoticeEventListener {
    private ChatGroupMemberContract.Presenter mPresenter;
    private String mGroupTmail;
    private ChatGroupMemberAdapter mAdapter;
    private String mMyTmail;
    private GridView mGridView;

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(
            NavigationBuilder builder) {
        // The base class may pass null, so a fresh builder is made and given a back-only listener.
        if (builder == null) {
            builder = new NavigationBuilder();
        }
        builder.setNavigationBarListener(new INavigationBarBackListener() {
            @Override
            public void onBackClick() {
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
            }

        });
        builder.setType(1);
        return builder;
    }

    @Override
    void initView(View inflate) {
        // The grid is built in code, with five columns and 12dp padding on the left, right and
        // bottom. It is added to the shared container, while the recycler stays hidden until a
        // search returns results.
        mLetterListView.setVisibility(View.GONE);
        mRlSearch.setVisibility(View.GONE);

        mGridView = new GridView(getActivity());
        mGridView.setNumColumns(5);
        mGridView.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
        mGridView.setVerticalScrollBarEnabled(false);
        mGridView.setPadding(ScreenUtil.dp2px(12.0f), 0, ScreenUtil.dp2px(12.0f), ScreenUtil.dp2px(12.0f));
        mGridView.setBackgroundResource(R.color.c20);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mViewGroup.addView(mGridView, layoutParams);
        mRecyclerView.setAdapter(mSearchAdapter);
        mRecyclerView.setVisibility(View.GONE);
        mPresenter = new ChatGroupMemberPresenter(getActivity(), this);

        // Subscribes to session notices. The matching unregister call in onDestroy keeps this
        // fragment from staying registered after it is gone.
        MessageDocker.getInstance().registerSessionListener(this);
    }

    @Override
    public void setViewListener() {
        super.setViewListener();
        // Only onChatSendMessage does anything: it opens the chosen contact's frame using the
        // user's current address. The contact and group picker callbacks are left empty.
        mSearchAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {

            @Override
            public void onGoChooseContact(List<TmailDetail> data) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> groupChatGroupInfoBeen) {

            }

            @Override
            public void onChatSendMessage(TmailDetail contactFeed, TNPGroupChat groupChat) {
                if (mPresenter != null) {
                    mPresenter.onGoToFrame(mMyTmail, contactFeed);
                }
            }
        });
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        if (getArguments() != null) {
            // The group address comes from the "talkerTmail" argument and the user's own address
            // from "myTmail".
            mGroupTmail = getArguments().getString("talkerTmail");
            mMyTmail = getArguments().getString("myTmail");
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The group is reloaded on every start, so returning from the add, remove or member
        // screens shows fresh data.
        clearOnFocus();
        mPresenter.getChatGroup(mGroupTmail, mMyTmail);
    }

    @Override
    protected void obtainSearchResult(String content) {
        // Searches only within the member list the adapter already holds. Before the first list
        // arrives, a search does nothing.
        if (mPresenter != null && mAdapter != null) {
            mPresenter.obtainSearchResult(mAdapter.getData(), content);
        }
    }

    @Override
    public void showGetMemberLoadingDialog(String content) {
        showSearchLoadingDialog(content);
    }

    @Override
    public void cancelGetMemberLoadingDialog() {
        dismissLoadingDialog();
    }

    @Override
    public void showToast(String message) {
        ToastUtil.showTextViewPrompt(message);
    }

    @Override
    public void setMemberSize(int size) {
        // The title shows a fixed members label followed by the count in parentheses. For example,
        // a size of 7 appears as "(7)" after the label.
        mNavigationBar.refreshTitle("群成员(" + size + ")");
    }

    @Override
    public void setMemberTmail(List<TmailDetail> tmailFeeds) {
        // An empty or null list hides the grid and shows the empty view with false as its first
        // argument. The empty search path passes true.
        if (tmailFeeds == null || tmailFeeds.size() == 0) {
            mGridView.setVisibility(View.GONE);
            showEmptyView(false, R.string.chat_empty_contact, 0);
        } else {
            mEmptyView.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.GONE);
            mGridView.setVisibility(View.VISIBLE);
            // The adapter is created once. Later lists replace its data so the grid redraws in
            // place.
            if (mAdapter == null) {
                mAdapter = new ChatGroupMemberAdapter(getActivity(), tmailFeeds);
                mGridView.setAdapter(mAdapter);
            } else {
                mAdapter.setData(tmailFeeds);
            }
        }
    }

    @Override
    public void showSearchResult(String content, List<TmailDetail> data) {
        // An empty result shows the empty view without checking the current query.
        if (data == null || data.size() == 0) {
            mGridView.setVisibility(View.GONE);
            showEmptyView(true, R.string.chat_empty_contact, 0);
        } else {
            // Non-empty results are applied only if the search box still holds the query they were
            // made for. Results for "a" that arrive after the user has typed "ab" are dropped.
            if (TextUtils.equals(content, mEtSearch.getText().toString())) {
                mSearchAdapter.setSearchContent(content);
                mSearchAdapter.setSearchResult(1, data);
                mEmptyView.setVisibility(View.GONE);
                mGridView.setVisibility(View.GONE);
                mRecyclerView.setVisibility(View.VISIBLE);
                mLetterListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void resetAdapter() {
        // After the base reset, the letter index and search results are hidden again and the
        // member grid is shown.
        super.resetAdapter();
        mLetterListView.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mGridView.setVisibility(View.VISIBLE);
    }

    @Override
    public void refreshAdapter() {
        // Reloads only the member list, not the group details that getChatGroup fetches.
        mPresenter.getGroupMembers(mGroupTmail, mMyTmail);
    }

    @Override
    public void changeMyTmail(String myTmail) {
        // The new address is used by every later presenter call and by the adapter's click
        // handlers.
        mMyTmail = myTmail;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public boolean onBackPress() {
        // The presenter is told about the back press before the base class decides the result.
        mPresenter.setBack();
        return super.onBackPress();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results from screens this fragment opened, together with the current user and
        // group addresses.
        mPresenter.onActivityResult(mMyTmail, mGroupTmail, requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // Releases the presenter and clears addresses and the adapter, so later adapter clicks or
        // notices find no presenter.
        if (mPresenter != null) {
            mPresenter.onDestroyPresenter();
            mPresenter = null;
        }
        mMyTmail = null;
        mGroupTmail = null;
        mAdapter = null;
        MessageDocker.getInstance().unRegisterSessionListener(this);
        super.onDestroy();
    }

    @Override
    public void onSessionChanged(String sessionId) {

    }

    @Override
    public void onUnreadChanged(String sessionId) {

    }

    @Override
    public void onSyncGroutNotice(String groupId) {
        // Notices for other groups are ignored. A match reloads the whole group, just as onStart
        // does.
        if (TextUtils.equals(groupId, mGroupTmail)) {
            if (mPresenter != null) {
                mPresenter.getChatGroup(mGroupTmail, mMyTmail);
            }
        }
    }

    @Override
    public void onSyncGroutMemberNotice(String groupId) {
        // Member changes use the same group-level reload, which also brings in the new member
        // list.
        if (TextUtils.equals(groupId, mGroupTmail)) {
            if (mPresenter != null) {
                mPresenter.getChatGroup(mGroupTmail, mMyTmail);
            }
        }
    }

    @Override
    public void onImportantMessageEvent(int type) {

    }

    @Override
    public void onAddressChange() {

    }


    @Override
    public void setPresenter(ChatGroupMemberContract.Presenter presenter) {

    }

    /**
     * An inner class, so its rows read the fragment's presenter and both addresses at bind and
     * click time. It does not copy them.
     */
    private class ChatGroupMemberAdapter extends BaseAdapter {
        private Context mContext;
        private List<TmailDetail> mData;

        ChatGroupMemberAdapter(Context context, List<TmailDetail> data) {
            this.mContext = context;
            this.mData = data;
        }

        /**
         * Swaps in the new list reference and asks the grid to redraw.
         */
        public void setData(List<TmailDetail> data) {
            this.mData = data;
            ChatGroupMemberAdapter.this.notifyDataSetChanged();
        }

        public List<TmailDetail> getData() {
            return mData;
        }

        @Override
        public int getCount() {
            return mData != null ? mData.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            // Returns null when there is no data. getView then leaves the row without any binding.
            return mData != null ? mData.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled. Each branch below sets the visibility of both the name and the
            // creator tag, so a reused row does not keep an old state.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.item_chat_group_operate_member, null);
            }
            final ShapeImageView mIcon = ViewHolder.get(convertView, R.id.img_icon);
            TextView mName = ViewHolder.get(convertView, R.id.txt_name);
            ImageView tagView = ViewHolder.get(convertView, R.id.chat_group_create_icon);
            // A null member leaves the recycled row exactly as it was last bound, including its
            // click listener.
            final TmailDetail member = (TmailDetail) getItem(position);
            if (member != null) {
                // "-3" marks the add-member item, "-6" the remove-member item
                if (TextUtils.equals(member.getTmail(), "-3")) {
                    mName.setVisibility(View.INVISIBLE);
                    tagView.setVisibility(View.GONE);
                    mIcon.changeShapeType(1);
                    mIcon.setImageResource(R.drawable.chat_group_operate_add);
                } else if (TextUtils.equals(member.getTmail(), "-6")) {
                    mName.setVisibility(View.INVISIBLE);
                    tagView.setVisibility(View.GONE);
                    mIcon.changeShapeType(1);
                    mIcon.setImageResource(R.drawable.chat_group_operate_remove);
                } else {
                    mName.setVisibility(View.VISIBLE);
                    // A real member's avatar and name come from its card. The name falls back to
                    // the address suffix, and the tag appears only when the presenter reports this
                    // member as the group's creator.
                    ChatUtils.showTCardAvatar(member.getCardId(),mIcon, member.getAvatar());
                    ChatUtils.showTCardName(member.getCardId(),mName, ChatUtils.getTmailSuffix(member.getTmail()));
                    tagView.setVisibility(mPresenter != null && mPresenter.isChatGroupCreate(member.getTmail()) ? View.VISIBLE : View.GONE);
                    mName.setVisibility(View.VISIBLE);
                }
                // A new listener is attached on every bind. The add and remove buttons pass the
                // adapter's whole current list to their flows, and any other entry opens that
                // member's frame within the group.
                mIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.equals(member.getTmail(), "-3")) {
                            mPresenter.onGoToChooseContact(mMyTmail, mGroupTmail, mData);
                        } else if (TextUtils.equals(member.getTmail(), "-6")) {
                            mPresenter.onGoToRemoveMember(mMyTmail, mGroupTmail, mData);
                        } else {
                            mPresenter.onGoFrame(mGroupTmail, member.getTmail());
                        }
                    }
                });
            }
            return convertView;
        }
    }
}
