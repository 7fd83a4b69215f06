/*
 * Lets the user pick one friend as the target for relaying or sharing a chat message. The
 * arguments supply the message, the user's own tmail, the send type and whether to open the chat
 * afterwards. initContactData turns the send type into the dialog title. A tap on a list or search
 * item works out the two tmail addresses and calls onChatSendMessage. That method asks for
 * confirmation, sends a single-chat message, shows a toast, optionally opens the chat and finishes
 * the activity.
 */
package com.calsatec.chat.view;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.tutils.ui.ToastUtil;
import com.calsatec.chat.interfaces.ITmailRelationDetail;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.notification.utils.IMThemeUtil;
import com.calsatec.sdk.message.CTNMessage;

public class ChatRelayChooseContactFragment extends ChatContactFragment {

    /**
     * Message to relay, read from the "chatMsg" argument; onChatSendMessage does nothing while it
     * is null.
     */
    private CTNMessage mBean;
    private boolean mIsOpenChat = false;
    private String mDialogTitle;
    private String mMyTmail;
    private ChatRelayAndShareFragment.SendType mSendType;


    @Override
    protected void initView(View parentView) {
        super.initView(parentView);
        // Reads only mSendType, which initDataFromFront fills from the arguments; if it is still
        // null here, mDialogTitle stays null and only a log line is written.
        initContactData();
        mNavBuilder.setTitle(getString(R.string.chat_my_friend));
        updateNavigationBar(mNavBuilder);
    }

    @Override
    public void initDataFromFront() {
        super.initDataFromFront();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mBean = (CTNMessage) bundle.getSerializable("chatMsg");
            mIsOpenChat = bundle.getBoolean("isOpenChat", false);
            mMyTmail = bundle.getString("myTmail");
            mSendType = (ChatRelayAndShareFragment.SendType) bundle.getSerializable("sendType");
        }
    }

    @Override
    protected void showEmptyView(String emptyText, Drawable icon) {
        toggleEmptyView(true);
        toggleContentList(false);
        toggleLetterView(false);
        // Falls back to the empty-contact picture when the caller passes no icon; either drawable
        // is tinted with the theme colour before it is shown.
        if (icon == null) {
            icon = getResources().getDrawable(R.drawable.icon_empty_contact);
        }
        if (emptyTv != null) {
            emptyTv.setText(emptyText);
        }
        if (emptyIcon != null) {
            emptyIcon.setImageDrawable(IMThemeUtil.getDrawableWithThemeColor(icon));
        }
    }

    private void initContactData() {
        if (mSendType != null) {
            switch (mSendType) {
                case SHARE:
                    mDialogTitle = getString(R.string.chat_share);
                    break;
                // Both relay variants get the relay title; only SHARE gets the share title.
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

    @Override
    protected void onSearchItemClick(Object object, int section) {
        if (object instanceof ITmailRelationDetail) {
            // Both addresses start as the user's own tmail, so a missing side of the relation
            // falls back to it; e.g. with no active tmail the message goes from mMyTmail to the
            // passive tmail.
            String activeTmail = mMyTmail;
            String passiveTamil = mMyTmail;
            ITmailRelationDetail contact = ((ITmailRelationDetail) object);
            // Items without a passive tmail are ignored, since that address becomes the talker the
            // message is sent to.
            if (contact.getPassiveTmail() != null) {
                if (contact.getActiveTmail() != null) {
                    activeTmail = contact.getActiveTmail().getTmail();
                }
                if (contact.getPassiveTmail() != null) {
                    passiveTamil = contact.getPassiveTmail().getTmail();
                }
                onChatSendMessage(mBean, activeTmail, passiveTamil, mDialogTitle, mIsOpenChat);
            }
        }

    }

    @Override
    protected void onItemClick(ITmailRelationDetail itemBean, int sectionPosition) {
        // List taps take the same path as search taps.
        onSearchItemClick(itemBean, sectionPosition);
    }

    public void onChatSendMessage(final CTNMessage bean,
                                  String myTmail,
                                  String talker,
                                  final String title,
                                  final boolean openChat) {
        // Returns silently when there is nothing to send, no sender, an empty recipient, or no
        // attached activity.
        if (bean == null || myTmail == null || TextUtils.isEmpty(talker) || getActivity() == null) {
            return;
        }
        final String fMyTmail = myTmail;
        final String fTalker = talker;
        ChatModel chatModel = new ChatModel();
        // 101: single chat
        chatModel.showSendMessageDialog(getActivity(), getActivity().getString(R.string.chat_relay_give, title),
                MsgConstants.CHAT_SINGLE_MSG, fMyTmail, fTalker, bean, new ChatDialogListener() {
            @Override
            public void onConfirmListener() {
                // On confirm a new ChatModel sends the message as a single chat; the activity is
                // then finished, so the chooser closes after every confirmed send.
                new ChatModel().sendMessage(MsgConstants.CHAT_SINGLE_MSG, fMyTmail, fTalker, bean);
                ToastUtil.showOkToast(getActivity().getString(R.string.chat_has, title));
                if (openChat) {
                    MessageModel.getInstance().openChatFragment(ChatRelayChooseContactFragment.this.getActivity(), "", fMyTmail, fTalker, MsgConstants.CHAT_SINGLE_MSG, 0);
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
