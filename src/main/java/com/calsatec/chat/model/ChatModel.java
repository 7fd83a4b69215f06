/*
 * Coordinates the chat screen's non-view work: deleting a conversation's stored data, opening
 * related screens (chat, settings, report, files, preview, relay and group join), showing the
 * confirm dialog before a message is forwarded, and sending a message. Most navigation goes
 * through MessageModel's fragment openers with a Bundle or extras keyed by strings that the
 * receiving screens read. The send dialog combines three things: a target header (group or
 * person), a type-specific preview of the message filled in by showMessageView, and placeholder
 * image configs. The class holds no fields, so calls can come in any order.
 */
package com.calsatec.chat.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.toon.imageloader.ToonDisplayImageConfig;
import com.syvero.toon.imageloader.ToonImageScaleType;
import com.syvero.toon.scan.utils.RxBus;
import com.syvero.tutils.ui.ScreenUtil;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.contract.ChatContract;
import com.calsatec.chat.customviews.ForwardMsgDialog;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.utils.MessageSender;
import com.calsatec.chat.utils.RefreshChatActivityEvent;
import com.calsatec.chat.utils.dialog.ChatDialogListener;
import com.calsatec.chat.view.ChatFilePreviewActivity;
import com.calsatec.chat.view.ChatGroupJoinByQrCodeFragment;
import com.calsatec.chat.view.ChatGroupOperateFragment;
import com.calsatec.chat.view.ChatRelayAndShareFragment;
import com.calsatec.chat.view.ChatReportActivity;
import com.calsatec.chat.view.ChatResourcesActivity;
import com.calsatec.chat.view.ChatSingleOperateFragment;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.utils.MessageThumbUtils;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.BizBody;
import com.calsatec.sdk.body.CommonBody;
import com.calsatec.sdk.message.CTNMessage;

import java.io.File;
import java.util.List;

/**
 * 聊天界面Model接口
 */
public class ChatModel implements ChatContract.Model {

    /**
     * Deletes local data by chat type. Group chats drop only the group record. Other types clear
     * the stored messages and the session for the pair. When the talker is missing but the user's
     * own address is known, this instead wipes every group, message and session tied to that
     * address.
     */
    @Override
    public void deleteChatInfo(int chatType, String talkerTmail, String myTmail) {
        ChatGroupMemberModel groupModel = new ChatGroupMemberModel();
        ChatBaseModel chatBaseModel = new ChatBaseModel();
        BusinessNoticeModel sessionModel = new BusinessNoticeModel();
        switch (chatType) {
            case MsgConstants.CHAT_GROUP_MSG:
                groupModel.deleteGroupByGroupTmail(talkerTmail);
                break;
            default:
                // An empty value and the literal "-1" both count as "no address", for the user and
                // for the talker alike.
                boolean isEmptyMyFeedId = TextUtils.isEmpty(myTmail) || TextUtils.equals("-1", myTmail);
                boolean isEmptyFollowId = TextUtils.equals("-1", talkerTmail) || TextUtils.isEmpty(talkerTmail);
                if (isEmptyMyFeedId || isEmptyFollowId) {
                    // Only the talker is missing here: clean up everything owned by myTmail. If
                    // myTmail is missing as well, nothing is deleted.
                    if(!isEmptyMyFeedId) {
                        List<String> groupIds = groupModel.getGroupTmailsByMemberTmailFromDB(myTmail);
                        if (groupIds != null && groupIds.size() > 0) {
                            for (String groupChatId : groupIds) {
                                groupModel.deleteGroupByGroupTmail(groupChatId);
                            }
                        }
                        chatBaseModel.clearChatMessageByMyTmail(myTmail);
                        sessionModel.deleteSessionByTmail(myTmail);
                    }
                } else {
                    // Both addresses are valid, so deletion is scoped to the single session id
                    // derived from the chat type and the two addresses.
                    String sessionId = ChatUtils.getSession(chatType, myTmail, talkerTmail);
                    chatBaseModel.clearChatMessage(sessionId, talkerTmail, myTmail, chatType);
                    sessionModel.deleteSession(sessionId);
                }
                break;
        }


    }

    @Override
    public void openGroupDynamicsActivity(Activity activity, String myTmail, String talkerTmail) {
        // Opens the chat fragment with the literal chat type 50 and backType 1 rather than a
        // caller-supplied type.
        MessageModel.getInstance().openChatFragment(activity, "", myTmail, talkerTmail,
                50, 1);
    }

    @Override
    public void openChatRebotActivity(Activity activity, String myTmail, String talkerTmail) {
        MessageModel.getInstance().openChatFragment(activity, "", myTmail, talkerTmail,
                MsgConstants.PERSONAL_NOTIFICATION_MSG, 1);
    }

    @Override
    public void openChatReportActivity(Activity activity, String myTmail, String talkerTmail, int chatType, int requestCode) {
        Intent intent = new Intent(activity, ChatReportActivity.class);
        intent.putExtra("myTmail", myTmail);
        intent.putExtra("talkerTmail", talkerTmail);
        intent.putExtra("chatType", chatType);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Does nothing when talkerTmail is empty. Otherwise it looks up which of the user's own
     * addresses is linked to the group. A member is sent straight into the group chat; anyone else
     * gets the join screen, with myTmail recorded as the invite source.
     */
    @Override
    public void joinAndOpenChatGroupActivity(Activity activity, String myTmail, String talkerTmail, int backType) {
        if (!TextUtils.isEmpty(talkerTmail)) {
            ChatGroupMemberModel groupModel = new ChatGroupMemberModel();
            // The identity used for the chat comes from the group's stored data, not from the
            // myTmail argument. myTmail is used only as the invite source below.
            String currentFeedId = groupModel.getMyTmailByGroupTmail(talkerTmail);
            if (groupModel.isChatGroupMember(currentFeedId, talkerTmail)) {
                MessageModel.getInstance().openChatFragment(activity, "", currentFeedId, talkerTmail,
                        MsgConstants.CHAT_GROUP_MSG, backType);
            } else {
                Bundle bundle = new Bundle();
                bundle.putString("group_tmail", talkerTmail);
                bundle.putString(ChatGroupJoinByQrCodeFragment.INVITE_SOURCE_TMAIL, myTmail);
                bundle.putInt(ChatGroupJoinByQrCodeFragment.JOIN_CHAT_GROUP_TYPE,
                        1);
                MessageModel.getInstance().openSingleFragment(activity, "", bundle, ChatGroupJoinByQrCodeFragment.class);
            }
        }
    }

    /**
     * Picks the group settings fragment for group chats and the single-chat settings fragment for
     * every other type. requestAction is passed through to the opener.
     */
    @Override
    public void openChatSettingActivity(Context context, int chatType, String myTmail, String talkerTmail, String requestAction) {
        Bundle bundle = new Bundle();
        bundle.putString("myTmail", myTmail);
        bundle.putString("talkerTmail", talkerTmail);
        MessageModel.getInstance().openSingleFragment(context, "", requestAction, bundle,
                chatType == MsgConstants.CHAT_GROUP_MSG ? ChatGroupOperateFragment.class : ChatSingleOperateFragment.class);
    }

    @Override
    public void openChatFilesActivity(Activity activity, String talkerTmail, String myTmail, int chatType) {
        Intent it = new Intent(activity, ChatResourcesActivity.class);
        it.putExtra("talkerTmail", talkerTmail);
        it.putExtra("myTmail", myTmail);
        it.putExtra("chatType", chatType);
        activity.startActivity(it);
    }

    @Override
    public void openFilePreviewActivity(Activity activity, CTNMessage msgBean) {
        Intent it = new Intent(activity, ChatFilePreviewActivity.class);
        it.putExtra("message_bean", msgBean);
        activity.startActivity(it);
    }

    @Override
    public void openChatSendList(Activity activity, String myTmail, CTNMessage bean, boolean isOpenChat, int requestCode) {
        // Opens the relay/share picker in RELAY mode with the message to forward. isOpenChat is
        // passed along for the picker to read.
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatMsg", bean);
        bundle.putString("myTmail", myTmail);
        bundle.putSerializable("sendType", ChatRelayAndShareFragment.SendType.RELAY);
        bundle.putBoolean("isOpenChat", isOpenChat);

        MessageModel.getInstance().openSingleFragment(activity, "", bundle, ChatRelayAndShareFragment.class);
    }

    /*******************************************消息发送***********************************************/

    @Override
    public void showSendMessageDialog(Activity activity, String title, int chatType, String myTmail, String talkerTmail, CTNMessage bean, final ChatDialogListener listener, String... receiverFeedIds) {
        // Header content depends on the chat type. Groups read name and avatar from the local
        // group record and fall back to empty strings when it is missing. Other chats take name
        // and avatar from ChatUtils.getTmailRNT.
        ForwardMsgDialog.ForwardMsgDialogBean sendBean = new ForwardMsgDialog.ForwardMsgDialogBean(activity.getApplicationContext());
        sendBean.setBtnLeftContent(activity.getString(R.string.cancel));
        sendBean.setBtnRightContent(activity.getString(R.string.chat_send_button_title));
        sendBean.setBtnLeftTextColor(activity.getResources().getColor(R.color.c25));
        sendBean.setBtnRightTextColor(activity.getResources().getColor(R.color.c25));
        sendBean.setTvOperator(title);
        // Placeholder drawable for the avatar while it loads, when its URL is empty, or when
        // loading fails. It matches the header kind chosen below.
        int optionAvatar;
        switch (chatType) {
            case MsgConstants.CHAT_GROUP_MSG:
                TNPGroupChat groupChat = new ChatGroupMemberModel().getGroupChatInfoFromDB(talkerTmail);
                sendBean.setUrlAvatar(groupChat != null ? groupChat.getGroupChatHeadImage() : "");
                sendBean.setTvName(groupChat != null ? groupChat.getGroupName() : "");
                sendBean.setAvatarType(1);
                optionAvatar = R.drawable.default_head_chatgroup;
                break;
            default:
                // info[0] supplies the display name and info[1] the avatar URL.
                String[] info = ChatUtils.getTmailRNT(myTmail, talkerTmail);
                sendBean.setUrlAvatar(info[1]);
                sendBean.setTvName(info[0]);
                sendBean.setAvatarType(4);
                optionAvatar = R.drawable.default_head_person132;
                break;
        }
        showMessageView(bean, sendBean);

        // Share messages show a link icon as the picture placeholder; every other content type
        // uses the generic image placeholder.
        int optionPic;
        switch (bean.getContentType()) {
            default:
                optionPic = R.drawable.chat_img_default;
                break;
            case MsgConstants.MsgType.MSG_SHARE:
                optionPic = R.drawable.chat_share_url_icon;
                break;
        }

        ToonDisplayImageConfig avatarConfig = new ToonDisplayImageConfig.Builder()
                .showImageOnLoading(optionAvatar)
                .showImageForEmptyUri(optionAvatar)
                .showImageOnFail(optionAvatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .build();
        // Unlike the avatar config, the picture config is handed to the dialog as an unbuilt
        // Builder. It decodes as RGB_565 and scales to the exact target size.
        ToonDisplayImageConfig.Builder builder = new ToonDisplayImageConfig.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(optionPic)
                .showImageForEmptyUri(optionPic)
                .showImageOnFail(optionPic)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ToonImageScaleType.EXACTLY)
                .considerExifParams(true);

        // The dialog buttons forward to the caller's listener. The right button ("send") triggers
        // onConfirmListener and the left button triggers onCancelListener.
        ForwardMsgDialog dialog = ForwardMsgDialog.createSendDialog(activity, sendBean, avatarConfig, builder,
                new ForwardMsgDialog.DialogViews_ask() {
                    @Override
                    public void doOk() {
                        listener.onConfirmListener();
                    }

                    @Override
                    public void doCancel() {
                        listener.onCancelListener();
                    }

                    // Dismissal by other means calls neither listener callback.
                    @Override
                    public void doDismiss() {
                    }
                });
        dialog.show();
    }

    /**
     * Fills the dialog's preview area according to the message content type. If the message or its
     * body is null, the bean is left untouched, and content types not listed here add no preview.
     * Each case casts the body to the class that matches its content type.
     */
    private void showMessageView(CTNMessage bean, ForwardMsgDialog.ForwardMsgDialogBean sendBean) {
        if (bean == null || bean.getMsgBody() == null) {
            return;
        }
        switch (bean.getContentType()) {
            case MsgConstants.MsgType.MSG_TEXT:
                String text = ((CommonBody.TextBody) bean.getMsgBody()).getText();
                sendBean.setTvContent(text);
                break;
            case MsgConstants.MsgType.MSG_IMG:
                CommonBody.ImageBody imgInfo = (CommonBody.ImageBody) bean.getMsgBody();
                if (imgInfo == null) {
                    break;
                }
                String picUrl;
                if (!TextUtils.isEmpty(imgInfo.getThumbImagePath()) && new File(imgInfo.getThumbImagePath()).exists()) {
                    picUrl = "file://" + imgInfo.getThumbImagePath();
                } else if (!TextUtils.isEmpty(imgInfo.getBigImagePath()) && new File(imgInfo.getBigImagePath()).exists()) {
                    picUrl = "file://" + imgInfo.getBigImagePath();
                } else if (!TextUtils.isEmpty(imgInfo.getImagePath()) && new File(imgInfo.getImagePath()).exists()) {
                    picUrl = "file://" + imgInfo.getImagePath();
                } else {
                    picUrl = imgInfo.getThumbImageUrl();
                }

                imgInfo.getW();
                imgInfo.getH();
                // If no thumbnail URL is known either, a thumbnail URL is derived from the full
                // image URL when one exists; otherwise the picture stays empty.
                if (TextUtils.isEmpty(picUrl)) {
                    picUrl = imgInfo.getUrl();
                    if (picUrl != null) {
                        picUrl = MessageThumbUtils.getImgThumbUrl(picUrl);
                    }
                }
                sendBean.setUrlPicture(picUrl);
                break;
            case MsgConstants.MsgType.MSG_LOCATION:
                CommonBody.LocationBody locationBody = (CommonBody.LocationBody) bean.getMsgBody();
                // The text is a fixed bracketed label followed by the location description, or
                // just the label when the body is missing.
                StringBuilder locationText = new StringBuilder("[\u4f4d\u7f6e]");
                if (locationBody != null) {
                    locationText.append(locationBody.getDesc());
                }
                sendBean.setTvContent(locationText.toString());
                break;
            case MsgConstants.MsgType.MSG_VIDEO:
                sendBean.setVideoType(true);
                int videoW, videoH;
                CommonBody.VideoBody videoInfo = (CommonBody.VideoBody) bean.getMsgBody();
                String url = null;
                Point point = null;
                if (videoInfo != null) {
                    videoW = videoInfo.getVideoPicWidth();
                    videoH = videoInfo.getVideoPicHeight();
                    // The preview box size comes from the cover image's dimensions; see
                    // buildViewSize for how they are fitted.
                    point = buildViewSize(videoW, videoH);
                    if (!TextUtils.isEmpty(videoInfo.getVideoPicLocalPath()) && new File(videoInfo.getVideoPicLocalPath()).exists()) {
                        url = "file://" + videoInfo.getVideoPicLocalPath();
                    } else if (!TextUtils.isEmpty(videoInfo.getVideoLocalPath()) && new File(videoInfo.getVideoLocalPath()).exists()) {
                        url = "file://" + videoInfo.getVideoLocalPath();
                    } else if (!TextUtils.isEmpty(videoInfo.getVideoPicUrl())) {
                        url = MessageThumbUtils.buildVideoThumbUrl(videoInfo.getVideoUrl(), point.x, point.y);
                    }
                }
                if (point != null) {
                    sendBean.setPictureWidth(point.x);
                    sendBean.setPictureHeight(point.y);
                    sendBean.setUrlPicture(url);
                }
                break;
            case MsgConstants.MsgType.MSG_GIF:
                CommonBody.GifBody gifBody = (CommonBody.GifBody) bean.getMsgBody();
                // GIF and file previews use a fixed bracketed label plus the body's description.
                sendBean.setTvContent("[\u8868\u60c5]" + gifBody.getDesc());
                break;
            case MsgConstants.MsgType.MSG_FILE:
                CommonBody.FileBody fileBean = (CommonBody.FileBody) bean.getMsgBody();
                sendBean.setTvContent("[\u6587\u4ef6]" + fileBean.getDesc());
                break;
            case MsgConstants.MsgType.MSG_SHARE:
                BizBody.ShareBody shareBody = (BizBody.ShareBody) bean.getMsgBody();
                sendBean.setUrlPicture(shareBody.getIconUrl());
                sendBean.setTvContent(shareBody.getTitle());
                sendBean.setTvDec(shareBody.getDesc());
                break;
            case MsgConstants.MsgType.MSG_RECOMMEND:
                BizBody.RecommendBody recommendBody = (BizBody.RecommendBody) bean.getMsgBody();
                StringBuilder recText = new StringBuilder();

                // The recommend type is parsed from its string form, so a non-numeric value throws
                // NumberFormatException here. Types 1-3 render as "[title] nick", type 4 as "nick
                // desc", and any other type as an empty string.
                switch (Integer.parseInt(recommendBody.getType())) {
                    case 1:
                    case 2:
                    case 3:
                        recText.append("[" + recommendBody.getTitle() + "]");
                        recText.append(" ");
                        recText.append(TextUtils.isEmpty(recommendBody.getNick()) ? "" : recommendBody.getNick());
                        break;
                    case 4:
                        recText.append(TextUtils.isEmpty(recommendBody.getNick()) ? "" : recommendBody.getNick());
                        recText.append(" ");
                        recText.append(recommendBody.getDesc());
                        break;
                    default:
                        break;
                }
                sendBean.setTvContent(recText.toString());
                break;
        }
    }

    /**
     * Fits media of the given size into a preview box whose long side is 204dp and whose short
     * side is at least 118dp, so the aspect ratio is capped at about 204/118 ≈ 1.73. Example:
     * 400x300 has ratio 1.33, below the cap, so the box is 204dp wide and 204/1.33 ≈ 153dp tall.
     * 1000x300 has ratio 3.33, so it is clamped to 204x118dp. Square input gets a fixed 150x150dp.
     */
    private Point buildViewSize(int width, int height) {
        Point point = new Point();

        final double larger = ScreenUtil.dp2px(204) * 1.0;
        final double smaller = ScreenUtil.dp2px(118) * 1.0;
        final double maxScale = larger / smaller;

        // Division is done in doubles, so a zero dimension gives an infinite ratio and the clamped
        // box rather than an exception. If both dimensions are 0, the square branch applies.
        if (width > height) {
            double scale = width * 1.0 / height;
            if (scale < maxScale) {
                point.x = (int) larger;
                point.y = (int) (larger / scale);
            } else {
                point.x = (int) larger;
                point.y = (int) smaller;
            }
        } else if (width == height) {
            point.x = ScreenUtil.dp2px(150);
            point.y = ScreenUtil.dp2px(150);
        } else {
            // Portrait mirrors the landscape case: height becomes the 204dp side, and the width is
            // scaled down or clamped to 118dp.
            double scale = height * 1.0 / width;
            if (scale < maxScale) {
                point.x = (int) (larger / scale);
                point.y = (int) larger;
            } else {
                point.x = (int) smaller;
                point.y = (int) larger;
            }
        }

        return point;
    }

    /**
     * Sends only when both addresses are non-empty and the message is non-null. The sender's
     * resulting messages are broadcast on RxBus as a refresh event of type 1 so open chat screens
     * can update.
     */
    @Override
    public List<CTNMessage> sendMessage(int chatType, String myTmail, String talkerTmail, CTNMessage bean) {
        if (!TextUtils.isEmpty(myTmail) && !TextUtils.isEmpty(talkerTmail) && bean != null) {
            MessageSender sender = new MessageSender();
            sender.setSendInfo(chatType, myTmail, talkerTmail);
            // The id is cleared on the caller's own message object, so the caller sees the change
            // too.
            if (!TextUtils.isEmpty(bean.getMsgId())) {
                bean.setMsgId(null);
            }
            List<CTNMessage> beans = sender.sendMessage(bean);
            RefreshChatActivityEvent event = new RefreshChatActivityEvent();
            event.setRefreshType(1);
            event.setMsgBeans(beans);
            RxBus.getInstance().send(event);
        }
        // Returns null in every case; results reach listeners only through the RxBus event above.
        return null;
    }

    /**
     * Both notification chat types go to their dedicated openers. Any other type opens the regular
     * chat fragment with the given title and backType.
     */
    @Override
    public void openChatActivity(Activity activity, int chatType, String title, String myTmail, String talkerTmail, int backType) {
        switch (chatType) {
            case MsgConstants.GROUP_NOTIFICATION_MSG:
                openGroupDynamicsActivity(activity, myTmail, talkerTmail);
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                openChatRebotActivity(activity, myTmail, talkerTmail);
                break;
            default:
                MessageModel.getInstance().openChatFragment(activity, title, myTmail, talkerTmail, chatType, backType);
                break;
        }
    }

    /**
     * Same dispatch as openChatActivity, but the regular chat is opened without a title and
     * positioned by seqId. For notification types, seqId and backType are not passed on.
     */
    @Override
    public void openChatActivityBySeqId(Activity activity, int chatType, String myTmail, String talkerTmail, long seqId, int backType) {
        switch (chatType) {
            case MsgConstants.GROUP_NOTIFICATION_MSG:
                new ChatModel().openGroupDynamicsActivity(activity, myTmail, talkerTmail);
                break;
            case MsgConstants.PERSONAL_NOTIFICATION_MSG:
                new ChatModel().openChatRebotActivity(activity, myTmail, talkerTmail);
                break;
            default:
                MessageModel.getInstance().openChatFragment(activity, "", myTmail, talkerTmail, chatType, backType, seqId);
                break;
        }
    }
}
