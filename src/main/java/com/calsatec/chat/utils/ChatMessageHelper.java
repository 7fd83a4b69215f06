/*
 * Keeps the chat list and its presenters in step. Content methods change rows through
 * MessageListHelper and then scroll or refresh mListView. The ChatActionListener methods, which
 * the constructor registers on the list, forward each row action to mPresenter and do nothing when
 * it is null. Report choices go only to mReportPresenter, so they are dropped until
 * setReportPresenter has been called.
 */
package com.calsatec.chat.utils;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.calsatec.chat.contract.ChatBaseContract;
import com.calsatec.chat.contract.ChatReportContract;
import com.calsatec.chat.customviews.ChatRecyclerView;
import com.calsatec.chat.interfaces.ChatActionListener;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;
import com.syvero.tutils.ui.ToastUtil;

import java.util.List;

/**
 * Binds a chat list view to its presenter: keeps the rows through the list's MessageListHelper
 * and hands the row actions (click, long click, resend, ...) to the chat presenter, or to the
 * report presenter when the list is in report mode.
 */
public class ChatMessageHelper implements ChatActionListener {

    private final Context mContext;
    private final ChatBaseContract.Presenter mPresenter;
    private final ChatRecyclerView mListView;
    /**
     * Taken from the list view once, so all row changes go through the list's own helper.
     */
    private final MessageListHelper mListHelper;
    private ChatReportContract.Presenter mReportPresenter;

    public ChatMessageHelper(Context context, ChatBaseContract.Presenter presenter, ChatRecyclerView listView) {
        mContext = context;
        mPresenter = presenter;
        mListView = listView;
        mListHelper = listView.getMessageListHelper();
        // Registering in the constructor means row actions reach this helper from the start.
        listView.setItemListener(this);
    }

    public void setReportPresenter(ChatReportContract.Presenter reportPresenter) {
        mReportPresenter = reportPresenter;
    }

    public List<CTNMessage> getList() {
        return mListHelper.getList();
    }

    public int getCount() {
        return mListHelper.getCount();
    }

    public long getFirstSeqId() {
        List<CTNMessage> list = mListHelper.getList();
        // Loading placeholder rows are skipped. Example: [loading, seq 120, seq 121] gives 120,
        // while an empty list or one holding only placeholders gives 0.
        for (CTNMessage message : list) {
            if (message.getContentType() != MsgConstants.MsgType.MSG_LOADING) {
                return message.getSeqId();
            }
        }
        return 0;
    }

    public void initMessages(List<CTNMessage> messages) {
        // The backing list is cleared directly, so the adapter learns of the change only through
        // the full notify after the new rows are added.
        mListHelper.getList().clear();
        mListHelper.addMessages(messages);
        mListHelper.notifyAdapter();
        // After a full load the list always ends on its last row.
        scrollToBottom();
    }

    public void pullDownMessages(List<CTNMessage> messages, int position) {
        // The loading row is removed in every case, even when nothing came back.
        mListHelper.deleteLoadingMsg();
        if (messages != null && messages.size() > 0) {
            mListHelper.addMsgAboveTop(messages);
            // Example: 20 older messages with position 3 scroll to row 17; a position above the
            // count clamps to row 0.
            mListView.scrollToPosition(Math.max(0, messages.size() - position));
        }
        mListView.setHasData(messages != null && messages.size() > 0);
    }

    public void addMessage(CTNMessage message) {
        mListHelper.addMessage(message);
        // Each appended message scrolls the list to its last row.
        scrollToBottom();
    }

    public void addMessages(List<CTNMessage> messages) {
        mListHelper.addMessages(messages);
        scrollToBottom();
    }

    /**
     * Unlike the other add methods, this one does not scroll.
     */
    public void addMessages(int position, List<CTNMessage> messages) {
        if (messages != null && messages.size() > 0) {
            // The position is clamped to the row count, so with 5 rows a position of 9 inserts at
            // the end (5); null or empty lists change nothing.
            mListHelper.add(Math.min(position, mListHelper.getCount()), messages);
        }
    }

    public void updateMessage(CTNMessage message) {
        mListHelper.updateCertainMsg(message);
    }

    public void updateMessageStatus(String msgId, int status) {
        mListHelper.updateMsg(msgId, status);
    }

    public void deleteMessage(String msgId) {
        mListHelper.deleteMessage(msgId);
    }

    public void removeMessages(List<CTNMessage> messages) {
        if (messages == null) {
            return;
        }
        for (CTNMessage message : messages) {
            // Rows are deleted one id at a time; a null list is ignored.
            mListHelper.deleteMessage(message.getMsgId());
        }
    }

    public void cancelVoicePlay() {
        mListHelper.cancelVoicePlay();
    }

    public void deleteEmptyVoice() {
        mListHelper.deleteEmptyVoice();
    }

    public CTNMessage getNextVoiceMessage(String msgId) {
        return mListHelper.getNextVoiceBean(msgId);
    }

    public void clear() {
        mListHelper.clear();
    }

    public void updateListView() {
        mListHelper.notifyAdapter();
    }

    public void scrollToBottom() {
        // An empty list skips the scroll, which would otherwise ask for position -1.
        if (mListHelper.getCount() > 0) {
            mListView.scrollToPosition(mListHelper.getCount() - 1);
        }
    }

    @Override
    public void onChatDel(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onDeleteMessage(msg);
        }
    }

    @Override
    public void onChatRevoke(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onRevokeMessage(msg);
        }
    }

    @Override
    public void onChatCopy(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onCopyChatMessage(msg);
        }
    }

    @Override
    public void onRelayMessage(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onRelayMessage(msg);
        }
    }

    @Override
    public void onShowErrorListener(String message) {
        // Shown directly as a toast, whether or not mPresenter is set.
        ToastUtil.showErrorToast(message);
    }

    @Override
    public void onCancelSendFile(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onCancelSendFile(msg);
        }
    }

    @Override
    public void onCancelDownloadFile(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onCancelDownloadFile(msg);
        }
    }

    @Override
    public void onFileDisplay(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onGoFileShow(msg);
        }
    }

    @Override
    public void onPlayVoiceListener(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onPlayVoice(msg);
        }
    }

    @Override
    public void onClickToBigImgListener(View v, CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onGoBigImg(v, msg);
        }
    }

    @Override
    public void onVideoDisplay(CTNMessage msg, View v, boolean needPlay) {
        if (mPresenter != null) {
            mPresenter.onGoVideoPlay(msg, v, needPlay);
        }
    }

    @Override
    public void onShowMail(CTNMessage msg) {
        if (mPresenter != null) {
            // Mail messages go to the same presenter method as file messages.
            mPresenter.onGoFileShow(msg);
        }
    }

    @Override
    public void onShowUrl(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onGoUrl(msg);
        }
    }

    @Override
    public void onGoToCardDetail(CTNMessage msg) {
        if (mPresenter != null) {
            // Only the message's sequence id and content are passed on.
            mPresenter.onGoCardDetail(msg.getSeqId(), msg.getContent());
        }
    }

    @Override
    public void onGoToTmailDetail(String cardid, String tmail) {
        if (mPresenter != null) {
            // The two strings are passed in the opposite order to how they arrive.
            mPresenter.onGoTmailDetail(tmail, cardid);
        }
    }

    @Override
    public void onGoToonProtocal(String url) {
        if (mPresenter != null) {
            mPresenter.onGoToonProtocal(url);
        }
    }

    @Override
    public void onShowGif(CTNMessage msg) {
        if (mPresenter != null) {
            // No source view is passed for a GIF, unlike onClickToBigImgListener.
            mPresenter.onGoBigImg(null, msg);
        }
    }

    @Override
    public void onGoToLocation(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onGoLocation(msg);
        }
    }

    @Override
    public void onReSendMessageListener(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onReSendChatMessage(msg);
        }
    }

    @Override
    public void onMessageLongClick(CTNMessage msg) {
        if (mPresenter != null) {
            mPresenter.onMessageLongClick(msg);
        }
    }

    @Override
    public void onMessageHeadLongClick(String cardId) {
        if (mPresenter != null) {
            mPresenter.onMessageHeadLongClick(cardId);
        }
    }

    @Override
    public void onMessageManyClick(CTNMessage selectMessage) {
        if (mPresenter != null) {
            mPresenter.onMessageManyClick(selectMessage);
        }
    }

    @Override
    public void onCollectMessage(CTNMessage selectMessage) {
        if (mPresenter != null) {
            mPresenter.onCollectMessage(selectMessage);
        }
    }

    @Override
    public void onChooseReport(CheckBox cb, CTNMessage msg, boolean isChecked) {
        // Depends on setReportPresenter; there is no fallback to mPresenter.
        if (mReportPresenter != null) {
            mReportPresenter.chooseChatMessage(cb, msg, isChecked);
        }
    }

    @Override
    public void handRelationAction(CTNMessage msg, boolean agree) {
        // Only messages whose body is a NoticeBody are forwarded; all others are ignored.
        if (mPresenter != null && msg.getMsgBody() instanceof NoticeBody) {
            mPresenter.handRelationAction((NoticeBody) msg.getMsgBody(), agree);
        }
    }
}
