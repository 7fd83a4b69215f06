/*
 * Launches ForumContentDetailActivity for a result. The bean's fields are copied into a Bundle,
 * and the content id goes under ForumContentDetailActivity.KEY_CONTENT_ID, which that activity
 * reads in initDataFromFront. The deprecated overload wraps its loose arguments in a
 * ContentDetailAssistBean and delegates here, so both entry points share one launch path.
 */
package com.syvero.forum.content.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.syvero.forum.content.lib.content.bean.ContentDetailAssistBean;

public class ContentDetailAssist {

    public static void openForumDetailActivity(Activity activity, ContentDetailAssistBean detailAssistBean, int requestCode) {
        // If the activity or the bean is null, the method returns without launching anything and
        // without signalling an error.
        if (activity == null || detailAssistBean == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString(ForumContentDetailActivity.KEY_CONTENT_ID, detailAssistBean.getTrendsId());
        bundle.putString("rssId", detailAssistBean.getRssId());
        // ForumContentDetailActivity.getContentDetailIntent writes this same visit_feedId key.
        bundle.putString("visit_feedId", detailAssistBean.getFeedId());
        bundle.putInt("media_index", detailAssistBean.getMediaIndex());
        bundle.putInt("scroll_to_tab", detailAssistBean.getScrollToTab());
        Intent intent = new Intent(activity, ForumContentDetailActivity.class);
        intent.putExtras(bundle);
        // The caller's onActivityResult receives this requestCode, so the caller can tell this
        // launch apart from others.
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * 跳转帖子详情页面
     *
     * @param activity             带返回结果的 Activity
     * @param contentId            帖子
     * @param rssId                同 contentId
     * @param myFeedId             用户feed
     * @param visitCustomIdentifer 频道id
     * @param resultCode           请求返回码
     * @deprecated please use {@link #openForumDetailActivity(Activity, ContentDetailAssistBean, int)}
     */
    @Deprecated
    public static void openForumContentDetailActivity(Activity activity, String contentId, String rssId, String myFeedId, int visitCustomIdentifer, int resultCode) {
        if (activity == null) {
            return;
        }
        // -1: media index not initialized
        ContentDetailAssistBean assistBean = new ContentDetailAssistBean(myFeedId, contentId, contentId, -1, visitCustomIdentifer);
        // The same contentId is passed to two constructor slots, matching the javadoc's note that
        // rssId is the same as contentId. The parameter named resultCode is passed on as the
        // request code.
        openForumDetailActivity(activity, assistBean, resultCode);
    }
}
