/*
 * Builds share payloads for a forum feed and opens the share panel. shareForum records a
 * GroupShare event, then getShareBean builds a ShareBean holding one friend-share channel map.
 * That map's content URL is a generated-code address followed by a scheme link from buildUrl
 * carrying the ids as JSON. The bean then goes to ForumShareModuleRouter.openSharePanel. The
 * context passed to shareForum must be an Activity, because it is cast.
 */
package com.syvero.forum.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syvero.content.business.dependencies.bean.ToonMetaData;
import com.syvero.content.business.listener.ToonCallback;
import com.syvero.content.business.network.PhenixMeta;
import com.syvero.content.business.router.share.bean.ShareBean;
import com.syvero.content.business.router.share.bean.ShareContentBean;
import com.syvero.content.business.util.CommonConfig;
import com.syvero.forum.R;
import com.syvero.forum.bean.ShareEntryGroupBean;
import com.syvero.forum.bean.ShareEntryptBean;
import com.syvero.forum.router.ForumShareModuleRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumShareUtils {

    /**
     * Sends the feed id as feedId, forumId, groupFeedId and a one-entry list, serialized with
     * Gson, to the router. Only a success result reaches the callback.
     */
    private void getShareTrendsCode(String groupFeedId, final ToonCallback<String> callback) {
        ShareEntryptBean shareEntryptBean = new ShareEntryptBean();
        shareEntryptBean.setFeedId(groupFeedId);

        ShareEntryGroupBean group = new ShareEntryGroupBean();
        group.setFeedId(groupFeedId);
        ArrayList<ShareEntryGroupBean> list = new ArrayList<>();
        list.add(group);
        shareEntryptBean.setList(list);

        shareEntryptBean.setForumId(groupFeedId);
        shareEntryptBean.setGroupFeedId(groupFeedId);

        new ForumShareModuleRouter().generateAnonCypherText(new Gson().toJson(shareEntryptBean), new ToonCallback<String>() {
            @Override
            public void onSuccess(PhenixMeta phenixMeta, String s) {
                callback.onSuccess(phenixMeta, s);
            }
        });
    }

    /**
     * Builds the map for the contact-share channel. The visible title gets the forum_more_detail
     * string appended, while the nested ShareContentBean keeps the plain title. The
     * shareOperatorUrl route receives the context and that bean through shareOperatorParams.
     */
    protected Map<String, Object> getFriendShareMap(Context context, String feedId, String titile, String shareContent, String shareImageUrl, String contentURL) {
        HashMap<String, Object> mapToon = new HashMap<>();
        mapToon.put("shareChannel", "shareToonContact");//分享的渠道
        mapToon.put("shareContentTitle", titile+context.getString(R.string.forum_more_detail));
        mapToon.put("shareContentDescribe", shareContent);
        mapToon.put("shareContentImageUrl", shareImageUrl);
        mapToon.put("shareContentUrl", contentURL); //分享后点击分享的链接地址

        HashMap<String, Object> mapToonShareResult = new HashMap<>();
        mapToonShareResult.put("activity", context);
        ShareContentBean shareContentBean = new ShareContentBean();
        shareContentBean.setFeedId(feedId);
        shareContentBean.setShareTitle(titile);
        shareContentBean.setShareContent(shareContent);
        shareContentBean.setShareImageUrl(shareImageUrl);
        shareContentBean.setShareUrl(contentURL);
        shareContentBean.setShareType("2"); //取值"2"或者"App名称"
        mapToonShareResult.put("shareContent", shareContentBean);

        mapToon.put("shareOperatorUrl", "toon://messageProvider/openChatShareChooseActivity");
        mapToon.put("shareOperatorParams", mapToonShareResult);

        return mapToon;
    }

    /**
     * Gives GENERATE_CODE_URL followed by a qrcode/show link whose params JSON holds cardFeedId
     * and feedId; a HashMap keeps no key order in the JSON.
     */
    private String getShareContentUrl(String cardFeedId, String feedId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cardFeedId", cardFeedId);
        params.put("feedId", feedId);
        return CommonConfig.GENERATE_CODE_URL + buildUrl("qrcode", "/show", params);
    }

    /**
     * The returned bean carries one channel map, share source 7 and feedId as its share id;
     * shareTrendsCode is not read here.
     */
    public ShareBean getShareBean(Context context, String cardFeedId, String feedId, String title,
                                  String shareContent, String shareImageUrl, String shareTrendsCode){
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        StringBuilder shareContentUrl = new StringBuilder();
        shareContentUrl.append(getShareContentUrl(cardFeedId, feedId));
        Map<String, Object> friendShareMap = getFriendShareMap(context, feedId, title, shareContent, shareImageUrl, shareContentUrl.toString());
        list.add(friendShareMap);
        ShareBean bean = new ShareBean();
        bean.setList(list);
        bean.setShareSource(7);
        bean.setShareId(feedId);
        return bean;
    }
    public void shareForum(Context context, String cardFeedId, String feedId, String title,
                           String shareContent, String shareImageUrl){

        trackSharePoint(feedId, title, context.getString(R.string.sensors_forum));
        ShareBean shareBean = getShareBean(context, cardFeedId, feedId, title, shareContent, shareImageUrl, "");
        // A ClassCastException is thrown here if context is not an Activity.
        new ForumShareModuleRouter().openSharePanel((Activity) context, shareBean);
    }

    public String buildUrl(String host, String path, HashMap<String, Object> params) {
        if (TextUtils.isEmpty(host))
            return null;
        StringBuilder append;
        if (ToonMetaData.TOON_APP_TYPE != 100) {
            append = new StringBuilder("toon" + ToonMetaData.TOON_APP_TYPE + "://").append(host);
        } else {
            append = new StringBuilder("toon://").append(host);
        }
        if (path != null && path.length() > 0) {
            if (!path.startsWith("/")) {
                append.append("/");
            }
            append.append(path);
        }
        if (params.size() > 0) {
            JSONObject jsonObject = new JSONObject(params);
            append.append("?params=").append(jsonObject.toString());
        }
        return append.toString();
    }

    /**
     * Maps feedId to group_id, title to group_name and shareWay to share_type; only JSONException
     * is caught here.
     */
    private void trackSharePoint(String feedId, String title, String shareWay) {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", feedId);
            json.put("group_name", title);
            json.put("share_type", shareWay);
            ForumBuriedPointUtil.track("GroupShare", json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
