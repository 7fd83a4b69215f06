/*
 * Lets the user pick one group chat as the target for relaying or sharing a message. initView
 * reads the arguments and sets the dialog title from the send type before any tap is handled. A
 * tap on a group that has a group tmail calls onChatSendMessage. That method finds the user's
 * member tmail in that group and asks for confirmation, then sends a group-chat message, shows a
 * toast, optionally opens the group chat and finishes the activity.
 */
package com.calsatec.chat.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.message.CTNMessage;

public class ChatRelayChooseGroupFragment extends ChatTotalGroupFragment {

    private CTNMessage mBean;
    private boolean mIsOpenChat = false;
    private String mMyTmail;
    private ChatRelayAndShareFragment.SendType mSendType;
    private String mDialogTitle;

    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        // Arguments are read before initContactData because the title depends on mSendType.
        getBundle();
        initContactData();
        mNavBuilder.setTitle(getString(R.string.chat_my_group));
        updateNavigationBar(mNavBuilder);
    }

    private void getBundle() {
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            mBean = (CTNMessage) bundle.getSerializable("chatMsg");
            mIsOpenChat = bundle.getBoolean("isOpenChat", false);
            mMyTmail = bundle.getString("myTmail");
            mSendType = (ChatRelayAndShareFragment.SendType) bundle.getSerializable("sendType");
        }
    }

    private void initContactData() {
        if (mSendType != null) {
            switch (mSendType) {
                case SHARE:
                    mDialogTitle = getString(R.string.chat_share);
                    break;
                case SHARE_RELAY:
                    mDialogTitle = getString(R.string.chat_relay);
                    break;
                case RELAY:
                    mDialogTitle = getString(R.string.chat_relay);
                    break;
            }
        } else {
            IMLog.log_i("ChatChooseContactFragment", "SendType is null");
        }
    }

    /**
     * Overridden with an empty body, so a long press does nothing in this chooser.
     */
    @Override
    protected void onListItemLongClick(TNPGroupChat groupChat) {
    }

    @Override
    protected void onListItemClick(TNPGroupChat groupChat) {
        // Groups without a group tmail are skipped and logged, since that tmail is the talker the
        // message goes to.
        if (groupChat != null && !TextUtils.isEmpty(groupChat.getGroupTmail())) {
            onChatSendMessage(mBean, groupChat, mDialogTitle, mIsOpenChat);
        } else {
            IMLog.log_i("RelayChooseGroup", "RelayChooseGroup.error: groupChat is null or groupId is null");
        }
    }


    public void onChatSendMessage(final CTNMessage bean, TNPGroupChat tnpGroupChat, final String title, final boolean openChat) {
        if (bean == null || tnpGroupChat == null || getActivity() == null) {
            return;
        }

        // The sender is the user's member tmail in the group; when the group bean lacks it,
        // ChatGroupMemberModel looks it up by the group tmail.
        String myFeedId = tnpGroupChat.getMyMemberTmail();
        final String talker = tnpGroupChat.getGroupTmail();
        if (TextUtils.isEmpty(myFeedId)) {
            myFeedId = new ChatGroupMemberModel().getMyTmailByGroupTmail(talker);
        }
        final String finalMyFeedId = myFeedId;
        ChatModel chatModel = new ChatModel();
        // 102: group chat
        chatModel.showSendMessageDialog(getActivity(), getActivity().getString(R.string.chat_relay_give, title),
                MsgConstants.CHAT_GROUP_MSG, finalMyFeedId, talker, bean, new ChatDialogListener() {
            @Override
            public void onConfirmListener() {
                // Confirmed sends go out as group-chat messages from the member tmail to the group
                // tmail, after which the activity is finished.
                new ChatModel().sendMessage(MsgConstants.CHAT_GROUP_MSG, finalMyFeedId, talker, bean);
                ToastUtil.showOkToast(getActivity().getString(R.string.chat_has, title));
                if (openChat) {
                    MessageModel.getInstance().openChatFragment(ChatRelayChooseGroupFragment.this.getActivity(), "", finalMyFeedId, talker, MsgConstants.CHAT_GROUP_MSG, 0);
                }
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }

            @Override
            public void onCancelListener() {

            }
        });
    }
}
