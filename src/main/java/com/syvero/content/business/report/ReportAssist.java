/*
 * Packs the details of a report target into an Intent and opens ReportListActivity for a result.
 * The key constants are the names ReportIntroduceActivity uses to read its own Intent back, so
 * both screens depend on the same values. The type codes are plain strings that are passed through
 * unchanged and never interpreted here.
 */
package com.syvero.content.business.report;

import android.app.Activity;
import android.content.Intent;

import java.io.Serializable;

/**
 * [举报列表Assist]
 */
public class ReportAssist {

    /**
     * These are Intent extra keys. Changing a value breaks every screen that reads the extra
     * through the same constant, ReportIntroduceActivity included.
     */
    public static final String TYPE = "type";
    public static final String REPORT_FEED_ID = "reportFeedId";
    public static final String MY_FEED_ID = "myFeedId";
    public static final String REPORT_OBJECT = "reportObject";
    public static final String REPORT_FEED_AVATAR = "reportFeedAvatar";
    public static final String REPORT_FEED_TITLE = "reportFeedTitle";

    // type:1 公众号评论举报
    public static final String TYPE_1 = "1";
    // type:2 群聊群名片举报
    public static final String TYPE_2 = "2";
    // type:3 群聊聊天内容举报
    public static final String TYPE_3 = "3";
    // type:4 toon评论举报
    public static final String TYPE_4 = "4";
    // type:5个人专属灵豆问答 转发
    public static final String TYPE_5 = "5";
    // type:6公共账号问答  转发
    public static final String TYPE_6 = "6";
    // type:7公共账号文章 转发
    public static final String TYPE_7 = "7";
    // type:8 灵豆问答举报
    public static final String TYPE_8 = "8";
    // type:0 toon中toon举报
    public static final String TYPE_0 = "0";
    // type:14公众号举报
    public static final String TYPE_14 = "14";
    // type:15 TVC AI客服经办人聊天面板转帖举报
    public static final String TYPE_15 = "15";

    /**
     * Puts each argument under its key and opens ReportListActivity with startActivityForResult,
     * so the result comes back to activity.onActivityResult with the same requestCode. Null
     * arguments are stored as null extras. The object goes in through the Serializable overload of
     * putExtra.
     */
    public void commitReport(Activity activity, String myFeedId,
                             String reportFeedId, String reportFeedAvatar,
                             String reportFeedTitle, String type, Serializable object, int requestCode){
        Intent intent = new Intent();
        intent.setClass(activity, ReportListActivity.class);
        intent.putExtra(MY_FEED_ID, myFeedId);
        intent.putExtra(REPORT_FEED_ID, reportFeedId);
        intent.putExtra(TYPE, type);
        intent.putExtra(REPORT_OBJECT, object);
        intent.putExtra(REPORT_FEED_AVATAR, reportFeedAvatar);
        intent.putExtra(REPORT_FEED_TITLE, reportFeedTitle);
        // Because the screen is started for a result, a result code set by the report screens,
        // such as ReportIntroduceActivity.ClOSE_VIEW, reaches the caller.
        activity.startActivityForResult(intent, requestCode);

    }
}
