/*
 * Shows a fixed list of search matches, either contacts or group chats, that arrives through the
 * fragment arguments, and lets the user pick one to forward a message to. initDataFromFront reads
 * the search text, the message and the search data into fields, onCreateContentView builds the
 * list, its adapter and the click listener, and onStart hands the stored matches to the adapter.
 * Picking an entry opens a confirmation dialog. Confirming sends the message, may open the chat,
 * then returns the chat type and both addresses as the activity result and navigates back.
 */
package com.calsatec.chat.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.email.t.message.R;
import com.syvero.toon.view.navigationBar.INavigationBarBackListener;
import com.syvero.toon.view.navigationBar.NavigationBuilder;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.adapter.ChatChooseSendSearchAdapter;
import com.calsatec.chat.bean.SearchCommonBean;
import com.calsatec.chat.bean.SearchGroupInfoBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.common.BaseTitleFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.util.List;

public class ChatChooseSearchMoreFragment extends BaseTitleFragment {

    /**
     * Argument key for a SearchCommonBean whose object type picks the list kind: 1 means a
     * TmailDetail contact list, 2 means a SearchGroupInfoBean group list.
     */
    public static final String CHAT_SEARCH_DATA = "chatSearchData";
    public static final String SEARCH_CONTENT = "searchContent";
    private RecyclerView mRecyclerView;

    /**
     * initDataFromFront fills at most one of these two lists, chosen by the object type, and the
     * other stays null.
     */
    private List<TmailDetail> mContactFeeds = null;
    private List<SearchGroupInfoBean> mGroupChats = null;
    private ChatChooseSendSearchAdapter mAdapter;
    private String mSearchContent;
    /**
     * Message to forward, read from the "chatMsg" argument; while it is null, picking an entry
     * does nothing.
     */
    private CTNMessage mBean;

    /**
     * When true, confirming the send also opens the chat screen before the result is returned.
     */
    private boolean mIsOpenChat=false;
    /**
     * Sender address for single chats, read from the "myTmail" argument; group chats work out
     * their own sender address instead.
     */
    private String mMyTmailId;

    public ChatChooseSearchMoreFragment() {
        super();
    }

    @Override
    protected NavigationBuilder onCreateNavigationBarByBuilder(NavigationBuilder builder) {
        builder.setTitle(getString(R.string.search_result));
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
    public View onCreateContentView() {
        View contentView = View.inflate(getActivity(), R.layout.activity_chat_relay_search, null);
        View emailSearchBar = contentView.findViewById(R.id.search_header);
        // The matches are fixed by the arguments, so the layout's search bar is hidden rather than
        // used.
        emailSearchBar.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) contentView.findViewById(R.id.rcv_chat_relay);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new ChatChooseSendSearchAdapter(getActivity());
        mRecyclerView.setAdapter(mAdapter);
        // Runs after mAdapter is assigned because setViewListener dereferences the adapter.
        setViewListener();
        return contentView;
    }

    @Override
    public void onStart() {
        super.onStart();
        mAdapter.setSearchContent(mSearchContent);
        // Key 1 carries contacts and key 2 carries groups. Contacts win when both lists are
        // non-empty. When both are null or empty, the adapter gets an empty array, so for example
        // an empty contact list and a null group list show no rows.
        SparseArray<List> result = new SparseArray<>();
        if (null != mContactFeeds && mContactFeeds.size() > 0) {
            result.put(1, mContactFeeds);
        } else if (null != mGroupChats && mGroupChats.size() > 0) {
            result.put(2, mGroupChats);
        }

        mAdapter.setSearchResult(result);
    }

    private void setViewListener() {
        mAdapter.setChatSendSearchListener(new ChatChooseSendSearchAdapter.OnChatSendSearchListener() {
            @Override
            public void onGoChooseContact(List<TmailDetail> result) {

            }

            @Override
            public void onGoChooseChatGroup(List<SearchGroupInfoBean> result) {

            }

            @Override
            public void onChatSendMessage(final TmailDetail contactFeed, final TNPGroupChat groupChat) {

                // Needs a message plus at least one target; when both a contact and a group are
                // passed, the contact is used.
                if (mBean != null && (null != contactFeed || null != groupChat)) {
                    int chatType = 0;
                    String myFeedId = "";
                    String talker = "";

                    if (null != contactFeed) {
                        chatType = MsgConstants.CHAT_SINGLE_MSG;
                        myFeedId = mMyTmailId;
                        talker = contactFeed.getTmail();
                    } else {
                        chatType = MsgConstants.CHAT_GROUP_MSG;
                        myFeedId = groupChat.getMyMemberTmail();
                        talker = groupChat.getGroupTmail();
                        // When the group entry has no member address of its own, the sender
                        // address is looked up by the group address through ChatGroupMemberModel.
                        if(TextUtils.isEmpty(myFeedId)){
                            myFeedId=new ChatGroupMemberModel().getMyTmailByGroupTmail(talker);
                        }
                    }

                    // Final copies so the anonymous dialog listener can use the values chosen in
                    // the branches above.
                    final String finalMyFeedId = myFeedId;
                    final String finalTalker = talker;
                    final int finalChatType = chatType;
                    new ChatModel().showSendMessageDialog(getActivity(), "发送给:",
                            chatType, myFeedId, talker, mBean, new ChatDialogListener() {
                        @Override
                        public void onConfirmListener() {
                            new ChatModel().sendMessage(finalChatType,
                                    finalMyFeedId, finalTalker, mBean);
                            ToastUtil.showOkToast("已发送");
                            if (mIsOpenChat) {
                                // 发送后跳转到聊天界面
                                MessageModel.getInstance().openChatFragment(getActivity(),
                                        "", finalMyFeedId, finalTalker, finalChatType, 0);
                            }
                            // Runs after the optional chat opening; setBackResult also presses
                            // back, which closes this screen.
                            setBackResult(finalChatType, finalMyFeedId, finalTalker);
                        }

                        @Override
                        public void onCancelListener() {

                        }
                    });
                }
            }
        });
    }

    /**
     * Puts the result under the keys "chatType", "myTmail" and "talkerTmail". Nothing is set when
     * the fragment is detached.
     */
    private void setBackResult(int chatType, String myFeedId, String talker) {
        Intent intent = new Intent();
        intent.putExtra("chatType", chatType);
        intent.putExtra("myTmail", myFeedId);
        intent.putExtra("talkerTmail", talker);
        if (getActivity() != null) {
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().onBackPressed();
        }

    }

    @Override
    public void initDataFromFront() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSearchContent = bundle.getString(SEARCH_CONTENT);
            // Read under the literal key "chatMsg" and cast to CTNMessage.
            mBean=(CTNMessage)bundle.getSerializable("chatMsg");
            SearchCommonBean chatSearchData = (SearchCommonBean) bundle.getSerializable(CHAT_SEARCH_DATA);
            if (null != chatSearchData) {
                // Any other object type leaves both lists null, so onStart passes the adapter an
                // empty result.
                if (chatSearchData.getObjectType() == 1) {
                    mContactFeeds = (List<TmailDetail>) chatSearchData.getObject();
                } else if (chatSearchData.getObjectType() == 2) {
                    mGroupChats = (List<SearchGroupInfoBean>) chatSearchData.getObject();
                }
            }
            mIsOpenChat=bundle.getBoolean("isOpenChat",false);
            mMyTmailId= bundle.getString("myTmail");
        }
    }
}
