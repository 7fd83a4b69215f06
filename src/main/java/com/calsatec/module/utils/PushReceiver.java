package com.calsatec.module.utils;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.text.TextUtils;

import com.email.t.message.R;
import com.syvero.tutils.TAppManager;
import com.calsatec.chat.bean.TNPGroupChat;
import com.calsatec.chat.model.ChatGroupMemberModel;
import com.calsatec.chat.utils.ChatUtils;
import com.calsatec.chat.view.ChatFragment;
import com.calsatec.common.SingleFragmentActivity;
import com.calsatec.common.base.callback.ModelListener;
import com.calsatec.common.util.IMContextUtils;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.module.TmailModel;
import com.calsatec.module.view.TmailTransitActivity;
import com.calsatec.notification.model.BusinessNoticeModel;
import com.calsatec.sdk.body.MessageBody;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.chat.DataProvider;
import com.calsatec.sdk.message.CTNMessage;
import com.calsatec.sdk.message.Feed;
import com.calsatec.sdk.message.MessageDocker;
import com.calsatec.sdk.message.TmailDetail;
import com.calsatec.sdk.message.TmailRelation;

import java.util.List;

/**
 * 消息接收 Broadcast Receiver
 *
 */

public class PushReceiver extends BroadcastReceiver {

    public static final String TAG = "PushReceiver";

    public static final int PUSH_SINGLE_INTENT = 1000;
    public static final int PUSH_GROUP_INTENT = 1001;
    public static final int PUSH_NOTICE_INTENT = 1002;
    public static final int PUSH_REBOT_INTENT = 1004;
    public static final int PUSH_URL_INTENT = 1005;
    public static final int PUSH_COMMON_INTENT = 1005;
    public static final String PUSH_CHAT_MSG = "pushChatMsg";
    public static final String PUSH_TITLE = "title";
    public static final String PUSH_AVATAR_ID = "avatarId";
    public static final String PUSH_MY_FEED_ID = "myFeedId";
    public static final String PUSH_TALKER = "talker";
    public static final String PUSH_CONTENT = "content";
    public static final String PUSH_INTENT_TYPE = "pushIntentType";

    public static final String PUSH_INTENT_PROTOCOL_PATH = "protocolPath";
    public static final String PUSH_INTENT_PROTOCOL_PARAM = "protocolParam";


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        Boolean isShowNotice = SharedPreferencesUtil.getInstance().getObject("isShowNotice", Boolean.class);
        if(isShowNotice!=null && !isShowNotice){//全局开关
            return;
        }
        //是否显示消息内容
        Boolean isShowDetail = SharedPreferencesUtil.getInstance().getObject("isShowDetail", Boolean.class);
        final boolean isShowDetailMsg = isShowDetail==null?true:isShowDetail;
        if (TextUtils.equals(action, String.format(context.getString(R.string.im_push_msg_action), context.getPackageName()))) {
            CTNMessage bean = (CTNMessage) intent.getSerializableExtra(PUSH_CHAT_MSG);
            if (bean == null) {
                IMLog.log_i(TAG, "msg or pushInfo is null");
                return;
            }
            switch (bean.getType()) {//消息类型type
                case MsgConstants.CHAT_SINGLE_MSG://单聊
                    TmailRelation relation = DataProvider.getTmailRelation(bean.getTo(), bean.getFrom());
                    if(relation!=null && (relation.getRelationValue() & 8) == 8){
                        return;
                    }
                    boolean isCancel = handleSoundAndShake(context, bean.getSessionId());
                    //应用在前台时，直接返回(处理完声音和震动)
                    if (isCancel) {
                        return;
                    }
                    if (isShowDetailMsg) {
                        showSingleChatNotify(bean);
                    } else {
                        hideDetailContentMsgNotification(context);
                    }
                    break;
                case MsgConstants.CHAT_GROUP_MSG://群聊
                    TNPGroupChat groupChatInfo = new ChatGroupMemberModel().getGroupChatInfoFromDB(bean.getTo());
                    if(groupChatInfo != null){
                        String myMemberTmail = groupChatInfo.getMyMemberTmail();
                        TmailRelation groupTmailRelation = DataProvider.getTmailRelation(myMemberTmail, bean.getTo());
                        boolean groupIsIgnore = groupTmailRelation != null && (groupTmailRelation.getRelationValue() & 8) == 8;
                        boolean isIgnore = false;

                        if(groupIsIgnore){
                            if(bean.getAtType() == 1){  //@所有人
                                isIgnore = false;
                            }else if(bean.getAtType() == 2 && bean.getAtFeeds()!= null){//@我
                                List<Feed> feedList = bean.getAtFeeds();
                                boolean isContain = false;
                                for (Feed feed : feedList){
                                    if(TextUtils.equals(myMemberTmail, feed.getFeedId())){
                                        isContain = true;
                                        break;
                                    }
                                }
                                if(isContain){
                                    isIgnore = false;
                                }else {
                                    isIgnore = true;
                                }
                            } else {
                                isIgnore = true;
                            }
                        } else {
                            isIgnore = false;
                        }

                        //群免打扰,且不是@我的消息就停止处理
                        if(isIgnore){
                            return;
                        }

                        boolean isCancel1 = handleSoundAndShake(context, bean.getTo());
                        //应用在前台时，直接返回(处理完声音和震动)
                        if (isCancel1) {
                            return;
                        }
                        if (isShowDetailMsg) {
                            String pushDetail = null;
                            if(bean.getAtType()>0 && !TextUtils.isEmpty(bean.getSenderName())){
                                pushDetail = context.getString(R.string.push_group_at_hint,bean.getSenderName());
                            }
                            showGroupChatNotify(bean,pushDetail,myMemberTmail,groupChatInfo.getGroupName(),groupChatInfo.getGroupChatHeadImage());
                        } else {
                            hideDetailContentMsgNotification(context);
                        }
                    }
                    break;
                case MsgConstants.PERSONAL_NOTIFICATION_MSG://公众号
                    boolean isCancel2 = handleSoundAndShake(context, bean.getSessionId());
                    //应用在前台时，直接返回(处理完声音和震动)
                    if (isCancel2) {
                        return;
                    }
                    if (isShowDetailMsg) {
                        showNoticeNotify(bean);
                    } else {
                        hideDetailContentMsgNotification(context);
                    }
                    break;
            }
        } else if (!TextUtils.isEmpty(intent.getStringExtra(PUSH_INTENT_PROTOCOL_PATH))) {
            //普通跳转协议
            boolean isCancel = handleSoundAndShake(context, null);
            //应用在前台时，直接返回(处理完声音和震动)
            if (isCancel) {
                IMLog.log_i(TAG, "application is foreground,not push");
                return;
            }
            if (isShowDetailMsg) {
                showCommonNotification(intent.getStringExtra(PUSH_INTENT_PROTOCOL_PATH), intent.getStringExtra(PUSH_INTENT_PROTOCOL_PARAM)
                        , intent.getStringExtra(PUSH_TITLE), intent.getStringExtra(PUSH_AVATAR_ID), intent.getStringExtra(PUSH_CONTENT));
            } else {
                hideDetailContentMsgNotification(context);
            }
        }
    }

    /**
     * 接收单聊消息
     */
    private void showSingleChatNotify(final CTNMessage bean) {

        String[] tmailRNT = ChatUtils.getTmailRNT(bean.getTo(), bean.getFrom());
        if(tmailRNT != null ){
            showChatNotification("", bean.getTo(), bean.getFrom(), tmailRNT[0], tmailRNT[1], tmailRNT[0], bean);
        } else {
            TmailModel.getInstance().queryTmailDetail(bean.getFrom(), new ModelListener<TmailDetail>() {
                @Override
                public void onSuccess(TmailDetail data) {
                    showChatNotification("", bean.getTo(), bean.getFrom(), data.getNickname(), data.getAvatar(), data.getNickname(), bean);
                }

                @Override
                public void onFail(int errorCode, String errorStr) {
                }
            });
        }
    }


    /**
     * 接收群聊
     *
     */
    private void showGroupChatNotify(final CTNMessage bean,String pushDetail,String myTmail,String groupChatName,String imgId) {
        String senderTitle = null;
        if(!TextUtils.isEmpty(myTmail)){
            String[] tmailRNT = ChatUtils.getTmailRNT(myTmail, bean.getFrom());
            if (tmailRNT != null) {
                senderTitle = tmailRNT[0];
            }
        }
        if(TextUtils.isEmpty(senderTitle)){
            senderTitle = bean.getSenderName();
        }
        showChatNotification(pushDetail, myTmail, bean.getTo(), groupChatName, imgId, senderTitle, bean);
    }

    /**
     * 更新角标，播放声音，震动
     *
     * @return 应用是否在前台
     */
    private boolean handleSoundAndShake(final Context context, String sessionId) {
        boolean isUnShowMsg = false;
        boolean isForeground = MessageDocker.getInstance().isAppForeground();
        if (isForeground) {
            IMLog.log_i(TAG, "application is foreground,not push");
            isUnShowMsg = true;
            //当前界面即为该会话的聊天界面时，不播放声音和震动
            Activity activity = TAppManager.getCurrentActivity();
            if (activity instanceof SingleFragmentActivity) {
                SingleFragmentActivity curAct = (SingleFragmentActivity) activity;
                if (curAct.getCurrentFragment() instanceof ChatFragment
                        && TextUtils.equals(sessionId, ((ChatFragment) curAct.getCurrentFragment()).getSessionId())) {
                    return isUnShowMsg;
                }
            }

        } else {
            MessageModel.getInstance().updateAppBadgeNum();
        }
        Boolean isVoice = SharedPreferencesUtil.getInstance().getObject("messageVoice", Boolean.class);
        if (isVoice == null || isVoice) {//声音提示
            SoundManager.getInstance().playPromitReceMsgVoice(context);
        }
        Boolean isVibrate = SharedPreferencesUtil.getInstance().getObject("messageVibrate", Boolean.class);

        if (isVibrate == null || isVibrate) {//震动提示
            SoundManager.getInstance().vibrate(context);
        }
        return isUnShowMsg;
    }
     /**
     * 接收公众号消息
     */
    private void showNoticeNotify(CTNMessage bean) {
        MessageBody messageBody = bean.getMsgBody();
        if (messageBody instanceof NoticeBody) {
            NoticeBody noticeBody = (NoticeBody) messageBody;
            String iconId = null;
            boolean secretary = false;
            String title = noticeBody.getSubCatalog();
            //通知点击事件
            Intent noticeIntent = new Intent();
            noticeIntent.setClass(IMContextUtils.getAppContext(), TmailTransitActivity.class);
            //如果toon协议或跳转url的中的一项有值，直接跳转，如果都没有，进入对话界面
            if(!TextUtils.isEmpty(noticeBody.getToonUrl())
                    || !TextUtils.isEmpty(noticeBody.getUrl())){
                noticeIntent.putExtra(PUSH_INTENT_TYPE, PUSH_URL_INTENT);
                noticeIntent.putExtra("url", TextUtils.isEmpty(noticeBody.getToonUrl())?noticeBody.getUrl():noticeBody.getToonUrl());
            }else{
                noticeIntent.putExtra(PUSH_INTENT_TYPE, PUSH_REBOT_INTENT);
                noticeIntent.putExtra(PUSH_TALKER, bean.getFrom());
                noticeIntent.putExtra(PUSH_TITLE, title);
                noticeIntent.putExtra("secretary", secretary);
            }
            NotificationUtils.getInstance().showChatNotify(2, title, iconId, messageBody.getPushInfo(), noticeIntent, bean.getCatalogId(), 1);
        }
    }

    /**
     * 通知栏显示消息
     */
    private void showChatNotification(String pushDetail, String myTmailId
            , String otherTmailId, String name, String imgId, String rnt, CTNMessage bean) {
        int pushIntentType = 0;
        switch (bean.getType()) {
            case MsgConstants.CHAT_SINGLE_MSG:
                pushIntentType = PUSH_SINGLE_INTENT;
                break;
            case MsgConstants.CHAT_GROUP_MSG:
                pushIntentType = PUSH_GROUP_INTENT;
                break;
            default:
                return;//数据错误，停止处理
        }
        //未读消息数从数据库读取
        int count;
        String chatId = bean.getSessionId();
        if (Build.BRAND.toLowerCase().contains("huawei")) {//适配华为桌面
            count =  new BusinessNoticeModel().getSessionUnReadCount(null);
            IMContextUtils.setHuaWeiCorner(count);
        }
        //未读消息数量从该会话中取
        int unReadMessage = new BusinessNoticeModel().getUnReadMessageCount(chatId);
        count = unReadMessage;
        //处理展示内容 标题  内容
        StringBuilder content = new StringBuilder("");
        if(count>1){
            content.append("[").append(count).append("条]");
        }
        content.append(rnt).append(":");
        if (!TextUtils.isEmpty(pushDetail)) {
            content.append(pushDetail);
        } else if (bean.getMsgBody() != null) {
            content.append(bean.getMsgBody().getPushInfo());
        } else {
            content.append("");
        }

        //消息通知点击事件 跳转到聊天界面
        Intent noticeIntent = new Intent();
        noticeIntent.setClass(IMContextUtils.getAppContext(), TmailTransitActivity.class);
        noticeIntent.putExtra(PUSH_INTENT_TYPE, pushIntentType);
        noticeIntent.putExtra(PUSH_MY_FEED_ID, myTmailId);
        noticeIntent.putExtra(PUSH_TALKER, otherTmailId);
        NotificationUtils.getInstance().showChatNotify(3, name, imgId, content.toString(), noticeIntent, chatId.hashCode(), unReadMessage);
    }

    /**
     * url跳转协议
     */
    private void showCommonNotification(String path, String param, String name, String icon, String content) {

        //华为桌面角标数从数据库读取
        int count = 1;
        if (Build.BRAND.toLowerCase().contains("huawei")) {//适配华为桌面
            count = new BusinessNoticeModel().getSessionUnReadCount(null);
            IMContextUtils.setHuaWeiCorner(count);
        }

        //消息通知点击事件 跳转到协议页面
        Intent noticeIntent = new Intent();
        noticeIntent.setClass(IMContextUtils.getAppContext(), TmailTransitActivity.class);
        noticeIntent.putExtra(PUSH_INTENT_TYPE, PUSH_COMMON_INTENT);
        noticeIntent.putExtra(PUSH_INTENT_PROTOCOL_PATH, path);
        noticeIntent.putExtra(PUSH_INTENT_PROTOCOL_PARAM, param);
        NotificationUtils.getInstance().showChatNotify(3, name, icon, content, noticeIntent, path.hashCode(), 1);
    }

    /**
     * 不显示消息详情时，只通知未读消息条数
     */
    private void hideDetailContentMsgNotification(final Context context) {
        String appName = context.getApplicationInfo().name;
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        if (applicationInfo != null) {
            CharSequence labelRes = context.getPackageManager().getApplicationLabel(applicationInfo);
            appName = labelRes.toString();
        }
        if (TextUtils.isEmpty(appName)) {
            IMLog.log_i(TAG, "can not get app title info,default title toon");
            appName = "tmail";
        }
        String content;
        int unReadMessage = new BusinessNoticeModel().getSessionUnReadCount(null);
        content = context.getString(R.string.push_receiver_rec_msg_count,String.valueOf(unReadMessage > 0?unReadMessage:1));
        if (Build.BRAND.toLowerCase().contains("huawei")) {
            IMContextUtils.setHuaWeiCorner(unReadMessage);
        }
        Intent noticeIntent = new Intent();
        noticeIntent.setClass(context, TmailTransitActivity.class);

        NotificationUtils.getInstance().showChatNotify(2, appName, null, content.toString(), noticeIntent,
                4, unReadMessage);
    }
}
