/*
 * Drives the chat report screen: it shows the conversation title and messages, lets the user tick
 * up to five messages, and hands them back to the calling Activity as a JSON ReportBean. Messages
 * come from ChatBaseModel in pages of 15, keyed by the session from ChatUtils.getSession. The
 * first page is read on the caller's thread; older pages and the background are read on a
 * computation thread and delivered on the main thread. chooseChatMessage fills mReportMsgs, and
 * reportFinish reads it through obtainChatReport. onDestroyPresenter clears and nulls that list,
 * so selection calls must come before it.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.calsatec.chat.bean.ChatReportWord;
import com.calsatec.chat.bean.ReportBean;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatReportContract;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatSetBackgroundModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ChatReportPresenter implements ChatReportContract.Presenter {

    private ChatReportContract.View mView;
    /**
     * Messages the user has ticked, in the order they were chosen. chooseChatMessage keeps this at
     * five entries or fewer.
     */
    private List<CTNMessage> mReportMsgs;

    public ChatReportPresenter(ChatReportContract.View chatReportView) {
        mView = chatReportView;
        mReportMsgs = new ArrayList<>();
    }

    @Override
    public void initHeader(String talkerTmail, int chatType) {
        // For a single chat, the nickname arrives asynchronously through TmailModel. For a group
        // chat, the group name is read from the local database on the calling thread. Any other
        // chat type, a failed lookup, or an empty name leaves the title unchanged.
        if (!TextUtils.isEmpty(talkerTmail)) {
            switch (chatType) {
                case MsgConstants.CHAT_SINGLE_MSG:
                    TmailModel.getInstance().queryTmailDetail(talkerTmail, new ModelListener<TmailDetail>() {
                        @Override
                        public void onSuccess(TmailDetail obj) {
                            if (obj != null && !TextUtils.isEmpty(obj.getNickname())) {
                                mView.showHeaderTitle(obj.getNickname());
                            }
                        }

                        @Override
                        public void onFail(int errorCode, String errorMsg) {

                        }
                    });
                    break;
                case MsgConstants.CHAT_GROUP_MSG:
                    TNPGroupChat mGroupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(talkerTmail);
                    if (mGroupChat != null && !TextUtils.isEmpty(mGroupChat.getGroupName())) {
                        mView.showHeaderTitle(mGroupChat.getGroupName());
                    }
                    break;
            }
        }
    }


    @Override
    public void getChatMessages(String myTmail, String talkerTmail, int chatType) {
        // A sequence id of 0 requests the first page, and it is read on the caller's thread rather
        // than in the background.
        List<CTNMessage> messages = getChatMessageList(talkerTmail, myTmail, chatType, 0);

        mView.showChatMessages(messages);
    }

    @Override
    public void getChatBackground(String myTmail, String talkerTmail, int chatType) {

        // The session key is computed once, on the calling thread, before the background read.
        final String sessionId = ChatUtils.getSession(chatType, myTmail, talkerTmail);

        rx.Observable.just(sessionId)
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String session) {
                        return new ChatSetBackgroundModel().getChatBackground(session);
                    }
                })
                .filter(new Func1<String, Boolean>() {
                    @Override
                    public Boolean call(String filePath) {
                        // Drops an empty path or a path whose file does not exist at check time,
                        // so the view is only called with an existing file. Otherwise nothing is
                        // delivered.
                        return !TextUtils.isEmpty(filePath) && new File(filePath).exists();
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        IMLog.log_e("ChatReportPresenter", e, "getChatBackground is failed");
                    }

                    @Override
                    public void onNext(String s) {
                        if (mView != null) {
                            mView.setChatBackground(s);
                        }
                    }
                });
    }

    @Override
    public void getPullDownChatMessages(final String myTmail, final String talkerTmail, final int chatType, final long seqId, final int page) {
        rx.Observable.just(seqId)
                .map(new Func1<Long, List<CTNMessage>>() {
                    @Override
                    public List<CTNMessage> call(Long historyChatMsgSeqId) {
                        // The captured seqId is used rather than the emitted value; both hold the
                        // same number.
                        return getChatMessageList(talkerTmail, myTmail, chatType, seqId);
                    }
                })
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CTNMessage> chatMessageBeen) {
                        if (mView != null) {
                            // page is passed back unchanged, so the view can place this batch of
                            // older messages. Errors are swallowed above, and the view gets no
                            // call on failure.
                            mView.showPullDownMessages(chatMessageBeen, page);
                        }
                    }
                });
    }

    @Override
    public void reportFinish(int chatType, String talkerTmail) {
        // Serialises the selected messages to JSON under the extra "reportBean", sets RESULT_OK
        // and finishes. This requires the view's context to be an Activity, or the cast throws
        // ClassCastException.
        Intent intent = new Intent();
        String json = MsgUtils.objectToJson(obtainChatReport(chatType, talkerTmail));
        intent.putExtra("reportBean", json);
        ((Activity) mView.getContext()).setResult(Activity.RESULT_OK, intent);
        ((Activity) mView.getContext()).finish();
    }

    @Override
    public boolean changeListMode(boolean choose) {
        mView.setChatListMode(choose);
        // Returns the argument unchanged after switching the view's list mode.
        return choose;
    }

    @Override
    public void chooseChatMessage(CheckBox checkBox, CTNMessage chatMessageBean, boolean isChoose) {
        // When five messages are already chosen, ticking another shows a toast, disables the
        // checkbox and returns before setChecked, so that message is not marked. For example, with
        // 4 chosen a tick adds the fifth, and with 5 chosen a tick is rejected. Unticking always
        // goes through.
        if (isChoose) {
            if (mReportMsgs.size() == 5) {
                mView.showChooseToast("最多选择5条记录!");
                checkBox.setEnabled(false);
                return;
            } else {
                changeReportMsgs(chatMessageBean, true);
            }
        } else {
            changeReportMsgs(chatMessageBean, false);
        }
        checkBox.setChecked(isChoose);
        chatMessageBean.setChoose(isChoose);
        mView.refreshAdapter();
    }

    @Override
    public void onDestroyPresenter() {
        mView = null;
        if (mReportMsgs != null) {
            mReportMsgs.clear();
            mReportMsgs = null;
        }
    }

    /*
    * 获取chatActivity消息集合
    * */
    private List<CTNMessage> getChatMessageList(String talker, String myFeedId, int chatType, long chatMsgSeqId) {
        String session = ChatUtils.getSession(chatType, myFeedId, talker);
        // Reads at most 15 messages starting from the given sequence id.
        List<CTNMessage> messages = new ChatBaseModel().getChatMsgList(session, chatMsgSeqId, 15);
        return messages;
    }

    /*
    * 将选中的消息处理成ReportBean
    * */
    private static final String TYPE_TEXT = "text";
    private static final String TYPE_IMAGE = "image";
    private static final String TYPE_VOICE = "voice";
    private static final String TYPE_SHARE = "share";
    private static final String TYPE_ADDRESS = "address";
    private static final String TYPE_FEED = "feed";
    private static final String TYPE_VIDEO = "video";

    /**
     * An empty selection gives a report with an empty word list and neither tmail nor group id
     * set. Each chosen message becomes one word carrying its sender. A message without a body
     * keeps only the sender, and content types not listed below get no type. Voice time and
     * coordinates are stored as strings, and GIFs are reported with the same "image" type as
     * pictures.
     */
    private ReportBean obtainChatReport(int chatType, String talkerId) {
        ReportBean report = new ReportBean();
        List<ChatReportWord> words = new ArrayList<>();
        if (mReportMsgs == null || mReportMsgs.size() == 0) {
            report.setWords(words);
        } else {
            for (CTNMessage msgBean : mReportMsgs) {
                ChatReportWord word = new ChatReportWord();
                word.setFrom(msgBean.getTmail());
                MessageBody msgBody = msgBean.getMsgBody();
                if (msgBody == null) {
                    words.add(word);
                    continue;
                }

                switch (msgBean.getContentType()) {
                    case MsgConstants.MsgType.MSG_TEXT:
                        CommonBody.TextBody textContent = (CommonBody.TextBody) msgBody;
                        word.setText(textContent.getText());
                        word.setType(TYPE_TEXT);
                        break;
                    case MsgConstants.MsgType.MSG_VOICE:
                        CommonBody.VoiceBody voiceContent = (CommonBody.VoiceBody) msgBody;
                        word.setTime(String.valueOf(voiceContent.getTime()));
                        word.setUrl(voiceContent.getUrl());
                        word.setType(TYPE_VOICE);
                        break;
                    case MsgConstants.MsgType.MSG_IMG:
                        CommonBody.ImageBody imgContent = (CommonBody.ImageBody) msgBody;
                        word.setUrl(imgContent.getUrl());
                        word.setType(TYPE_IMAGE);
                        break;
                    case MsgConstants.MsgType.MSG_LOCATION:
                        CommonBody.LocationBody locaContent = (CommonBody.LocationBody) msgBody;
                        word.setLat(String.valueOf(locaContent.getLat()));
                        word.setLon(String.valueOf(locaContent.getLon()));
                        word.setUrl(locaContent.getUrl());
                        word.setType(TYPE_ADDRESS);
                        break;
                    case MsgConstants.MsgType.MSG_COLLECT:
                        BizBody.CollectBody feedContent = (BizBody.CollectBody) msgBody;
                        word.setFeedId(feedContent.getFavId());
                        word.setType(TYPE_FEED);
                        break;
                    case MsgConstants.MsgType.MSG_SHARE:
                        BizBody.ShareBody shareContent = (BizBody.ShareBody) msgBody;
                        word.setUrl(shareContent.getShareUrl());
                        word.setType(TYPE_SHARE);
                        break;
                    case MsgConstants.MsgType.MSG_VIDEO:
                        CommonBody.VideoBody videoContent = (CommonBody.VideoBody) msgBody;
                        word.setUrl(videoContent.getVideoUrl());
                        word.setType(TYPE_VIDEO);
                        break;
                    case MsgConstants.MsgType.MSG_GIF:
                        CommonBody.GifBody gifContent = (CommonBody.GifBody) msgBody;
                        word.setUrl(gifContent.getUrl());
                        word.setType(TYPE_IMAGE);
                        break;
                }
                words.add(word);
            }
            report.setWords(words);
            // A single chat records the talker as tmail; a group chat records it as groupTmail.
            switch (chatType) {
                case MsgConstants.CHAT_SINGLE_MSG:
                    report.setTmail(talkerId);
                    break;
                case MsgConstants.CHAT_GROUP_MSG:
                    report.setGroupTmail(talkerId);
                    new ChatGroupMemberModel().getGroupChatInfoFromDB(talkerId);
                    break;
            }
        }
        return report;
    }

    private void changeReportMsgs(CTNMessage messageBean, boolean isAdd) {
        // A null message, or one without a message id, leaves the list untouched.
        if (messageBean == null || TextUtils.isEmpty(messageBean.getMsgId())) {
            return;
        }
        if (isAdd) {
            mReportMsgs.add(messageBean);
        } else {
            // List.remove(Object) removes the first element that equals this message.
            mReportMsgs.remove(messageBean);
        }
    }

}
