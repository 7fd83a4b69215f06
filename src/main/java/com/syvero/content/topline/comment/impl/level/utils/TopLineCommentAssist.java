/*
 * Opens the reply screen for one comment and expects a result back. The bundle carries the comment
 * under commentBeanKey, plus its commentId, contentId and source; TopLineLevelCommentView reads
 * commentBeanKey, commentId and source back. The shorter overload uses the normal source, and
 * nothing happens when the activity or the comment is null.
 */
package com.syvero.content.topline.comment.impl.level.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.level.TopLineLevelCommentActivity;

/**
 * 头条评论的帮助类
 */

public class TopLineCommentAssist {

    /** 跳转到详情的请求码 */
    public static final int JUMP_COMMENT_ACT_REQUEST = 345;
    /** 具体评论列表来源bundle  */
    public static final String TOP_LINE_LEVEL_SOURCE_BUNDLE = "topline_level_source";
    /**其他来源的类型 */
    public static final String TOP_LINE_LEVEL_SOURCE_NORMAL = "normal";
    /**热评来源的类型 */
    public static final String TOP_LINE_LEVEL_SOURCE_HOT_TALK = "form_hot_talk";

    /**
     * 跳转二级评论页面
     */
    public static void jumpLevelCommentActivity(Activity activity, TopLineComment commentBean, int requestCode) {
        jumpLevelCommentActivity(activity, commentBean, requestCode, TOP_LINE_LEVEL_SOURCE_NORMAL);
    }

    /**
     * 跳转二级评论页面
     */
    public static void jumpLevelCommentActivity(Activity activity, TopLineComment commentBean, int requestCode, String source) {
        if (activity == null || commentBean == null) {
            return;
        }
        Intent intent = new Intent(activity, TopLineLevelCommentActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("commentBeanKey", commentBean);
        // commentId becomes the reply screen's host id, so its presenter is scoped to this
        // comment.
        bundle.putString("commentId", commentBean.getCommentId());
        bundle.putString("contentId", commentBean.getContentId());
        bundle.putString(TopLineCommentAssist.TOP_LINE_LEVEL_SOURCE_BUNDLE, source);
        intent.putExtras(bundle);
        activity.startActivityForResult(intent, requestCode);
    }

}
