/*
 * Binds hot-talk comment rows, and when a row is clicked opens the second-level comment list for
 * that comment from the hosting activity.
 */
package com.syvero.content.topline.comment.hottalk;

import android.app.Activity;
import android.view.View;

import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineCommentBinder;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;

/**
 * 话题圈评论Binder
 */
public class HotTalkCommentBinder extends TopLineCommentBinder{

    public HotTalkCommentBinder(TopLineComment topLineComment) {
        super(topLineComment);
    }

    @Override
    protected void onItemClick(View view) {
        if (view != null){
            // The activity is found from the clicked view; if none is found, the click is ignored.
            Activity activity = CommonUtil.getActivity(view);
            if (activity != null){
                //跳转至评论二级评论列表
                TopLineCommentAssist.jumpLevelCommentActivity(activity, topLineComment, TopLineCommentAssist.JUMP_COMMENT_ACT_REQUEST, "form_hot_talk");
            }
        }
    }
}
