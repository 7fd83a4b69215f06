/*
 * Sends analytics events for group pages and actions, building a JSONObject of named properties
 * and forwarding it with a fixed event name to SensorsDataUtils.track. Any exception while
 * building or sending is caught and only a fixed debug message is logged, so a failure drops that
 * event without reaching the caller. Some methods also write their raw arguments to TLog before
 * building the event.
 */
package com.syvero.forum.content.utils;

import com.syvero.content.business.util.ContentLog;
import com.syvero.forum.utils.SensorsDataUtils;
import com.syvero.tlog.TLog;

import org.json.JSONObject;

public class BuriedPointUtil {
    
    /**
     * Both overloads pass straight through to SensorsDataUtils, one with a property object and one
     * without.
     */
    public static void track(String event, JSONObject properties) {
        SensorsDataUtils.track(event,properties);
    }
    public static void track(String event) {
        SensorsDataUtils.track(event);
    }

    public static void groupSee(String groupId, String groupName, String groupSource) {
        try {
            // With Android's org.json, putting a null value removes the key, so null arguments
            // leave that property out instead of failing.
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", groupSource);

            track("GroupSee", object);
        } catch (Exception e) {
            // Only fixed strings are logged, not the exception, so the cause of a dropped event is
            // not recorded.
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupContentSee(String groupId, String groupName, String contentId, String contentSource) {
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", contentId);
            object.put("content_source", contentSource);

            track("GroupContentSee", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupOpenAppSee(String appId, String appName, String appUrl) {
        try {
            JSONObject object = new JSONObject();
            object.put("app_id", appId);
            object.put("app_name", appName);
            object.put("app_url", appUrl);

            track("GroupOpenAppSee", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupGroupChat(String groupId, String groupName) {
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);

            track("GroupGroupChat", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupContentAdd(String groupId, String groupName, String contentType) {
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_type", contentType);

            track("GroupContentAdd", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupLike(String groupId, String groupName, String contentId, String likeType) {
        // Logging happens before the try block, so the arguments are recorded even if building or
        // sending the event fails.
        log("groupLike", groupId, groupName, contentId, likeType);
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", contentId);
            object.put("like_type", likeType);
            track("GroupLike", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupComment(String groupId, String groupName, String contentId) {
        log("groupComment", groupId, groupName, contentId);
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", contentId);
            track("GroupComment", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupRContentSee(String groupId, String groupName, String contentId, String rContentId) {
        log("groupRContentSee", groupId, groupName, contentId, rContentId);
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", contentId);
            object.put("r_content_id", rContentId);
            track("GroupRContentSee", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupContentCollection(String groupId, String groupName, String contentId) {
        log("groupContentCollection", groupId, groupName, contentId);
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", contentId);
            track("GroupContentCollection", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    public static void groupContentReport(String groupId, String groupName, String contentId) {
        log("groupContentReport", groupId, groupName, contentId);
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("content_id", contentId);
            track("GroupContentReport", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    /**
     * Joins the name and arguments with spaces for a debug line, for example log("groupComment",
     * "7", "A", "9") writes "groupComment: 7 A 9"; null arguments appear as "null".
     */
    private static void log(String fName, String... args) {
        BuriedPointUtil buriedPointUtil = new BuriedPointUtil();
        buriedPointUtil.getClass().getMethods();
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append(fName + ":");
        for (String arg : args) {
            stringBuffer.append(" " + arg);
        }
        TLog.logD("BuriedPointUtil", stringBuffer.toString());
    }

    /**
     * GroupClassify 圈子内话题点击
     * @param groupId 圈子ID
     * @param groupName 圈子名称
     * @param postName 话题名称
     * @param postId 话题ID
     * @param postClassify 话题标签
     * @param sourcePage 入口名称/所在页面
     */
    public static void groupClassify(String groupId, String groupName,String postName,String postId,String postClassify,String sourcePage) {
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            object.put("post_name", postName);
            object.put("post_id", postId);
            object.put("post_classify", postClassify);
            object.put("source_page", sourcePage);
            // Six properties are sent, taken in order from the parameters documented above.
            track("GroupClassify", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }

    /**
     * 圈子管理页被访问
     *
     * @param groupId
     * @param groupName
     */
    public static void groupManageNote(String groupId, String groupName) {
        try {
            JSONObject object = new JSONObject();
            object.put("group_id", groupId);
            object.put("group_name", groupName);
            // Only the group id and name are sent for a visit to the management page.
            track("GroupManageNote", object);
        } catch (Exception e) {
            ContentLog.log_d("com/syvero/forum/utils/", "BuriedPointUtil.java");
        }
    }
}
