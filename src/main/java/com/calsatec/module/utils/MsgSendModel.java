/*
 * Sends chat messages and reports their outcome to registered listeners through one eager
 * singleton. Plain messages go straight to MessageDocker. Attachment messages (video, image,
 * voice, file, GIF) are first stored locally. If their media has no remote address yet, they are
 * handed to ChatAttachmentManager for upload, which later calls back into handleSend. Images are
 * processed off the main thread first, and original images over the size limit are failed before
 * upload. Failures carry status 3; they update the stored message and session and fire
 * onLocalSendResult. Server acks arrive through dispatchMsgAck and fire onSendResult.
 */
package com.calsatec.module.utils;

import android.text.TextUtils;

import com.syvero.toon.scan.utils.RxBus;
import com.calsatec.chat.interfaces.OnMsgSendListener;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.utils.ChatConfig;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.icloud.ChatAttachmentManager;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.chat.ChatManager;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TNMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class MsgSendModel {
    private static final String TAG = MsgSendModel.class.getSimpleName();

    private static MsgSendModel instance = new MsgSendModel();
    /**
     * Guarded by this object's monitor; reads for dispatch go through snapshotListeners.
     */
    private List<OnMsgSendListener> mSendListeners = new ArrayList<>();

    private MsgSendModel() {
    }

    public static MsgSendModel getInstance() {
        return instance;
    }

    public synchronized void registerMessageSendListener(OnMsgSendListener listener) {
        // Adding the same listener twice keeps one entry, so it is called once per event.
        if (!mSendListeners.contains(listener)) {
            mSendListeners.add(listener);
        }
    }

    public synchronized void unRegisterMessageSendListener(OnMsgSendListener listener) {
        if (listener != null)
            mSendListeners.remove(listener);
    }

    private synchronized List<OnMsgSendListener> snapshotListeners() {
        return new ArrayList<>(mSendListeners);
    }

    /**
     * Iteration here and in onSendFail runs over a copy taken under the same lock as register and
     * unregister, so a listener may unregister itself during the callback.
     */
    public void dispatchMsgAck(String session, String msgId, long seq, int result) {
        if (result == 0) {
            JSONObject object = new JSONObject();
            try {
                object.put("msg_id", msgId);
            } catch (Exception e) {
                IMLog.log_e(TAG, "msg ack track error!!!");
            }
        }
        // Every listener gets each ack, whatever the result code.
        for (OnMsgSendListener listener : snapshotListeners()
                ) {
            listener.onSendResult(session, msgId, seq, result);
        }
    }

    /**
     * 发送消息
     */
    public void sendMessage(TNMessage bean) {
        if (bean != null) {
            // Attachments may need an upload before they can be sent; every other content type is
            // sent at once with status 1.
            if (isAttachMessage(bean)) {
                handleUpload(bean);
            } else {
                sendChatMessage(bean, 1, true);
            }
        }
    }

    public void revokeMessage(String tmail, String msg_id, String op_tmail, String contents) {
        ChatManager.getInstance().revokeMessage(tmail, msg_id, op_tmail, contents);
    }

    public void relationUpdateMessage(String my, String other, long cardId, String newName, String newAvatar) {
        ChatManager.getInstance().relationUpdateMessage(my, other, cardId, newName, newAvatar);
    }

    /**
     * 发送消息给TMF
     *
     * @param bean           待发送消息
     * @param sendStatus     发送状态
     * @param isUpLoadFinish 附件是否已上传完成
     */
    private void sendChatMessage(TNMessage bean, int sendStatus, boolean isUpLoadFinish) {
        // Messages without an id are dropped silently, neither stored nor sent.
        if (bean == null || TextUtils.isEmpty(bean.getMsgId())) {
            return;
        }
        if (bean.getMyTmail() == null) {
            // Falls back to the tmail as the sender's own address when none is set, so the session
            // key built in onSendFail has a value.
            bean.setMyTmail(bean.getTmail());
        }
        if (isAttachMessage(bean)) {
            // Only attachments are stored here, with their status, so they appear in the chat
            // before the upload ends; isUpLoadFinish false stops after storing.
            bean.setSendStatus(sendStatus);
            new ChatBaseModel().addChatMsg(bean);
        }
        if (isUpLoadFinish) {
            handleSend(bean, sendStatus);
        }
    }

    private boolean isAttachMessage(CTNMessage bean) {
        return bean != null && (bean.getContentType() == MsgConstants.MsgType.MSG_VIDEO || bean.getContentType() == MsgConstants.MsgType.MSG_IMG || bean.getContentType() == MsgConstants.MsgType.MSG_VOICE || bean.getContentType() == MsgConstants.MsgType.MSG_FILE || bean.getContentType() == MsgConstants.MsgType.MSG_GIF);
    }

    /**
     * 上传后真正发送
     */
    public void handleSend(TNMessage bean, int status) {
        // Statuses 1 and 2 send; any other value, such as 3 from the image error path, is treated
        // as a failure.
        if (status == 1
                || status == 2) {
            MessageDocker.getInstance().sendMessage(bean);
        } else {
            onSendFail(bean, status);
        }
    }

    private void onSendFail(TNMessage bean, int status) {
        // The stored row and session are updated only for attachments, since only they were stored
        // by sendChatMessage; other types only notify listeners.
        if (isAttachMessage(bean)) {
            bean.setSendStatus(status);
            String sessionId = ChatUtils.getSession(bean.getType(), bean.getMyTmail(), bean.getTalkerTmail());
            new ChatBaseModel().updateMessageSendStatus(sessionId, bean.getMsgId(), status);
            new BusinessNoticeModel().addSession(bean);
        }
        // onLocalSendResult fires for every failure, attachment or not.
        for (OnMsgSendListener listener : snapshotListeners()) {
            listener.onLocalSendResult(bean.getMsgId(), status);
        }
    }

    /**
     * 需要上传的类型
     */
    private void handleUpload(TNMessage bean) {
        if (bean != null && bean.getMsgBody() != null) {
            try {
                // No default branch is needed, because sendMessage only routes the five attachment
                // types here. A body of the wrong class throws ClassCastException, which the catch
                // turns into status 3.
                switch (bean.getContentType()) {
                    case MsgConstants.MsgType.MSG_VOICE:
                        CommonBody.VoiceBody voiceBean = (CommonBody.VoiceBody) bean.getMsgBody();
                        // A non-empty remote URL means the voice is already uploaded, so it is
                        // stored and sent in one step.
                        if (!TextUtils.isEmpty(voiceBean.getUrl())) {
                            sendChatMessage(bean, 1, true);
                        } else {
                            sendChatMessage(bean, 1, false);
                            ChatAttachmentManager.peekInstance().uploadFile(bean);
                        }
                        break;
                    case MsgConstants.MsgType.MSG_IMG:
                        final CommonBody.ImageBody imgInfo = (CommonBody.ImageBody) bean.getMsgBody();
                        if (!TextUtils.isEmpty(imgInfo.getUrl())) {
                            sendChatMessage(bean, 1, true);
                        } else {
                            //先保存消息，图片处理完成后再上传
                            sendChatMessage(bean, 1, false);
                            // Runs on the computation scheduler and reports on the main thread, so
                            // the exception catch below only covers synchronous failures;
                            // asynchronous errors arrive in onError.
                            ChatUtils.getInstance().setImgChatInfo(bean).subscribeOn(Schedulers.computation()).flatMap(new Func1<File, Observable<File>>() {
                                @Override
                                public Observable<File> call(File file) {
                                    // Width and height are read from the processed file and
                                    // written into the image body before it is serialized for
                                    // upload.
                                    int[] is = ChatUtils.getInstance().getImageSize(file.getAbsolutePath());
                                    imgInfo.setW(is[0]);
                                    imgInfo.setH(is[1]);
                                    return Observable.just(file);
                                }
                            }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<File>() {
                                @Override
                                public void onCompleted() {
                                }

                                @Override
                                public void onError(Throwable e) {
                                    MsgUtils.buildSendMessageBean(bean);
                                    // Serializes the body first so the stored message carries
                                    // content, then status 3 routes through handleSend to
                                    // onSendFail.
                                    handleSend(bean, 3);
                                }

                                @Override
                                public void onNext(File file) {
                                    // A null or missing file ends the chain silently: nothing is
                                    // uploaded and no failure is reported.
                                    if (file != null && file.exists()) {
                                        String imgPath = file.getAbsolutePath();
                                        imgInfo.setBigImagePath(imgPath);
                                        // The processed file serves as both the full image and the
                                        // thumbnail source.
                                        imgInfo.setThumbImagePath(imgPath);
                                        if (!filterImg(bean)) {
                                            if (!imgInfo.isOriginal()) {
                                                // Posted only for compressed images, before the
                                                // upload starts; original images skip this event.
                                                RxBus.getInstance().send(COMPRESS_COMPLETE);
                                            }
                                            ChatAttachmentManager.peekInstance().uploadFile(bean);
                                        }
                                    }
                                }
                            });
                        }
                        break;
                    case MsgConstants.MsgType.MSG_GIF:
                        CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                        // GIF logic is inverted compared with the other types: an empty local path
                        // means there is nothing to upload, so it sends at once.
                        if (TextUtils.isEmpty(gifBody.getLocalPath())) {
                            sendChatMessage(bean, 1, true);
                        } else {
                            sendChatMessage(bean, 1, false);
                            ChatAttachmentManager.peekInstance().uploadFile(bean);
                        }
                        break;
                    case MsgConstants.MsgType.MSG_VIDEO:
                        CommonBody.VideoBody videoBean = (CommonBody.VideoBody) bean.getMsgBody();
                        if (!TextUtils.isEmpty(videoBean.getVideoUrl())) {
                            sendChatMessage(bean, 1, true);
                        } else {
                            sendChatMessage(bean, 1, false);
                            ChatAttachmentManager.peekInstance().uploadFile(bean);
                        }
                        break;
                    case MsgConstants.MsgType.MSG_FILE:
                        CommonBody.FileBody fileBean = (CommonBody.FileBody) bean.getMsgBody();
                        if (!TextUtils.isEmpty(fileBean.getUrl())) {
                            sendChatMessage(bean, 1, true);
                        } else {
                            sendChatMessage(bean, 1, false);
                            ChatAttachmentManager.peekInstance().uploadFile(bean);
                        }
                        break;
                }
            } catch (Exception e) {
                IMLog.log_e(TAG, e, " is failed:");
                // Any failure during dispatch, including a bad cast, marks the message failed with
                // status 3.
                onSendFail(bean, 3);
            }
        } else {
            IMLog.log_e(TAG, "handleUpload is failed: bean is null");
        }
    }

    /**
     * Event code posted on RxBus once a non-original image has been processed and is about to
     * upload.
     */
    public final static int COMPRESS_COMPLETE = 1001;

    /**
     * 过滤无法发送的图片
     */
    private boolean filterImg(TNMessage bean) {
        if (bean == null) {
            return false;
        }
        // Content and addition are rebuilt from the body first, so the updated sizes and paths are
        // stored even when the image is rejected.
        MsgUtils.buildSendMessageBean(bean);
        MessageBody body = bean.getMsgBody();
        if (body instanceof CommonBody.ImageBody) {
            CommonBody.ImageBody imageBody = (CommonBody.ImageBody) body;
            // Only originals are size-checked; an original over ChatConfig.IMG_SEND_LIMIT fails
            // with status 3 and has its addition saved, and true stops the upload.
            if (imageBody.getSize() > ChatConfig.IMG_SEND_LIMIT && imageBody.isOriginal()) {
                onSendFail(bean, 3);
                new ChatBaseModel().updateAddition(bean);
                return true;
            }
        }
        return false;
    }
}
