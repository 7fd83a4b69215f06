/*
 * Holds the chat-screen presenter logic shared by its subclasses. It loads a session's stored
 * messages on a background thread and hands them to the view, and it acts on taps on image, video,
 * file, voice, location, card and link messages. It also turns send results, incoming messages and
 * RxBus events into view updates. Calls must come in order: setChatBaseView builds the model and
 * subscription set and starts the bus listeners, then setChatMessageSender, then setChatInfo,
 * because initChatInfo uses both the sender and the model. The constructor registers the instance
 * with the send, receive and session listener hubs, and onDestroyPresenter removes it and nulls
 * the view, so null-checked callbacks that still arrive do nothing. Voice playback state is kept
 * in each message's VoiceBody status and in one lazily created VoicePlayHelper.
 */
package com.calsatec.chat.presenter;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.email.t.message.R;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ScreenUtil;
import com.syvero.tutils.ui.ToastUtil;
import com.solbeto.router.AndroidRouter;
import com.solbeto.router.Reject;
import com.solbeto.router.Resolve;
import com.calsatec.chat.bean.ChatSetBgEvent;
import com.calsatec.chat.bean.ContinueUpLoadEvent;
import com.calsatec.chat.contract.ChatBaseContract;
import com.calsatec.chat.interfaces.InnerChatPresenter;
import com.calsatec.chat.interfaces.OnChatMsgReceiveListener;
import com.calsatec.chat.interfaces.OnMsgSendListener;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.model.ChatModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.MessageSender;
import com.calsatec.chat.utils.RefreshChatActivityEvent;
import com.calsatec.chat.utils.VoicePlayHelper;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.chat.view.ChatFragment;
import com.calsatec.chat.view.ChatMessageDetailFragment;
import com.calsatec.chat.view.ChatPhotoPreviewActivity;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.module.utils.MsgSendModel;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.module.utils.icloud.FileTransferCallback;
import com.calsatec.notification.contract.OnNoticeEventListener;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.CTNSession;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TNMessage;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.util.BeanTransformUtil;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Implements five interfaces, so one object serves as the view's presenter, as the inner presenter
 * for message-item callbacks, as the send and receive listener, and as the notice listener;
 * subclasses must supply getTmailDetailByMessageHeadLongClick.
 */
abstract class ChatBasePresenter implements ChatBaseContract.Presenter,
        InnerChatPresenter, OnMsgSendListener,
        OnChatMsgReceiveListener, OnNoticeEventListener {
    /**
     * View
     */
    ChatBaseContract.View mBaseView;

    /**
     * Created fresh in setChatBaseView; all local message reads, deletes, read marks and session
     * syncs go through it.
     */
    ChatBaseModel mChatBaseModel;

    /**
     * Cast from the view's context, so the view must return an Activity; startActivity and
     * overridePendingTransition are called on it.
     */
    public Activity mContext;

    ChatFragment mChatFragment;
    /**
     * sessionId
     */
    String mSessionId;

    /**
     * Compared with a message's type when a refresh-type-1 bus event asks to add a message to this
     * chat.
     */
    private int mChatType;
    //我的Tmail
    String mMyTmail;
    //对方的tmail
    String mTalkerTmail;


    /**
     * Collects the initial load and the bus subscriptions so onDestroyPresenter can cancel them in
     * one call; receiveRxBus adds to it, so it must exist first.
     */
    protected CompositeSubscription mSubscription;

    /**
     * getClass() gives the runtime subclass, so log lines carry the concrete presenter's name.
     */
    public String TAG = getClass().getName();


    /**
     * Stays null until the first voice tap in onPlayVoice creates it, which is why every use
     * checks for null.
     */
    private VoicePlayHelper mVoicePlayHelper;

    /**
     * Injected through setChatMessageSender; it must be set before setChatInfo, since initChatInfo
     * calls setSendInfo on it.
     */
    private MessageSender mMessageSender;


    /**
     * Each registration here has a matching unregister in onDestroyPresenter; the instance gets
     * callbacks from the moment it is constructed.
     */
    ChatBasePresenter() {
        MsgSendModel.getInstance().registerMessageSendListener(this);
        MessageDocker.getInstance().registerMessageReceiveListener(this);
        MessageDocker.getInstance().registerSessionListener(this);
    }

    @Override
    public void setChatBaseView(ChatBaseContract.View view) {
        // The view is stored first because the next lines read the context and the fragment from
        // it.
        mBaseView = view;
        mContext = (Activity) mBaseView.getContext();
        mChatFragment = mBaseView.getChatFragment();
        mChatBaseModel = new ChatBaseModel();
        // The subscription set must be created before receiveRxBus, which adds four subscriptions
        // to it.
        mSubscription = new CompositeSubscription();
        receiveRxBus();

    }

    @Override
    public void setChatInfo(String myTmail, String talkerTmail, int chatType) {
        // initChatInfo runs first so that mSessionId is set before the load reads it; the view's
        // location seqId picks between the latest page and a page around one message.
        initChatInfo(myTmail, talkerTmail, chatType);
        initChatMessages(mBaseView.getLocationSeqId());
    }

    void initChatInfo(String myTmail, String talkerTmail, int chatType) {
        mMyTmail = myTmail;
        mTalkerTmail = talkerTmail;
        mChatType = chatType;
        // The same chat type and tmail pair always yields the same session id, which the bus
        // handler for refresh type 1 recomputes for comparison.
        mSessionId = ChatUtils.getSession(mChatType, myTmail, talkerTmail);
        mMessageSender.setSendInfo(chatType, myTmail, mTalkerTmail);
        // A missing session leaves the offline view untouched; an existing one passes its unread
        // count to the view.
        CTNSession mSession = new BusinessNoticeModel().getSession(mSessionId);
        if (mSession != null) {
            int unReadCount = mSession.getUnreadCount();
            mBaseView.setOfflineView(unReadCount);
        }
        // The sync runs when the session is unknown or has unread messages; a known session with
        // zero unread skips it.
        if (mSession == null || mSession.getUnreadCount() > 0) {
            syncSessionStatus(mSessionId);
        }
    }


    @Override
    public void initChatMessages(final long seqId) {
        {
            // The map step runs on Schedulers.io because of subscribeOn, and onNext is delivered
            // on the Android main thread because of observeOn.
            Subscription loadSub = Observable.just(seqId).map(new Func1<Long, List<CTNMessage>>() {
                @Override
                public List<CTNMessage> call(Long seqId) {
                    List<CTNMessage> chatMessageBeans;

                    // A seqId of 0 asks for one page of 15 messages from offset 0.
                    if (seqId == 0) {
                        chatMessageBeans = mChatBaseModel.getChatMsgList(mSessionId, 0, 15);

                    } else {
                        // Otherwise it loads the messages between seqId and the present; for
                        // example, if only 6 come back, up to 15 more from getChatMsgList are
                        // inserted at index 0, giving at most 21.
                        chatMessageBeans = mChatBaseModel.getMessagesBetween(mSessionId, seqId);
                        if (chatMessageBeans != null && chatMessageBeans.size() < 15) {
                            List<CTNMessage> chatMessageBeans1 = mChatBaseModel.getChatMsgList
                                    (mSessionId, seqId, 15);
                            // A null or empty second page leaves the first list unchanged.
                            if (chatMessageBeans1 != null && chatMessageBeans1.size() > 0)
                                chatMessageBeans.addAll(0, chatMessageBeans1);
                        }

                    }
                    // Each loaded message gets mMyTmail, as onMessageArrived does for live
                    // messages; a null list passes through unchanged.
                    if (chatMessageBeans != null) {
                        for (CTNMessage chatMessageBean : chatMessageBeans) {
                            chatMessageBean.setMyTmail(mMyTmail);
                        }
                    }
                    return chatMessageBeans;

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<CTNMessage>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            IMLog.log_e(TAG, e, "initChatMessages is failed");
                        }

                        @Override
                        public void onNext(List<CTNMessage> chatMessageBeans) {
                            // The view may have been destroyed while the background query ran, so
                            // the result is dropped.
                            if (mBaseView == null) {
                                return;
                            }
                            // A seqId of zero or below replaces the list; a positive seqId asks
                            // the view to show the list positioned at that message.
                            if (seqId <= 0) {
                                mBaseView.showMessages(chatMessageBeans);
                            } else {
                                mBaseView.showLocationMessages(chatMessageBeans, seqId);
                            }

                        }
                    });
            // The subscription set is null after onDestroyPresenter, so the load is then not
            // tracked.
            if (mSubscription != null) {
                mSubscription.add(loadSub);
            }
        }


    }


    @Override
    public void getPullDownChatMessages(long seqId, final int offset) {
        // Loads one more page of 15 messages keyed by seqId on an IO thread; offset is not used in
        // the query and is passed unchanged to showPullDownMessages.
        Observable.just(seqId).map(new Func1<Long, List<CTNMessage>>() {
            @Override
            public List<CTNMessage> call(Long seqId) {
                List<CTNMessage> chatMessageBeans = mChatBaseModel.getChatMsgList(mSessionId, seqId, 15);
                if (chatMessageBeans != null) {
                    for (CTNMessage chatMessageBean : chatMessageBeans) {
                        chatMessageBean.setMyTmail(mMyTmail);
                    }
                }
                return chatMessageBeans;

            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<CTNMessage>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<CTNMessage> chatMessageBean) {
                        // Load errors reach the empty onError, so a failed pull-down leaves the
                        // view unchanged.
                        mBaseView.showPullDownMessages(chatMessageBean, offset);
                    }
                });
    }


    @Override
    public InnerChatPresenter getInnerChatPresenter() {
        return this;
    }


    @Override
    public void onDestroyPresenter() {
        // The session is synced before teardown, using the model, which this method keeps.
        syncSessionStatus(mSessionId);
        MsgSendModel.getInstance().unRegisterMessageSendListener(this);
        MessageDocker.getInstance().unRegisterMessageReceiveListener(this);
        MessageDocker.getInstance().unRegisterSessionListener(this);
        // Because the view is nulled here, the stopVoicePlay call below only stops the helper and
        // does not call back into the view.
        mBaseView = null;
        if (mMessageSender != null) {
            // Any placeholder voice message left by an unfinished recording is cleared before the
            // sender is dropped.
            mMessageSender.clearEmptyVoice();
            mMessageSender = null;
        }
        mContext = null;
        stopVoicePlay();
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper = null;
        }
        // Cancels the initial load and all four bus listeners; later bus events reach no handler
        // of this instance.
        if (mSubscription != null) {
            mSubscription.unsubscribe();
            mSubscription = null;
        }

    }


    @Override
    public void sendChatMsgs(List<CTNMessage> chatMessageBeans) {
        mBaseView.addChatMessages(chatMessageBeans);
    }


    @Override
    public void onTagChanged(int tagMark) {
        // Every tag change scrolls the list to the bottom before the tag is inspected.
        mBaseView.listViewToBottom();
        switch (tagMark) {

        }

    }


    @Override
    public void stopAudio() {
        stopVoicePlay();
    }

    @Override
    public void startSoundRecording() {
        // Recording start adds the placeholder voice message built by sendEmptyVoice to the view.
        mBaseView.addChatMessage(mMessageSender.sendEmptyVoice());
    }

    @Override
    public void stopSoundRecording() {
        // Cancelling removes the placeholder in the sender and in the view, in that order.
        mMessageSender.clearEmptyVoice();
        mBaseView.deleteEmptyVoice();
    }

    @Override
    public void setChatMessageSender(MessageSender messageSender) {
        mMessageSender = messageSender;
    }

    @Override
    public void updateMessageUploadProgress(CTNMessage messageBean, int progress) {
        // Each attachment type keeps progress in a different body field: images in size, videos as
        // a string in downloadInfo, files in progress; other types and null bodies are ignored.
        if (messageBean != null && messageBean.getMsgBody() != null) {
            if (messageBean.getContentType() == MsgConstants.MsgType.MSG_IMG) {
                ((CommonBody.ImageBody) messageBean.getMsgBody()).setSize(progress);
                mBaseView.updateChatMessage(messageBean);
            } else if (messageBean.getContentType() == MsgConstants.MsgType.MSG_VIDEO) {
                ((CommonBody.VideoBody) messageBean.getMsgBody()).setDownloadInfo("" + progress);
                mBaseView.updateChatMessage(messageBean);
            } else if (messageBean.getContentType() == MsgConstants.MsgType.MSG_FILE) {
                ((CommonBody.FileBody) messageBean.getMsgBody()).setProgress(progress);
                mBaseView.updateChatMessage(messageBean);
            }
        }
    }

    @Override
    public void onGoTmailDetail(String myTmail, String tmail) {
        // An empty tmail does nothing; otherwise the keyboard is hidden if the view still exists
        // before the detail screen opens.
        if (!TextUtils.isEmpty(tmail)) {
            if (mBaseView != null) {
                mBaseView.dismissKeyBoard();
            }
            MessageModel.getInstance().openTmailDetailActivity(mContext, myTmail, tmail, "");
        }
    }

    @Override
    public void onGoCardDetail(long timeStamp, String oriData) {
        if (mBaseView != null) {
            mBaseView.dismissKeyBoard();
        }
        // The card's raw data is opened with the current user's tmail and the message timestamp.
        MessageModel.getInstance().openVcardReader(mContext, oriData, mMyTmail, "0", timeStamp, 0, null);
    }

    @Override
    public void onGoBigImg(View view, CTNMessage messageBean) {
        // Only image messages open the preview; for them the preview is keyed by message id and
        // session.
        if (messageBean == null || messageBean.getContentType() != MsgConstants.MsgType.MSG_IMG) {
            return;
        }

        openPreview(view, messageBean.getMsgId(), MsgConstants.MsgType.MSG_IMG);
    }

    @Override
    public void onGoLocation(CTNMessage messageBean) {
        if (messageBean == null || messageBean.getContentType() != MsgConstants.MsgType.MSG_LOCATION) {
            return;
        }
        // The body is cast to LocationBody only after the type check; a null body opens nothing.
        CommonBody.LocationBody msgBody = (CommonBody.LocationBody) messageBean.getMsgBody();
        if (msgBody != null) {
            MessageModel.getInstance().openMapShowActivity(mContext, "", msgBody.getLat(), msgBody.getLon());
        }
    }

    @Override
    public void onGoUrl(CTNMessage messageBean) {
        if (messageBean == null || messageBean.getMsgBody() == null) {
            return;
        }
        // Any message with a non-null body is handed to the web activity with the user's tmail.
        MessageModel.getInstance().openCommonWebActivity(mContext, mMyTmail, messageBean, 0);
    }

    @Override
    public void onGoVideoPlay(CTNMessage messageBean, View view, boolean isNoSound) {
        if (messageBean == null || messageBean.getContentType() != MsgConstants.MsgType.MSG_VIDEO) {
            return;
        }
        CommonBody.VideoBody videoInfo = (CommonBody.VideoBody) messageBean.getMsgBody();
        if (videoInfo == null) {
            return;
        }
        // Video status drives the tap: 0 or 3 starts a download, 1 only shows a downloading toast,
        // 2 opens the preview, and any other value does nothing.
        switch (videoInfo.getStatus()) {
            case 0:
            case 3:
                downloadVideo(messageBean);
                break;
            case 1:
                ToastUtil.showTextViewPrompt(R.string.chat_file_video_downloading);
                break;
            case 2:
                openVideoPreview(messageBean, view);
                break;

        }
    }

    @Override
    public void onGoFileShow(CTNMessage messageBean) {
        if (messageBean == null || messageBean.getContentType() != MsgConstants.MsgType.MSG_FILE) {
            return;
        }
        CommonBody.FileBody fileInfo = (CommonBody.FileBody) messageBean.getMsgBody();
        if (fileInfo != null) {
            // File status drives the tap: 0, 3 and 4 go through the download dialog, 2 opens the
            // preview, and other values do nothing.
            switch (fileInfo.getStatus()) {
                case 0:
                    showDownloadFileDialog(messageBean);
                    break;
                case 1:
                    // Status 1 shows the downloading toast only for the three video formats; any
                    // other file falls through to case 2 and opens the preview.
                    if (isDisplayVideo(fileInfo)) {
                        ToastUtil.showTextViewPrompt(R.string.chat_file_video_downloading);
                        break;
                    }
                case 2:
                    openFilePreview(messageBean);
                    break;
                case 3:
                case 4:
                    showDownloadFileDialog(messageBean);
                    break;
            }
        }
    }

    private boolean isDisplayVideo(CommonBody.FileBody fileInfo) {
        // Formats are compared exactly, so a different case or extra parameters in the format
        // string do not count as video.
        return fileInfo != null &&
                (TextUtils.equals(fileInfo.getFormat(), "video/mp4")
                        || TextUtils.equals(fileInfo.getFormat(), "video/quicktime")
                        || TextUtils.equals(fileInfo.getFormat(), "video/3gpp")
                );
    }


    /**
     * A sent file that is not in send status 2 is opened with from=FROM_VIDEO_PREVIEW_UPLOAD.
     */
    private void openFilePreview(CTNMessage messageBean) {
        Intent it = new Intent(mBaseView.getContext(), ChatFilePreviewActivity.class);
        it.putExtra("message_bean", messageBean);
        // Only a message of my own (isMyMsg 1) gets the extra; received files open without it.
        if (messageBean.isMyMsg() == 1 && (messageBean.getSendStatus() != 2)) {
            it.putExtra("from", ChatFilePreviewActivity.FROM_VIDEO_PREVIEW_UPLOAD);
        }
        mBaseView.getContext().
                startActivity(it);
    }


    private void openVideoPreview(CTNMessage messageInfo, View view) {
        openPreview(view, messageInfo.getMsgId(), MsgConstants.MsgType.MSG_VIDEO);
    }


    /**
     * Shared by image and video previews; the preview activity gets the session, the message id
     * and the type.
     */
    private void openPreview(View view, String msgId, int msgType) {
        Intent intent = new Intent(mContext, ChatPhotoPreviewActivity.class);
        intent.putExtra("session_id", mSessionId);
        intent.putExtra("msg_id", msgId);
        intent.putExtra("msg_type", msgType);
        // With a view, its on-screen position and size are added as x, y, width and height; with a
        // null view, as after a video download, none are sent.
        if (view != null) {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            intent.putExtra("x", location[0]);
            intent.putExtra("y", location[1]);
            intent.putExtra("width", view.getWidth());
            intent.putExtra("height", view.getHeight());
        }
        mContext.startActivity(intent);
        // Runs right after startActivity to replace the default transition with the
        // popwindow_alpha_in enter animation and no exit animation.
        mContext.overridePendingTransition(R.anim.popwindow_alpha_in, 0);
    }


    @Override
    public void onPlayVoice(CTNMessage messageBean) {
        // The call is ignored if the view is gone, the message is null or the message is not
        // voice.
        if (mBaseView != null && messageBean != null && messageBean.getContentType() == MsgConstants.MsgType.MSG_VOICE) {
            CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) messageBean.getMsgBody();
            if (voiceBody != null) {
                // The helper is created on the first play, and the sensor is registered at that
                // point, so sensor registration waits until a voice is played.
                if (mVoicePlayHelper == null) {
                    mVoicePlayHelper = new VoicePlayHelper(mContext);
                    registerSensor();
                }

                // Status 0 is changed to 3 and saved through updateAddition, then playback goes
                // on; 1 is changed to 3 and stops playback, so tapping a playing voice stops it; 3
                // plays; any other value returns.
                switch (voiceBody.getStatus()) {
                    case 0:
                        voiceBody.setStatus(3);
                        if (mChatBaseModel != null) {
                            mChatBaseModel.updateAddition(messageBean);
                        }
                        break;
                    case 1:
                        // tapping a playing voice stops it
                        voiceBody.setStatus(3);
                        mBaseView.updateChatMessage(messageBean);
                        stopVoicePlay();
                        return;
                    case 3:
                        break;
                    default:
                        return;
                }

                // These two checks only log; they do not change which source is used.
                if (TextUtils.isEmpty(voiceBody.getLocalPath()) || !new File(voiceBody.getLocalPath()).exists()) {
                    IMLog.log_i(TAG, "local voiceUrl is null");

                }
                if (TextUtils.isEmpty(voiceBody.getUrl())) {
                    IMLog.log_i(TAG, "http voiceUrl is null");
                }

                String voiceUrl = null;


                // A local file that exists is preferred; otherwise voiceUrl stays null and the
                // remote url is tried.
                if (!TextUtils.isEmpty(voiceBody.getLocalPath()) && new File(voiceBody.getLocalPath()).exists()) {
                    voiceUrl = voiceBody.getLocalPath();

                }

                // Any current playback is stopped before a new one starts, so only one voice plays
                // at a time.
                stopVoicePlay();
                if (!TextUtils.isEmpty(voiceUrl)) {
                    playVoice(voiceUrl, messageBean);
                } else if (!TextUtils.isEmpty(voiceBody.getUrl())) {
                    String voiceFullUrl = voiceBody.getUrl();
                    // With no usable local file, the attachment is downloaded first and the
                    // downloaded path is played; on failure playback is stopped, and neither
                    // source means nothing plays.
                    ChatAttachmentManager.peekInstance().
                            downloadFile(messageBean, new FileTransferCallback() {
                                @Override
                                public void onFinish(int operateType, String filePath) {
                                    playVoice(filePath, messageBean);
                                }

                                @Override
                                public void onFail(int operateType, int errorCode, String message) {
                                    stopVoicePlay();
                                }
                            });


                }


            }
        }

    }

    @Override
    public void onGoToonProtocal(String toonUrl) {
        if (!TextUtils.isEmpty(toonUrl)) {
            if (mBaseView != null) {
                mBaseView.dismissKeyBoard();
            }
            // If the router cannot handle the url, a not-supported toast is shown instead.
            if (!MessageModel.getInstance().openToonProtocal(
                    mContext, mMyTmail, toonUrl, mTalkerTmail)) {
                ToastUtil.showTextViewPrompt(R.string.chat_not_support_message);
            }
        }
    }


    @Override
    public void onCopyChatMessage(CTNMessage messageBean) {
        if (messageBean == null) {
            return;
        }
        int type = messageBean.getContentType();

        ClipboardManager clipoard = (ClipboardManager) mContext
                .getSystemService(Context.CLIPBOARD_SERVICE);
        // If the clipboard service is unavailable, nothing is copied.
        if (clipoard != null) {
            MessageBody messageBody = messageBean.getMsgBody();

            ClipData clip = null;

            if (messageBody != null) {

                // Only text messages are copied, as plain text labelled chat_text; other types
                // leave the clipboard unchanged.
                if (type == MsgConstants.MsgType.MSG_TEXT) {
                    clip = ClipData.newPlainText("chat_text", ((CommonBody.TextBody) messageBody).getText());
                    clipoard.setPrimaryClip(clip);
                }
            }
        }


    }

    @Override
    public void onDeleteMessage(CTNMessage messageBean) {
        if (messageBean != null) {
            // Removes the message from storage first and then from the list; bus refresh type 3
            // also comes through here.
            mChatBaseModel.deleteChatMessage(messageBean);
            mBaseView.deleteChatMessage(messageBean);

        }
    }

    @Override
    public void onMessageLongClick(CTNMessage messageBean) {
        // A long press on a voice message stops playback, as other long presses do not.
        if (messageBean != null && messageBean.getContentType() == MsgConstants.MsgType.MSG_VOICE) {
            stopVoicePlay();
        }
    }

    @Override
    public void onMessageManyClick(CTNMessage messageBean) {
        if (messageBean != null) {
            if (messageBean.getContentType() == MsgConstants.MsgType.MSG_VOICE) {
                stopVoicePlay();
            }
            // The whole message is passed as a Serializable to the detail fragment.
            Bundle bundle = new Bundle();
            bundle.putSerializable("chat_message_detail", messageBean);
            MessageModel.getInstance().openSingleFragment(mContext, "", bundle, ChatMessageDetailFragment.class);
        }
    }

    @Override
    public void onMessageHeadLongClick(final String tmail) {
        if (!TextUtils.isEmpty(tmail)) {
            // The lookup is asynchronous; only a non-null detail reaches the subclass hook, and
            // failures are ignored.
            TmailModel.getInstance().queryTmailDetail(tmail, new ModelListener<TmailDetail>() {
                @Override
                public void onSuccess(TmailDetail bean) {
                    if (bean != null) {
                        getTmailDetailByMessageHeadLongClick(bean);
                    }
                }

                @Override
                public void onFail(int errorCode, String errorMsg) {

                }
            });
        }
    }

    /**
     * In seconds, since onRevokeMessage compares it with a Unix timestamp in seconds.
     */
    private static final int MSG_OPERATE_CAN_REVOKE_TIME = 120;

    @Override
    public void onRevokeMessage(CTNMessage messageBean) {
        if (messageBean != null) {
            long nowTime = System.currentTimeMillis() / 1000;
            // Integer division makes any age of 120 seconds or more count as over time: sent 130 s
            // ago gives 130 / 120 = 1 and shows the dialog, while 119 s gives 0 and sends the
            // revoke.
            boolean isOverTime = (nowTime - messageBean.getTimestamp()) / MSG_OPERATE_CAN_REVOKE_TIME >= 1;
            if (isOverTime) {
                mBaseView.showOperateMessageDialog();
            } else {
                mMessageSender.sendOperateMessage(mSessionId, messageBean);
            }

        }

    }

    @Override
    public void onCancelSendFile(CTNMessage messageBean) {
        // Cancelling applies only to file messages and only while the model and view exist.
        if (messageBean == null ||
                messageBean.getContentType() != MsgConstants.MsgType.MSG_FILE
                || mChatBaseModel == null || mBaseView == null) {
            return;
        }
        ChatAttachmentManager.peekInstance().cancelUploadFile(messageBean);
    }

    @Override
    public void onCancelDownloadFile(CTNMessage messageBean) {
        if (messageBean == null ||
                messageBean.getContentType() != MsgConstants.MsgType.MSG_FILE
                || mChatBaseModel == null || mBaseView == null) {
            return;
        }
        ChatAttachmentManager.peekInstance().cancelDownloadFile(messageBean);
    }


    @Override
    public void onRelayMessage(CTNMessage chatBean) {
        // Opens the send list for forwarding with request code CHAT_RELAY_REQUEST.
        new ChatModel().openChatSendList(mContext, mMyTmail, chatBean, false, CHAT_RELAY_REQUEST);
    }


    private final int CHAT_RELAY_REQUEST = 1010;

    @Override
    public void onCollectMessage(CTNMessage chatBean) {
        if (chatBean != null && chatBean.getMsgBody() != null) {
            // formatBody is expected to give JSON; the picUrl key is added to it, empty for
            // non-video messages.
            String content = chatBean.getMsgBody().formatBody();
            String picUrl = "";

            if (chatBean.getMsgBody() instanceof CommonBody.VideoBody) {
                picUrl = getPicUrl((CommonBody.VideoBody) chatBean.getMsgBody());
            }
            // If the content is not a JSON object, the exception is printed and the content is
            // saved without picUrl.
            try {
                JSONObject object = new JSONObject(content);
                object.put("picUrl", picUrl);
                content = object.toString();

            } catch (JSONException e) {
                e.printStackTrace();
            }
            String from;
            // Received messages (isMyMsg 0) are credited to their sender's tmail; my own messages
            // to mMyTmail.
            if (chatBean.isMyMsg() == 0) {
                from = chatBean.getTmail();
            } else {
                from = mMyTmail;
            }
            // The collection request uses the "tuid" value from shared preferences; the returned
            // Observable is subscribed on a computation thread and observed on the main thread.
            MessageModel.getInstance().addCollection(SharedPreferencesUtil.getInstance().getObject("tuid", String.class), chatBean.getMsgId(),
                    String.valueOf(chatBean.getContentType()), content, from, null, mMyTmail,
                    new Resolve<Observable<String>>() {
                        @Override
                        public void call(Observable<String> result) {
                            result.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    IMLog.log_e(TAG, "addCollection exception: " + e.toString());
                                }

                                @Override
                                public void onNext(String s) {
                                    JSONObject jsonObject;
                                    try {
                                        jsonObject = new JSONObject(s);
                                        if (s != null && jsonObject.optString("collectId") != null) {
                                            ToastUtil.showTextViewPrompt(R.string.message_has_collect);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                        }
                    }, new Reject() {
                        @Override
                        public void call(Exception e) {
                            IMLog.log_e(TAG, e, "onCollectMessage is failed");
                        }
                    });

        }
    }

    /**
     * Builds a thumbnail url sized to fit a box from ScreenUtil.widthPixels times 0.35 on the long
     * side down to 0.35 of that on the short side, keeping the aspect ratio until it passes the 1
     * / 0.35 limit.
     */
    private String getPicUrl(CommonBody.VideoBody videoInfo) {
        double width = videoInfo.getVideoPicWidth();
        double height = videoInfo.getVideoPicHeight();

        double zoomWH = 0;
        double newWidth = 0;
        double newHeight = 0;

        zoomWH = ScreenUtil.widthPixels * 0.35;
        double periWH = ScreenUtil.widthPixels * 0.35 * 0.35;
        double maxWidthHeightValue = zoomWH;
        double minWidthHegihtValue = periWH;

        double widthHeightZoom = maxWidthHeightValue / minWidthHegihtValue;
        // For example, widthPixels 1080 gives max 378 and min 132.3, so the limit is about 2.857;
        // a 1280x720 video has ratio about 1.778.
        double widHeiZoom = Math.max(width, height) / Math.min(width, height);

        // Landscape under the limit keeps the ratio: 1280x720 gives 378 by 378 / 1.778, about
        // 212.6; at or past the limit, 3000x500 (ratio 6) is clamped to 378 by 132.3.
        if (width > height) {
            if (widHeiZoom < widthHeightZoom) {
                newWidth = maxWidthHeightValue;
                newHeight = maxWidthHeightValue / widHeiZoom;
            } else {
                newWidth = maxWidthHeightValue;
                newHeight = minWidthHegihtValue;
            }
        } else {
            // Square videos get the full max on both sides; portrait ones mirror the landscape
            // rule with height as the long side.
            if (width == height) {
                newWidth = maxWidthHeightValue;
                newHeight = maxWidthHeightValue;
            } else {
                if (widHeiZoom < widthHeightZoom) {
                    newWidth = maxWidthHeightValue / widHeiZoom;
                    newHeight = maxWidthHeightValue;
                } else {
                    newWidth = minWidthHegihtValue;
                    newHeight = maxWidthHeightValue;
                }
            }
        }

        // The double sizes are truncated to int, so 212.6 becomes 212.
        return MessageThumbUtils.buildVideoThumbUrl(videoInfo.getVideoUrl(), (int) newWidth, (int) newHeight);
    }


    @Override
    public void handRelationAction(NoticeBody bean, boolean isRemoveRelation) {

    }


    @Override
    public boolean changeListMode(boolean isMulModel) {
        // The argument is returned unchanged after the view switches mode.
        mBaseView.setListViewMode(isMulModel);
        return isMulModel;
    }


    @Override
    public void onChatAtMember() {

    }


    @Override
    public Map<String, Feed> getChatAtMembers() {
        // Returns null for any caller.
        return null;
    }


    @Override
    public void clearChatAtMembers() {

    }


    @Override
    public String getMyTmail() {
        return mMyTmail;
    }

    @Override
    public String getTalkerTmail() {
        return mTalkerTmail;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onFragmentResult(String tag, Object data) {

    }


    @Override
    public void onReSendChatMessage(CTNMessage messageBean) {
        if (messageBean != null) {
            // The failed copy is removed from storage and from the list before sending again, so
            // the list does not show it twice.
            mChatBaseModel.realDeleteChatMessage(messageBean);
            mBaseView.deleteChatMessage(messageBean);
            // The sender's returned messages are added through sendChatMsgs, as a fresh send would
            // be.
            List<CTNMessage> chatMessageBeans = mMessageSender.sendMessage(messageBean);
            sendChatMsgs(chatMessageBeans);

            JSONObject object = new JSONObject();
            try {
                object.put("msg_id", messageBean.getMsgId());
                object.put("msg_size", messageBean.getContent().length());
                object.put("msg_type", messageBean.getContentType());
            } catch (Exception e) {
                IMLog.log_e(TAG, e, "onReSendChatMessage is failed");
            }

        }
    }

    @Override
    public void registerSensor() {
        // Does nothing until onPlayVoice has created the helper.
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.registerListener();
        }
    }

    @Override
    public void unRegisterSensor() {
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.unRegisterListener();
        }
    }

    @Override
    public void setOnPause() {
        // Pausing releases the sensor, stops playback and marks the session as read in the model.
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.unRegisterListener();
        }
        stopVoicePlay();
        mChatBaseModel.updateSessionRead(mSessionId);
    }

    @Override
    public boolean onBackPress() {
        return true;
    }

    @Override
    public List<CTNMessage> getUnReadMessagesByCount(long seqId, int count) {
        // A count of zero or below returns null without a query; otherwise up to count messages
        // keyed by seqId are read.
        if (count > 0) {
            List<CTNMessage> messages = mChatBaseModel.getChatMsgList(mSessionId, seqId, count);
            return messages;
        }
        return null;
    }

    @Override
    public void onUnReadMessagesClickListener(CTNMessage messageBean, final int unReadCount) {
        // The query runs on a computation thread, keyed by the tapped message's seqId, and the
        // view scrolls to the result on the main thread.
        Observable.just(messageBean).map(new Func1<CTNMessage, List<CTNMessage>>() {
            @Override
            public List<CTNMessage> call(CTNMessage chatMessageBean) {
                return getUnReadMessagesByCount(chatMessageBean.getSeqId(), unReadCount);
            }
        }).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<List<CTNMessage>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<CTNMessage> chatMessageBeen) {
                mBaseView.scrollUnReadMessages(chatMessageBeen);
            }
        });
    }

    @Override
    public void showNewMessageCount() {
        // Skipped after destroy, when the view is null.
        if (mBaseView != null) {
            mBaseView.showNewMessageCount();
        }
    }

    @Override
    public void syncSessionStatus(String sessionId) {
        mChatBaseModel.syncSessionStatus(sessionId);
    }

    private void downloadVideo(CTNMessage messageBean) {
        // The method leaves an empty video url untouched, with no status change.
        if (messageBean != null && messageBean.getContentType() == MsgConstants.MsgType.MSG_VIDEO) {
            CommonBody.VideoBody videoInfo = (CommonBody.VideoBody) messageBean.getMsgBody();
            if (videoInfo != null) {
                if (TextUtils.isEmpty(videoInfo.getVideoUrl())) {
                    return;
                } else {
                    // Status 1 is set and shown before the download starts, so a second tap in
                    // onGoVideoPlay only shows the downloading toast.
                    videoInfo.setStatus(1);
                    mBaseView.updateChatMessage(messageBean);
                }
                ChatAttachmentManager.peekInstance().downloadFile(messageBean, new
                        FileTransferCallback() {
                            @Override
                            public void onFinish(int referenceId, String data) {
                                // On completion the preview opens with a null view, so no start
                                // bounds are passed.
                                openVideoPreview(messageBean, null);

                            }

                            @Override
                            public void onFail(int referenceId, int errCode, String errMsg) {
                                stopVoicePlay();

                            }
                        });

            }


        }
    }

    private void showDownloadFileDialog(CTNMessage messageBean) {
        // On a mobile network the user first confirms through a router dialog; on any other
        // network the download starts directly.
        boolean ismob = NetWorkUtils.isMOBILE(mContext);
        if (ismob) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("context", mContext);
            params.put("title", mContext.getString(R.string.chat_flow_tips));
            params.put("message", mContext.getString(R.string.chat_no_wifi_tips));
            params.put("btnLeftContent", mContext.getString(R.string.cancel));
            params.put("btnRightContent", mContext.getString(R.string.chat_continue));
            AndroidRouter.open(
                    "toon",
                    "viewProvider",
                    "/dialogUtils",
                    params)
                    .call(new Resolve<Integer>() {
                        @Override
                        public void call(Integer data) {
                            // Only a result of 1 from the dialog starts the download; any other
                            // value leaves the file untouched.
                            if (data == 1) {
                                downloadFile(messageBean);
                            }
                        }
                    });
        } else {
            downloadFile(messageBean);
        }

    }


    private void downloadFile(CTNMessage messageBean) {
        if (mBaseView != null && messageBean != null && messageBean.getMsgBody() != null) {
            // The body is cast to FileBody; a message with an empty url is not changed.
            CommonBody.FileBody fileInfo = (CommonBody.FileBody) messageBean.getMsgBody();
            if (!TextUtils.isEmpty(fileInfo.getUrl())) {
                // Status 1 is set before the download starts, so a later tap goes through the
                // status-1 branch of onGoFileShow.
                fileInfo.setStatus(1);
                ChatAttachmentManager.peekInstance().downloadFile(messageBean);
            }
        }
    }

    private void playVoice(String url, final CTNMessage messageBean) {
        // Playback needs a url, a body, a live view and the helper; if any is missing nothing
        // changes.
        if (!TextUtils.isEmpty(url) && messageBean != null
                && messageBean.getMsgBody() != null
                && mBaseView != null
                && mVoicePlayHelper != null) {
            final CommonBody.VoiceBody voiceBody = (CommonBody.VoiceBody) messageBean.getMsgBody();
            // The message is marked 1 and redrawn before playback, which is the status onPlayVoice
            // treats as playing.
            voiceBody.setStatus(1);
            mBaseView.updateChatMessage(messageBean);
            mVoicePlayHelper.setOnVoiceFinishListener(new VoicePlayHelper.OnVoiceFinishListener() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFinish() {
                    // On finish or error the status goes back to 3, so the next tap plays again,
                    // and the view is told which message ended.
                    voiceBody.setStatus(3);
                    if (mBaseView != null) {
                        mBaseView.updateChatMessage(messageBean);
                        mBaseView.getVoiceMessageMsgId(messageBean.getMsgId());
                    }

                }

                @Override
                public void onError() {
                    // Errors reuse the finish path, so a failed play resets the status the same
                    // way.
                    onFinish();
                }
            });
            mVoicePlayHelper.startVoice(url);

        }

    }

    private void stopVoicePlay() {
        // Resets both the view's playing state and the helper; each is skipped when null.
        if (mBaseView != null) {
            mBaseView.cancelVoicePlay();
        }
        if (mVoicePlayHelper != null) {
            mVoicePlayHelper.stopVoice();
        }
    }


    /**
     * 长按消息头像查询到的Tmail详情
     */
    protected abstract void getTmailDetailByMessageHeadLongClick(TmailDetail bean);

    /**
     * Sets up four bus listeners and adds each to mSubscription, so it must run after
     * mSubscription is created.
     */
    protected void receiveRxBus() {
        Subscription updateChatList = RxBus.getInstance().toObservable(Intent.class).subscribe(new Action1<Intent>() {
            @Override
            public void call(Intent intent) {
                if (intent != null) {
                    // Only Intents carrying refresh_chat_list true cause a view refresh; other
                    // Intents on the bus are ignored.
                    boolean isRefresh = intent.getBooleanExtra("refresh_chat_list", false);
                    if (isRefresh && mBaseView != null) {
                        mBaseView.updateView();
                    }
                }
            }
        });
        mSubscription.add(updateChatList);

        Subscription setChatBg = RxBus.getInstance().toObservable(ChatSetBgEvent.class)
                .subscribe(new Subscriber<ChatSetBgEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ChatSetBgEvent chatSetBgEvent) {
                        if (mBaseView != null && chatSetBgEvent != null) {
                            // The background from the event is applied only while the view exists.
                            mBaseView.setChatBackground(chatSetBgEvent.getChatBackground());
                        }
                    }
                });
        mSubscription.add(setChatBg);

        Subscription deleteChatFiles = RxBus.getInstance().toObservable(RefreshChatActivityEvent.class)
                .subscribe(new Subscriber<RefreshChatActivityEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(RefreshChatActivityEvent event) {
                        // Events with no messages are dropped before the refresh type is read.
                        if (event == null || event.getMsgBeans() == null
                                || event.getMsgBeans().size() == 0) return;
                        // Refresh type 1 adds the first message, 2 redraws every message, 3
                        // deletes every message through onDeleteMessage; other types do nothing.
                        switch (event.getRefreshType()) {
                            case 1:
                                CTNMessage addBean = event.getMsgBeans().get(0);
                                if (addBean != null) {
                                    int chatType = addBean.getType();
                                    String myFeedId = addBean.getMyTmail();
                                    String talker = addBean.getTalkerTmail();
                                    // The message is added only when its chat type and both
                                    // non-empty tmails match this chat, so events for other chats
                                    // are ignored.
                                    if (chatType == mChatType
                                            && !TextUtils.isEmpty(myFeedId)
                                            && !TextUtils.isEmpty(talker)
                                            && TextUtils.equals(myFeedId, mMyTmail)
                                            && TextUtils.equals(talker, mTalkerTmail)) {
                                        String sessionId = ChatUtils.getSession(chatType,
                                                myFeedId,
                                                talker);
                                        // The stored copy replaces the event's message when the
                                        // database has one with a non-empty id; otherwise the
                                        // event's message is shown.
                                        CTNMessage dbMessage = mChatBaseModel.getChatMsgByMsgId(sessionId,
                                                addBean.getMsgId());

                                        if (dbMessage != null && !TextUtils.isEmpty(dbMessage.getMsgId()))
                                            addBean = dbMessage;
                                        mBaseView.addChatMessage(addBean);
                                    }
                                }
                                break;
                            case 2:
                                List<CTNMessage> msgList = event.getMsgBeans();
                                if (msgList != null && !msgList.isEmpty()) {
                                    for (CTNMessage msg : msgList) {
                                        mBaseView.updateChatMessage(msg);
                                    }
                                }
                                break;
                            case 3:
                                for (CTNMessage bean : event.getMsgBeans()) {
                                    onDeleteMessage(bean);
                                }
                                break;

                        }

                    }
                });
        mSubscription.add(deleteChatFiles);

        // Upload-continue events are delivered on the main thread and resent through
        // onReSendChatMessage.
        Subscription reSendFile = RxBus.getInstance().toObservable(ContinueUpLoadEvent.class)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ContinueUpLoadEvent>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ContinueUpLoadEvent continueUpLoadEvent) {
                        if (continueUpLoadEvent != null && continueUpLoadEvent.getMsgBean() != null) {
                            onReSendChatMessage(continueUpLoadEvent.getMsgBean());
                        }
                    }
                });
        mSubscription.add(reSendFile);


    }

    private void updateDigestAndDraft(String draft) {
        new BusinessNoticeModel().
                updateSessionDraft(mSessionId, draft);
    }

    @Override
    public void onSendResult(String sessionId, String msgId, long seqId, int status) {
        // Send results are handled in handleSendStatus for every session id passed in.
        handleSendStatus(sessionId, msgId, seqId, status);
    }

    @Override
    public void onLocalSendResult(String msgId, int result) {
        mBaseView.changeChatMessageStatus(msgId, result);
    }

    @Override
    public void onMessageArrived(CTNMessage bean) {
        // A null message is only logged; messages for other sessions are ignored.
        if (bean == null) {
            IMLog.log_i(TAG, "onMessageReceived bean is null");
        } else if (TextUtils.equals(bean.getSessionId(), mSessionId)) {
            // The message is completed by BeanTransformUtil and given mMyTmail before the voice
            // download and the receive step.
            BeanTransformUtil.buildCTNMessage(bean);
            bean.setMyTmail(mMyTmail);
            doHandleVoiceMessage(bean);
            receiveChatMessage(bean);
        }
    }

    private void doHandleVoiceMessage(CTNMessage messageBean) {

        // Incoming voice messages start downloading right away, so later playback can use a local
        // file.
        if (messageBean.getContentType() == MsgConstants.MsgType.MSG_VOICE) {

            ChatAttachmentManager.peekInstance().
                    downloadFile(messageBean);
        }
    }

    @Override
    public void onOperateMsgResp(final String session, final String msgId, int type, final boolean isDelete) {

        // For this session, the message is read again from storage and redrawn, and any playing
        // voice is stopped.
        if (mSessionId != null && TextUtils.equals(session, mSessionId)) {
            CTNMessage messageBean = mChatBaseModel.getChatMsgByMsgId(session, msgId);
            mBaseView.updateChatMessage(messageBean);
            stopVoicePlay();
        }
    }

    @Override
    public void onOfflineMessage(String session, long minId, long maxId) {
        // Offline messages for this session clear the view's list.
        if (TextUtils.equals(session, mSessionId)) {
            mBaseView.clearChatMessages();
        }

    }

    @Override
    public void onSessionChanged(String session) {

    }

    @Override
    public void onUnreadChanged(String session) {

    }

    @Override
    public void onSyncGroutMemberNotice(String groutId) {

    }

    @Override
    public void onSyncGroutNotice(String groutId) {

    }

    @Override
    public void onImportantMessageEvent(int type) {

    }




    /**
     * 处理聊天消息发送状态
     */
    private void handleSendStatus(String sessionId, String msgId, long seqId, int status) {
        // A status of 0 maps to send status 2, and any other status maps to 3.
        int sendStatus = status == 0 ? 2 : 3;

        switch (status) {
            // Status 1 also adds a notice message with the chat_send_forbid_fail text, stored,
            // added to the session and shown in the list.
            case 1://被禁言
                CTNMessage failBean = mChatBaseModel.getChatMsgByMsgId(sessionId, msgId);
                TNMessage bean = mMessageSender.buildChatIMNotice(mContext.getString(R.string.chat_send_forbid_fail));
                if (!TextUtils.isEmpty(mMyTmail)) {
                    bean.setTmail(mMyTmail);
                    bean.setMyTmail(mMyTmail);
                }
                if (!TextUtils.isEmpty(mTalkerTmail)) {
                    bean.setTalkerTmail(mTalkerTmail);
                }
                bean.setSendStatus(2);
                bean.setType(mChatType);
                bean.setSessionId(sessionId);
                bean.setSeqId(seqId);
                // With the failed message found, the notice gets its timestamp plus one second, so
                // it sorts right after it; otherwise the current time in seconds.
                bean.setTimestamp(failBean != null ?failBean.getTimestamp()+1 : System.currentTimeMillis() / 1000);
                mChatBaseModel.addChatMsg(bean);
                new BusinessNoticeModel().
                        addSession(bean);
                mBaseView.addChatMessage(bean);
                break;
            // Status 8 shows a fixed message dialog with no buttons.
            case 8:
                MessageModel.getInstance().showDialogWithNoBtn(mContext, null, "名片不支持聊天");
                break;
        }
        // Every status, including 1 and 8, ends by updating the sent message's status in the view.
        mBaseView.changeChatMessageStatus(msgId, sendStatus);
    }
}
