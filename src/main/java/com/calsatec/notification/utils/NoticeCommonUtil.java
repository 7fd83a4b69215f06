/*
 * Sends a tapped notice message to the screen or action that its action type asks for.
 * jumpNextPage reads the NoticeBody from the message and hands off to a private helper for each
 * type. These helpers open an app or URL page through OpenAppInfo, a wallet cashier, a frame
 * detail, a URI or a single chat, or build a post URL from the notice args. All page opening goes
 * through the MessageModel singleton, and most routes cast the context to Activity, so callers
 * must pass an Activity.
 */
package com.calsatec.notification.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.panel.bean.OpenAppInfo;
import com.calsatec.common.util.SharedPreferencesUtil;
import com.calsatec.common.util.log.IMLog;
import com.calsatec.module.MessageModel;
import com.calsatec.module.MsgConstants;
import com.calsatec.sdk.body.NoticeBody;
import com.calsatec.sdk.message.CTNMessage;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCommonUtil {
    private static final String TAG = NoticeCommonUtil.class.getSimpleName();

    public static void jumpNextPage(Context context, CTNMessage messageBean) {
        if (messageBean != null && messageBean.getMsgBody() instanceof NoticeBody) {
            NoticeBody noticeBody = (NoticeBody) messageBean.getMsgBody();
            int actionType = noticeBody.getActionType();
            // Action types that have no case here, such as 0, 4 and 8, do nothing.
            switch (actionType) {
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_URL:
                    // Passing 4 as visitType makes jumpApplication skip setting appId and set
                    // registerType to 4; the APP case below passes -1, which sets appId to the
                    // sender and leaves registerType untouched.
                    jumpApplication(context, messageBean, 4);
                    break;
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_TOONPAY_CASH:
                    MessageModel.getInstance().openWalletCashiersActivity((Activity) context, new Gson().toJson(noticeBody.getArgs()),
                            messageBean.getTo(), -1);
                    break;
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_NATIVE_FRAME:
                    //a group sender without head feed opens the group frame
                    String headFeedId = noticeBody.getHeadFeed();
                    // For example, a sender "g_5" with an empty head feed calls jumpFrame(to,
                    // "g_5"); every other case uses the head feed as the friend feed id.
                    if (!TextUtils.isEmpty(messageBean.getFrom()) && TextUtils.isEmpty(headFeedId) && messageBean.getFrom().startsWith("g_")) {
                        jumpFrame(context, messageBean.getTo(), messageBean.getFrom());
                    } else {
                        jumpFrame(context, messageBean.getTo(), headFeedId);
                    }
                    break;
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_APP:
                    jumpApplication(context, messageBean, -1);
                    break;
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_RECOMMEND_FRIEND:
                    jumpRecommendFriend(context, noticeBody.getToonUrl());
                    break;
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_SINGLE_CHAT:
                    jumpSingleChat(context, new Gson().toJson(noticeBody.getArgs()));
                    break;
                case NoticeConfig.NoticeMsgActionType.NOTICE_MSG_ACTION_TYPE_SERVER_POST:
                    sendPostToServer(messageBean);
                    break;
            }
        }
    }

    /**
     * Open a frame
     *
     * @param context
     */
    private static void jumpFrame(Context context, String myFeedID, String friendFeedID) {
        String discoverTitle = "\u901a\u77e5";
        // This branch needs an empty myFeedID and the next one needs a non-empty myFeedID, so at
        // most one page opens; with both ids empty, or with an empty myFeedID and a friend id not
        // starting with "g_", nothing opens.
        if (!TextUtils.isEmpty(friendFeedID) && friendFeedID.startsWith("g_") && TextUtils.isEmpty(myFeedID)) {
            MessageModel.getInstance().openTmailDetailActivity((Activity) context, "-1", friendFeedID, discoverTitle);
        }
        if (!TextUtils.isEmpty(myFeedID)) {
            // Here the check is for the prefix "g" alone; a match passes "-1" first and myFeedID
            // second, and friendFeedID is not used.
            if (myFeedID.startsWith("g")) {
                MessageModel.getInstance().openTmailDetailActivity((Activity) context, "-1", myFeedID, discoverTitle);
            } else {
                MessageModel.getInstance().openTmailDetailActivity((Activity) context, myFeedID, friendFeedID, discoverTitle);
            }
        }
    }

    /**
     * Jump Recommend a friend
     *
     * @param context
     */
    private static void jumpRecommendFriend(Context context, String feedVisitUrl) {
        try {
            // An empty or null URL is only logged, and exceptions from the Activity cast or from
            // opening the URI are caught and logged, so a failure here does not reach the caller.
            if (!TextUtils.isEmpty(feedVisitUrl)) {
                MessageModel.getInstance().openUri((Activity) context, feedVisitUrl);
            } else {
                IMLog.log_i(TAG, "jumpRecommendFriend url failed: url is illegal\uff1a" + feedVisitUrl);
            }
        } catch (Exception e) {
            IMLog.log_e(TAG, "jumpRecommendFriend.Exception: " + e.getMessage());
        }
    }

    /**
     * jump application
     *
     * @param context
     * @param messageBean
     */

    private static void jumpApplication(Context context, CTNMessage messageBean, int visitType) {
        if (messageBean != null && messageBean.getMsgBody() instanceof NoticeBody) {
            NoticeBody noticeBody = (NoticeBody) messageBean.getMsgBody();
            OpenAppInfo appInfo = new OpenAppInfo(messageBean.getTo(), null, noticeBody.getNameSpace(), noticeBody.getUrl(), new Gson().toJson(noticeBody.getArgs()), "\u901a\u77e5", true, 1, noticeBody.getStoreId(), noticeBody.getVersion(), "2");
            // The visitType field is always set to 1, whatever the visitType parameter is; the
            // parameter only decides appId and registerType below.
            appInfo.visitType = 1;
            if (visitType != 4) {
                appInfo.appId = messageBean.getFrom();
            }
            if (visitType >= 0) {
                appInfo.registerType = visitType;
            }
            // Starts from the map stored under "applicationCustomMap", or from an empty map when
            // none is stored; codeType is added to this map and the map is attached to appInfo,
            // but this method does not write it back to preferences.
            Map<String, Object> customMap = SharedPreferencesUtil.getInstance().getObject("applicationCustomMap", Map.class);
            if (customMap == null) {
                customMap = new HashMap();
            }
            if (!TextUtils.isEmpty(noticeBody.getUrlParams())) {
                try {
                    JSONObject urlParamJo = new JSONObject(noticeBody.getUrlParams());
                    //default code type when the params have no type
                    int codeType = 0;
                    if (urlParamJo.has("type")) {
                        // For example, urlParams {"type":3} gives codeType 3 and {} gives 0; a
                        // non-integer type or invalid JSON throws JSONException, which is logged
                        // and leaves codeType out of the map.
                        codeType = urlParamJo.getInt("type");
                    }
                    customMap.put("codeType", codeType);
                } catch (JSONException e) {
                    IMLog.log_e(TAG, e, "jumpApplication parse urlParam is failed");
                }
            } else {
                IMLog.log_i(TAG, "jump application url params is illegal\uff1a" + noticeBody.getUrlParams());
            }
            appInfo.setCustomMapping(customMap);
            MessageModel.getInstance().openAppActivity((Activity) context, appInfo);
        }
    }

    /**
     * Jump single chat
     */
    private static void jumpSingleChat(Context context, String noticeBody) {
        if (!TextUtils.isEmpty(noticeBody)) {
            try {
                // The argument holds the notice args as JSON, not the notice body; both fromFeedId
                // and toFeedId must be present, otherwise getString throws and the chat is not
                // opened.
                JSONObject jsonObject = new JSONObject(noticeBody);
                String fromFeedId = jsonObject.getString("fromFeedId");
                String toFeedId = jsonObject.getString("toFeedId");
                MessageModel.getInstance().openChatFragment(context, "", toFeedId, fromFeedId, MsgConstants.CHAT_SINGLE_MSG, 1);
            } catch (JSONException e) {
                IMLog.log_e(TAG, "jumpSingleChat.Exception:" + e.getMessage());
            }
        }
    }

    /**
     * build the server post url with the notice args
     *
     * @param messageBean
     */
    private static void sendPostToServer(CTNMessage messageBean) {
        if (messageBean != null && messageBean.getMsgBody() instanceof NoticeBody) {
            NoticeBody noticeBody = (NoticeBody) messageBean.getMsgBody();
            try {
                String webUrl = noticeBody.getUrl();
                Map<String, String> args = new HashMap<>();
                // For example, head feed "a" and recipient "b" become {"from":"a","to":"b"}
                // (HashMap order may vary), which is URL-encoded as UTF-8 and appended as the args
                // query parameter.
                args.put("from", noticeBody.getHeadFeed());
                args.put("to", messageBean.getTo());
                String downloadUrl = webUrl + "?args=" + URLEncoder.encode(new Gson().toJson(args), "UTF-8");
            } catch (Exception e) {
                IMLog.log_e(TAG, "sendPostToServer.Exception: " + e.getMessage());
            }
        }
    }
}
