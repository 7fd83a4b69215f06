/*
 * Records analytics events. Each public method packs its arguments under fixed snake_case property
 * keys in a JSONObject and passes it with a fixed event name to SensorsDataUtils through track.
 * Some methods first write a debug line through log. Every build-and-send step runs inside a catch
 * of Exception, so a failure is printed rather than thrown to the caller. With org.json, putting a
 * null value removes the key, so null arguments are left out of the event.
 */
package com.syvero.forum.utils;

import com.syvero.tlog.TLog;

import org.json.JSONObject;

/**
 * Every method is static; the class keeps no state.
 */
public class ForumBuriedPointUtil {

    //点击进入群
    public static void groupSee(String groupId, String groupName, String source) {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            // The source argument is sent under the content_id key, not under a source key.
            json.put("content_id", source);
            track("GroupSee", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击从群内调起的应用
    public static void groupOpenAppSee(String appId, String appName, String appUrl) {
        try {
            JSONObject json = new JSONObject();
            json.put("app_id", appId);
            json.put("app_name", appName);
            json.put("app_url", appUrl);
            track("GroupOpenAppSee", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击群聊按钮
    public static void groupGroupChat(String groupId, String groupName) {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            track("GroupGroupChat", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击+ 开始发布动态/信息
    public static void groupContentAdd(String groupId, String groupName, String contentType) {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            // contentType is passed through as given; no values are checked here.
            json.put("content_type", contentType);
            track("GroupContentAdd", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点赞
    public static void groupLike(String groupId, String groupName, String contentId, String likeType) {
        // Writes the debug line before building the event, so it appears even if building fails.
        log("groupLike", groupId, groupName, contentId, likeType);
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("content_id", contentId);
            // like_type carries likeType as given, e.g. a like versus an unlike is told apart only
            // by this value.
            json.put("like_type", likeType);
            track("GroupLike", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //评论点击
    public static void groupComment(String groupId, String groupName, String contentId) {
        log("groupComment", groupId, groupName, contentId);
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("content_id", contentId);
            track("GroupComment", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //动态查看
    public static void groupContentSee(String groupId, String groupName, String contentId, String contentSource) {
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("content_id", contentId);
            // content_source sits next to content_id; each of the four arguments maps to one key.
            json.put("content_source", contentSource);
            track("GroupContentSee", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //动态标签查看
    public static void groupRContentSee(String groupId, String groupName, String contentId, String rcontentId) {
        // Logs all four values; the tag content id is sent under r_content_id.
        log("groupRContentSee", groupId, groupName, contentId, rcontentId);
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("content_id", contentId);
            json.put("r_content_id", rcontentId);
            track("GroupRContentSee", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //动态的收藏按钮点击
    public static void groupContentCollection(String groupId, String groupName, String contentId) {
        // The collection and report events both log first and carry the same three keys, differing
        // only in event name.
        log("groupContentCollection", groupId, groupName, contentId);
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("content_id", contentId);
            track("GroupContentCollection", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //动态的投诉按钮点击
    public static void groupContentReport(String groupId, String groupName, String contentId) {
        log("groupContentReport", groupId, groupName, contentId);
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("content_id", contentId);
            track("GroupContentReport", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //话题分类点击
    public static void groupClassify(String groupId, String groupName, String postName, String postId,
                                     String classify, String sourcePage) {

        // Sends six properties; classify goes under post_classify and sourcePage under
        // source_page.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            json.put("post_name", postName);
            json.put("post_id", postId);
            json.put("post_classify", classify);
            json.put("source_page", sourcePage);
            track("GroupClassify", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //点击群内便签跳转按钮
    public static void groupManageNote(String groupId, String groupName) {

        // Only the group id and name are sent for this event.
        try {
            JSONObject json = new JSONObject();
            json.put("group_id", groupId);
            json.put("group_name", groupName);
            track("GroupManageNote", json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Single hand-off point to SensorsDataUtils; other classes, such as the share helper, call it
     * directly.
     */
    public static void track(String eventName, JSONObject properties) {
        SensorsDataUtils.track(eventName, properties);
    }

    /**
     * Sends the event with no properties.
     */
    public static void track(String eventName) {
        SensorsDataUtils.track(eventName);
    }

    /**
     * Joins the method name and values with single spaces, e.g. log("groupLike", "1", "a") writes
     * "groupLike: 1 a"; a null value is written as the text null.
     */
    private static void log(String mName, String... strings) {
        ForumBuriedPointUtil.class.getMethods();
        StringBuffer temp = new StringBuffer();
        temp.append(mName + ":");
        for (String str : strings) {
            temp.append(" ").append(str);
        }
        // All lines share the debug tag BuriedPointUtil.
        TLog.logD("BuriedPointUtil", temp.toString());
    }
}
