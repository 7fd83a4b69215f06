/*
 * Builds outgoing chat messages of each content type and routes them either to the send model or,
 * when sending is not allowed, to local storage with an extra notice message. A caller first calls
 * setSendInfo to fix the chat type and the two tmails. Each send method then turns its input into
 * a message body, wraps it in a TNMessage builder addressed from that state, and passes it to
 * handleMessage. handleMessage runs the permission check, stamps status, sender, timestamp and
 * type, and then sends or saves. Image and file batches defer the actual send and emit their
 * messages together through an RxJava stream, and the flags set by the permission check persist on
 * the instance between calls.
 */
package com.calsatec.chat.utils;

import android.text.TextUtils;

import com.syvero.panel.bean.EmojiItem;
import com.syvero.toon.scan.utils.NetWorkUtils;
import com.syvero.tutils.TAppManager;
import com.calsatec.chat.bean.TCardInfo;
import com.calsatec.chat.model.ChatBaseModel;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.model.ChatRebotModel;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.utils.MsgSendModel;
import com.calsatec.module.utils.MsgUtils;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.TNMessage;
import com.calsatec.sdk.message.TmailDetail;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageSender {
    /**
     * Shared singleton through which every send, revoke and relation update in this class passes;
     * local saves go to other models.
     */
    private MsgSendModel mSendModel;
    private String mMyTmail;
    private String mTalkerTmail;
    /**
     * Recipient id passed to the builders; setChatUserId copies the talker tmail here for group
     * and personal notification chats, and nothing in this class assigns it for single chats.
     */
    private String mToUserId;
    private int mChatType;

    /**
     * Result of the last permission check: in single chat msgCanSendCheck only ever clears it, in
     * group chat it is reassigned on each check, and sendEmptyVoice forces it back to true.
     */
    private boolean mIsCanSend = true;
    /**
     * Push flag copied onto each message; it turns true the first time a group check runs and
     * nothing here resets it.
     */
    private boolean mIsPush;
    /**
     * Gates local saving of unsendable messages; nothing in this class changes it from true.
     */
    private boolean mIsMyCard = true;
    /**
     * Text of the notice appended when a message cannot be sent; set for every chat type except
     * group, where it keeps its previous value, null on a fresh instance.
     */
    private String mSendErrorDesc;

    /**
     * Body shared between sendEmptyVoice, which creates a placeholder, and buildChatVoice, which
     * fills in that same object when the recording is sent.
     */
    private CommonBody.VoiceBody mVoiceInfo;

    public MessageSender() {
        mSendModel = MsgSendModel.getInstance();
    }

    /**
     * Must run before any send, because the builders, the permission check and saveMessage all
     * read the chat type and tmails set here.
     */
    public void setSendInfo(int type, String tmail, String talkerTmail) {
        mChatType = type;
        mMyTmail = tmail;
        mTalkerTmail = talkerTmail;
        setSysMsgNotify();
        setChatUserId();
    }

    private void setSysMsgNotify() {
        switch (mChatType) {
            case MsgConstants.CHAT_GROUP_MSG:
                break;
            default:
                mSendErrorDesc = "名片不存在";
                break;
        }
    }

    public List<CTNMessage> sendText(String sendStr) {
        return sendText(sendStr, null);
    }

    /**
     * Mentions are matched by title against the text: with a map entry whose feed is titled "Bob"
     * and text "hi Bob", that feed is mentioned, while a feed whose title does not occur in the
     * text is dropped.
     */
    public List<CTNMessage> sendText(String sendStr, Map<String, Feed> mAtFeedMap) {
        TNMessage.Builder bean = buildChatText(sendStr);
        if (null == bean) {
            return null;
        }

        if (null != mAtFeedMap && mAtFeedMap.size() > 0) {
            // An entry under the empty key means mention-all; when it is present, the other
            // entries are not examined at all.
            if (mAtFeedMap.containsKey("")) {
                Feed feed = mAtFeedMap.get("");
                if (feed != null && !TextUtils.isEmpty(feed.getTitle())
                        && sendStr.contains(feed.getTitle())) {
                    bean.atAll();
                }
            } else {
                List<Feed> atFeeds = new ArrayList<>();
                for (Map.Entry<String, Feed> entry : mAtFeedMap.entrySet()) {
                    if (entry.getValue() != null && !TextUtils.isEmpty(entry.getValue().getTitle())
                            && sendStr.contains(entry.getValue().getTitle())) {
                        atFeeds.add(entry.getValue());
                    }
                }
                // The list can be empty when no title occurs in the text.
                bean.atSomebody((ArrayList<Feed>) atFeeds);
            }
        }
        return handleMessage(bean, true);
    }


    /**
     * Empty or null text yields null, which sendText returns without building, checking or sending
     * anything.
     */
    private TNMessage.Builder buildChatText(String sendStr) {
        if (TextUtils.isEmpty(sendStr)) {
            return null;
        }
        CommonBody.TextBody textMessage = new CommonBody.TextBody();
        textMessage.setText(sendStr);
        return buildTNMessage(textMessage);
    }


    public List<CTNMessage> sendImg(String path, String thumbnailPath, int w, int h, boolean isOrigin) {
        MessageBody message = buildChatImg(path, thumbnailPath, w, h, isOrigin);
        return handleMessage(message);
    }

    /**
     * Checks permission once for the whole batch, then builds each image with isUpdateDb false so
     * handleMessage neither rechecks nor sends. listTmp gathers every returned message, including
     * any notice, for display, while listChatMessage keeps only the first of each result, the
     * image itself, for the deferred send.
     */
    public List<CTNMessage> sendImgs(List<String> imgs, boolean isOrigin) {
        if (null == imgs || imgs.size() == 0) {
            return null;
        }
        msgCanSendCheck();
        List<CTNMessage> listTmp = new ArrayList<>();
        List<CTNMessage> listChatMessage = new ArrayList<>();
        for (String imgPath : imgs) {
            MessageBody message = buildChatImg(imgPath, null, 0, 0, isOrigin);
            List<CTNMessage> list = handleMessage(buildTNMessage(message), false);
            if (null != list) {
                listTmp.addAll(list);
                listChatMessage.add(list.get(0));
            }
        }
        // When sending is blocked, handleMessage has already saved each image and its notice
        // locally, so nothing more happens here.
        if (mIsCanSend) {
            sendMessages(listChatMessage);
        }
        return listTmp;
    }

    /**
     * A gif path becomes a gif body instead. Otherwise the size comes from the file on disk, and
     * width and height come from the arguments when both are positive, else from measuring the
     * thumbnail, or the path when there is no thumbnail; sendImgs passes 0 for both, so its images
     * are always measured.
     */
    private MessageBody buildChatImg(String path, String thumbnailPath, int w, int h, boolean isOrigin) {
        if (ChatUtils.getInstance().isGif(path)) {
            return buildChatGif(path);
        } else {
            CommonBody.ImageBody imgInfo = new CommonBody.ImageBody();
            if (!TextUtils.isEmpty(path)) {
                imgInfo.setImagePath(path);
            }
            if (!TextUtils.isEmpty(thumbnailPath)) {
                imgInfo.setBigImagePath(thumbnailPath);
            }

            imgInfo.setOriginal(isOrigin);

            //圖片的大小
            if (!TextUtils.isEmpty(path) && new File(path).exists()) {
                // File length is cast to int, so a file larger than Integer.MAX_VALUE bytes wraps
                // to a wrong size.
                imgInfo.setSize((int) new File(path).length());
            }
            //圖片的寬、高
            if (w > 0 && h > 0) {
                imgInfo.setW(w);
                imgInfo.setH(h);
            } else if (!TextUtils.isEmpty(thumbnailPath) || !TextUtils.isEmpty(path)) {
                int[] result = ChatUtils.getInstance().getImageSize(TextUtils.isEmpty(thumbnailPath) ? path : thumbnailPath);
                imgInfo.setW(result[0]);
                imgInfo.setH(result[1]);
            }

            imgInfo.setPicFormat(1);

            return imgInfo;
        }
    }

    public List<CTNMessage> sendVoice(String path, int time) {
        CommonBody.VoiceBody voiceInfo = buildChatVoice(path, time);
        return handleMessage(voiceInfo);
    }

    /**
     * Reuses the placeholder body when one exists, so the voice message sent here carries the same
     * object returned earlier by sendEmptyVoice, now with path, time and status 3.
     */
    private CommonBody.VoiceBody buildChatVoice(String path, int time) {
        if (mVoiceInfo == null) {
            mVoiceInfo = new CommonBody.VoiceBody();
        }
        if (!TextUtils.isEmpty(path)) {
            mVoiceInfo.setLocalPath(path);
        }
        mVoiceInfo.setTime(time);
        mVoiceInfo.setStatus(3);

        return mVoiceInfo;
    }

    /**
     * Builds a placeholder voice message with body status 2 and returns it without sending or
     * saving, since it bypasses handleMessage and its permission check. mIsCanSend is forced true
     * first so the message gets send status 1, unless the network is down and its content type is
     * voice.
     */
    public CTNMessage sendEmptyVoice() {
        mIsCanSend = true;
        mVoiceInfo = new CommonBody.VoiceBody();
        mVoiceInfo.setStatus(2);
        TNMessage.Builder bulider = buildTNMessage(mVoiceInfo);
        return setGEContentAndSendMsg(bulider);
    }

    /**
     * Dropping the body makes the next sendVoice start from a fresh VoiceBody instead of the
     * placeholder.
     */
    public void clearEmptyVoice() {
        if (mVoiceInfo != null) {
            mVoiceInfo = null;
        }
    }

    public List<CTNMessage> sendRichText(BizBody.RichTextBody richTextInfo) {
        if (null == richTextInfo) {
            return null;
        }
        return handleMessage(richTextInfo);
    }

    public List<CTNMessage> sendCard(TCardInfo cardInfo) {
        if (null == cardInfo) {
            return null;
        }
        return handleMessage(buildCard(cardInfo));
    }

    /**
     * The card id is converted to a string by concatenation; avatar, title and tmail are copied
     * only when non-empty, as url, nick and desc.
     */
    private BizBody.CardBody buildCard(TCardInfo cardInfo) {
        if (null == cardInfo) {
            return null;
        }
        BizBody.CardBody cardInfoBean = new BizBody.CardBody();
        cardInfoBean.setFeedId(cardInfo.getCardId() + "");

        if (!TextUtils.isEmpty(cardInfo.getAvatar())) {
            cardInfoBean.setUrl(cardInfo.getAvatar());
        }
        if (!TextUtils.isEmpty(cardInfo.getTitle())) {
            cardInfoBean.setNick(cardInfo.getTitle());
        }
        if (!TextUtils.isEmpty(cardInfo.getTmail())) {
            cardInfoBean.setDesc(cardInfo.getTmail());
        }
        return cardInfoBean;
    }

    public List<CTNMessage> sendRecommend(TCardInfo cardInfo) {
        if (null == cardInfo) {
            return null;
        }
        BizBody.RecommendBody chatRecommend = buildChatRecommend(cardInfo);
        return handleMessage(chatRecommend);
    }

    /**
     * Same mapping as buildCard without the tmail: id as string, and avatar and title only when
     * non-empty.
     */
    private BizBody.RecommendBody buildChatRecommend(TCardInfo cardInfo) {
        if (null == cardInfo) {
            return null;
        }

        BizBody.RecommendBody chatRecommend = new BizBody.RecommendBody();
        chatRecommend.setFeedId(cardInfo.getCardId() + "");
        if (!TextUtils.isEmpty(cardInfo.getAvatar())) {
            chatRecommend.setUrl(cardInfo.getAvatar());
        }
        if (!TextUtils.isEmpty(cardInfo.getTitle())) {
            chatRecommend.setNick(cardInfo.getTitle());
        }
        return chatRecommend;
    }

    public List<CTNMessage> sendLocation(String pluginMap) {
        if (null == pluginMap) {
            return null;
        }
        CommonBody.LocationBody locationInfo = buildChatLocation(pluginMap);
        return handleMessage(locationInfo);
    }

    private CommonBody.LocationBody buildChatLocation(String pluginMap) {
        if (null == pluginMap) {
            return null;
        }
        CommonBody.LocationBody locationInfo = new CommonBody.LocationBody();
        return locationInfo;
    }

    public List<CTNMessage> sendCollect(String collectList) {
        if (null == collectList) {
            return null;
        }
        BizBody.CollectBody collectBody = buildChatCollect(collectList);
        return handleMessage(collectBody);
    }

    private BizBody.CollectBody buildChatCollect(String favorites) {
        if (null == favorites) {
            return null;
        }
        BizBody.CollectBody collectBody = new BizBody.CollectBody();
        return collectBody;
    }


    public List<CTNMessage> sendGif(EmojiItem emoji) {
        if (null == emoji) {
            return null;
        }
        CommonBody.GifBody gif = buildChatGif(emoji);
        return handleMessage(gif);
    }

    /**
     * Prefers the animated gif name and url and falls back to the static icon name and url when
     * the gif name is empty. The url is taken only from the chosen kind, so a gif name with no gif
     * url leaves the url unset rather than using the icon url.
     */
    private CommonBody.GifBody buildChatGif(EmojiItem emoji) {
        if (emoji == null) {
            return null;
        }
        CommonBody.GifBody gif = new CommonBody.GifBody();
        if (!TextUtils.isEmpty(emoji.getEmojiGif())) {
            gif.setText(emoji.getEmojiGif());
            if (!TextUtils.isEmpty(emoji.getEmojiGifUrl())) {
                gif.setUrl(emoji.getEmojiGifUrl());
            }
        } else {
            gif.setText(emoji.getEmojiIcon());
            if (!TextUtils.isEmpty(emoji.getEmojiIconUrl())) {
                gif.setUrl(emoji.getEmojiIconUrl());
            }
        }
        if (!TextUtils.isEmpty(emoji.getEmojiPackId())) {
            gif.setFbId(emoji.getEmojiPackId());
        }
        if (!TextUtils.isEmpty(emoji.getEmojiDesc())) {
            gif.setDesc(emoji.getEmojiDesc());
        }
        return gif;
    }

    /**
     * Built from a local file only, with a fixed description; an empty path gives null, which
     * handleMessage then turns into a null result.
     */
    private CommonBody.GifBody buildChatGif(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        CommonBody.GifBody gif = new CommonBody.GifBody();
        gif.setLocalPath(path);
        gif.setDesc("动画表情");
        return gif;
    }


    public List<CTNMessage> sendVideo(String path, int duration, int w, int h) {
        CommonBody.VideoBody video = buildChatVideo(path, duration, 0, w, h);
        return handleMessage(video);
    }

    /**
     * Status is 0 when the path is empty or the file does not exist, and 2 when the file is
     * present; sendVideo always passes size 0.
     */
    private CommonBody.VideoBody buildChatVideo(String path, int duration, int size, int w, int h) {
        CommonBody.VideoBody video = new CommonBody.VideoBody();
        if (!TextUtils.isEmpty(path)) {
            video.setVideoLocalPath(path);
        }
        video.setVideoPicWidth(w);
        video.setVideoPicHeight(h);
        video.setVideoLen(duration);
        video.setVideoNowSize(size);
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            video.setStatus(0);
        } else {
            video.setStatus(2);
        }
        return video;
    }

    /**
     * Revokes a message after an asynchronous lookup of the sender's display name, using the
     * nickname when present and the tmail otherwise. The revoke is issued only in the success
     * callback, so a failed lookup revokes nothing and the caller is not told.
     */
    public void sendOperateMessage(final String gId, final com.calsatec.sdk.message.CTNMessage bean) {
        if (null == bean) {
            return;
        }
        msgCanSendCheck();
        final String myTmail = bean.getMyTmail();
        if (!mIsCanSend || TextUtils.isEmpty(myTmail)) {
            return;
        }

        TmailModel.getInstance().queryTmailDetail(myTmail, new ModelListener<TmailDetail>() {
            @Override
            public void onSuccess(TmailDetail data) {
                String senderName = (data == null || TextUtils.isEmpty(data.getNickname())) ? myTmail : data.getNickname();
                mSendModel.revokeMessage(gId, bean.getMsgId(), myTmail, senderName);
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
            }
        });
    }

    /**
     * Sends a relation update carrying the caller's card id, title and avatar, but only when the
     * permission check passes.
     */
    public void sendSignallingMessage(TCardInfo myCardInfoBean) {
        if (null == myCardInfoBean) {
            return;
        }
        msgCanSendCheck();
        if (mIsCanSend) {
            mSendModel.relationUpdateMessage(mMyTmail, mTalkerTmail, myCardInfoBean.getCardId(), myCardInfoBean.getTitle(), myCardInfoBean.getAvatar());
        }
    }

    /**
     * Same batch pattern as sendImgs: one permission check, no per-item send, then one deferred
     * send of the first message of each result.
     */
    public List<CTNMessage> sendFiles(List<CommonBody.FileBody> fileInfos) {
        if (null == fileInfos || fileInfos.size() == 0) {
            return null;
        }
        msgCanSendCheck();
        List<CTNMessage> listTmp = new ArrayList<>();
        List<CTNMessage> listChatMessage = new ArrayList<>();
        for (CommonBody.FileBody fileBody : fileInfos) {
            MessageBody messageBody = buildChatFile(fileBody);
            List<CTNMessage> list = handleMessage(buildTNMessage(messageBody), false);
            if (null != list) {
                listTmp.addAll(list);
                listChatMessage.add(list.get(0));
            }
        }
        if (mIsCanSend) {
            sendMessages(listChatMessage);
        }
        return listTmp;
    }

    /**
     * Sets status 2 on the caller's own FileBody and returns it, so the bodies in the list given
     * to sendFiles are changed in place.
     */
    private CommonBody.FileBody buildChatFile(CommonBody.FileBody fileInfo) {
        if (null == fileInfo) {
            return null;
        }
        fileInfo.setStatus(2);
        return fileInfo;
    }

    private BizBody.IMNoticeBody buildChatIMNoticeBody(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        BizBody.IMNoticeBody noticeInfo = new BizBody.IMNoticeBody();
        noticeInfo.setText(str);
        return noticeInfo;
    }

    /**
     * Builds a notice message addressed for the current chat, but does not stamp, send or save it.
     */
    public TNMessage buildChatIMNotice(String str) {
        MessageBody noticeInfo = buildChatIMNoticeBody(str);
        TNMessage.Builder bulider = buildTNMessage(noticeInfo);
        return bulider.build();
    }

    /**
     * Finishes a builder into a TNMessage with routing, sender, push flag, status and timestamp.
     * Status is 1 when sending is allowed and 3 when not; image, file, video and voice messages
     * also get 3 when the network is down, whatever the permission. The timestamp is in whole
     * seconds, so 12,345 ms becomes 12.
     */
    private TNMessage setGEContentAndSendMsg(TNMessage.Builder message) {
        if (mChatType == MsgConstants.PERSONAL_NOTIFICATION_MSG) {
            message.up2App();
        }
        String senderName = ChatUtils.getTmailSuffix(mMyTmail);
        message.senderName(senderName);
        message.push(mIsPush);
        TNMessage bean = message.build();
        if (mIsCanSend) {
            bean.setSendStatus(1);
        } else {
            bean.setSendStatus(3);
        }
        // 无网络时这几类消息直接标记为发送失败
        if (!NetWorkUtils.isNetworkAvailable(TAppManager.getContext())) {
            if (bean.getContentType() == MsgConstants.MsgType.MSG_IMG
                    || bean.getContentType() == MsgConstants.MsgType.MSG_FILE
                    || bean.getContentType() == MsgConstants.MsgType.MSG_VIDEO
                    || bean.getContentType() == MsgConstants.MsgType.MSG_VOICE) {
                bean.setSendStatus(3);
            }
        }
        // The sender tmail goes into both the tmail and myTmail fields; an empty tmail leaves them
        // as the builder set them.
        if (!TextUtils.isEmpty(mMyTmail)) {
            bean.setTmail(mMyTmail);
            bean.setMyTmail(mMyTmail);
        }
        if (!TextUtils.isEmpty(mTalkerTmail)) {
            bean.setTalkerTmail(mTalkerTmail);
        }
        bean.setTimestamp(System.currentTimeMillis() / 1000);
        bean.setType(mChatType);
        bean.setSenderName(senderName);
        return bean;
    }

    /**
     * Emits the messages on a computation thread but observes on the main thread, so
     * mSendModel.sendMessage runs on the main thread once per message, in list order; errors reach
     * the empty onError and are dropped.
     */
    private void sendMessages(List<CTNMessage> beans) {
        if (null == beans || beans.size() == 0) {
            return;
        }
        Observable.from(beans).subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<CTNMessage>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(CTNMessage bean) {
                        mSendModel.sendMessage((TNMessage) bean);
                    }
                });
    }

    /**
     * Re-sends an existing message: it is rebuilt for the current chat and takes the full
     * handleMessage path, with a permission check and an immediate send. A voice message also
     * clears the placeholder so the next recording starts fresh.
     */
    public List<CTNMessage> sendMessage(CTNMessage bean) {
        if (bean == null || bean.getMsgBody() == null) {
            IMLog.log_e("MessageSender", "buildSendMessage bean is null");
            return null;
        }
        TNMessage.Builder bulider = buildTNMessage(bean);

        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_VOICE:
                clearEmptyVoice();
                break;
        }

        return handleMessage(bulider, true);
    }

    /**
     * Single chats address the builder with both tmails plus the recipient id; every other chat
     * type uses only the own tmail and the recipient id.
     */
    private TNMessage.Builder buildTNMessage(MessageBody message) {
        TNMessage.Builder bulider = null;
        if (mChatType == MsgConstants.CHAT_SINGLE_MSG) {
            bulider = new TNMessage.Builder(mMyTmail, mTalkerTmail, mToUserId);
        } else {
            bulider = new TNMessage.Builder(mMyTmail, mToUserId);
        }
        bulider.content(message);
        return bulider;
    }

    /**
     * Copies an existing message into a new builder, re-targets it to the current chat's
     * addressing, and sets its content back to the same body.
     */
    private TNMessage.Builder buildTNMessage(CTNMessage message) {
        TNMessage.Builder bulider = new TNMessage.Builder(message);
        if (mChatType == MsgConstants.CHAT_SINGLE_MSG) {
            bulider.buildSingleMessage(mMyTmail, mTalkerTmail, mToUserId);
        } else {
            bulider.buildGroupMessage(mMyTmail, mToUserId);
        }
        bulider.content(message.getMsgBody());
        return bulider;
    }

    /**
     * A null body, for example from a builder given empty input, ends here with a null result.
     */
    private List<CTNMessage> handleMessage(MessageBody message) {
        if (null == message) {
            return null;
        }
        return handleMessage(buildTNMessage(message), true);
    }

    /**
     * With isUpdateDb true this runs the permission check and, if sending is allowed, sends at
     * once; batch callers pass false to skip both and send later. When blocked, the message and a
     * notice from mSendErrorDesc, stamped one second later so it sorts after, are saved locally
     * and registered as sessions whatever isUpdateDb is. The list holds the message first and any
     * notice second, which the batch callers rely on.
     */
    private List<CTNMessage> handleMessage(TNMessage.Builder tnMessage, boolean isUpdateDb) {
        if (null == tnMessage) {
            return null;
        }
        if (isUpdateDb) {
            msgCanSendCheck();
        }
        List<CTNMessage> listChatMessage = new ArrayList<>();

        TNMessage chatMessage = setGEContentAndSendMsg(tnMessage);
        listChatMessage.add(chatMessage);
        if (mIsCanSend) {
            // Fills the recipient id only if it is still empty, which changes it only for group
            // and personal notification chats; the message built above keeps the id it already
            // had.
            if (TextUtils.isEmpty(mToUserId)) {
                setChatUserId();
            }
            if (isUpdateDb) {
                mSendModel.sendMessage(chatMessage);
            }
        } else {
            if (!TextUtils.isEmpty(mSendErrorDesc)) {
                CTNMessage chatMessageSys = setGEContentAndSendMsg(buildTNMessage(buildChatIMNoticeBody(mSendErrorDesc)));
                chatMessageSys.setTimestamp(chatMessage.getTimestamp() + 1);
                listChatMessage.add(chatMessageSys);
            }
            if (mIsMyCard) {
                for (CTNMessage msg : listChatMessage) {
                    saveMessage(msg);
                    new BusinessNoticeModel().addSession(msg);
                }
            }
        }
        return listChatMessage;
    }

    /**
     * Only group and personal notification chats get a recipient id, copied from the talker tmail;
     * the single-chat branch leaves it unchanged.
     */
    private void setChatUserId() {
        switch (mChatType) {
            case MsgConstants.CHAT_SINGLE_MSG:
                if (TextUtils.isEmpty(mTalkerTmail)) {
                }
                break;
            case MsgConstants.CHAT_GROUP_MSG:
                mToUserId = mTalkerTmail;
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                mToUserId = mTalkerTmail;
                break;
        }
    }

    /**
     * A single chat is blocked only when there is no talker tmail. A group chat asks the member
     * model whether the own tmail still belongs to the group, and it turns push on. Other chat
     * types keep whatever the flag already holds.
     */
    private void msgCanSendCheck() {
        switch (mChatType) {
            case MsgConstants.CHAT_SINGLE_MSG:
                if (TextUtils.isEmpty(mTalkerTmail)) {
                    mIsCanSend = false;
                }
                break;
            case MsgConstants.CHAT_GROUP_MSG:
                mIsPush = true;
                mIsCanSend = new ChatGroupMemberModel().isChatGroupMember(mMyTmail, mTalkerTmail);
                break;
        }
    }

    /**
     * Prepares the message with MsgUtils, then stores it by chat type: single chats always, group
     * chats only while still a member, personal notification chats through the robot model; other
     * types are not stored.
     */
    private void saveMessage(CTNMessage bean) {
        if (null == bean) {
            return;
        }
        MsgUtils.buildSendMessageBean(bean);

        switch (mChatType) {
            case MsgConstants.CHAT_SINGLE_MSG:
                new ChatBaseModel().addChatMsg(bean);
                break;
            case MsgConstants.CHAT_GROUP_MSG:
                if (new ChatGroupMemberModel().isChatGroupMember(mMyTmail, mTalkerTmail)) {
                    new ChatBaseModel().addChatMsg(bean);
                }
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                ChatRebotModel model = new ChatRebotModel();
                model.addRebotMsg(bean);
                break;
        }
    }
}
