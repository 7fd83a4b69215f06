/*
 * Owns the header card on the reply screen and keeps its counts current. The header is built
 * lazily and only for a TopLineLevelCommentView; until then every bind and notify call does
 * nothing. Construction registers a comment-count handler with EventDispatcher, so onDestroy must
 * be called to unregister it. The header's current comment is also what getContentDetailForResult
 * hands back to the launching screen.
 */
package com.syvero.content.topline.comment.impl.level.utils;

import android.text.TextUtils;

import com.syvero.content.business.comment.IContentCommentResult;
import com.syvero.content.business.comment.IContentCommentView;
import com.syvero.content.business.comment.bean.ContentCommentResult;
import com.syvero.content.business.event.CommentCountEvent;
import com.syvero.content.business.event.EventDispatcher;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.binder.TopLineLevelCommentHeader;
import com.syvero.content.topline.comment.impl.level.TopLineLevelCommentView;

public class TopLineLevelCommentHeaderUtils {

    /**
     * 评论Header
     */
    private TopLineLevelCommentHeader topLineLevelCommentHeader;
    /**
     * Header详情的来源
     */
    private IContentCommentView contentCommentView;
    /**
     * Source of the hosting screen; only comment-count events whose tag equals it update this
     * header.
     */
    private final String mSourceTag;

    public TopLineLevelCommentHeaderUtils(IContentCommentView commentView, String sourceTag) {
        this.contentCommentView = commentView;
        this.mSourceTag = sourceTag;
        // The handler field is already set here: instance field initializers run before the
        // constructor body, even though the field is declared further down.
        registerCommentCountChangeEvent();
    }

    /**
     * 获取二级列表详情的Header
     */
    public TopLineLevelCommentHeader getTopLineLevelCommentHeader() {
        // Returns null for a null view or a view of any other type, and returns the same header
        // instance on later calls.
        if (contentCommentView == null) return null;
        if (topLineLevelCommentHeader == null && contentCommentView instanceof TopLineLevelCommentView) {
            final TopLineLevelCommentView topLineLevelCommentView = (TopLineLevelCommentView) contentCommentView;
            topLineLevelCommentHeader = new TopLineLevelCommentHeader(topLineLevelCommentView.getContext());
            topLineLevelCommentHeader.setmClickCallBack(new TopLineLevelCommentHeader.ClickCallBack() {
                @Override
                public void clickCommentReply() {
                    if (topLineLevelCommentView != null) {
                        topLineLevelCommentView.openEdt(null, null, false);
                    }
                }
            });
        }
        return topLineLevelCommentHeader;
    }

    /**
     * 点赞评论成功需要将结果返回到外部
     */
    public IContentCommentResult getContentDetailForResult() {
        // Copies the comment count, like state, like count (narrowed to int) and commentId from
        // the header's comment. Returns null when the header or its comment is missing.
        ContentCommentResult iContentCommentResult = null;
        if (topLineLevelCommentHeader != null) {
            TopLineComment topLineComment = topLineLevelCommentHeader.getTopLineComment();
            if (topLineComment != null) {
                iContentCommentResult = new ContentCommentResult();
                iContentCommentResult.setCommentCount(topLineComment.getCommentCount());
                iContentCommentResult.setLikeStatus(topLineComment.isLike());
                iContentCommentResult.setLikeCount((int) topLineComment.getLikeCount());
                iContentCommentResult.setCommentId(topLineComment.getCommentId());
            }
        }
        return iContentCommentResult;
    }

    /**
     * 绑定Header数据
     */
    public void bindHeaderData(TopLineComment topLineComment) {
        // Does nothing until getTopLineLevelCommentHeader has created the header.
        if (topLineLevelCommentHeader == null) return;
        topLineLevelCommentHeader.setData(topLineComment);
    }

    /**
     * 点赞成功，通知Header更新赞数据
     */
    public void notifyCommentLikeData(int likeCount, int commentCount) {
        if (topLineLevelCommentHeader == null) return;
        topLineLevelCommentHeader.notifyCommentLikeData(likeCount, commentCount);
    }

    /**
     * 通知Header更改评论数据
     */
    public void notifyCommentByEditorReply(TopLineComment topLineComment) {
        if (topLineLevelCommentHeader == null) return;
        topLineLevelCommentHeader.notifyCommentByEditorReply(topLineComment);
    }

    /**
     * 注册评论数变化事件
     */
    private void registerCommentCountChangeEvent() {
        EventDispatcher.register(CommentCountEvent.class, commentCountEventEventHandler);
    }

    /**
     * 反注册评论数变化事件
     */
    private void unRegisterCommentCountChangeEvent() {
        EventDispatcher.unregister(commentCountEventEventHandler);
    }

    /**
     * 来源相同的评论数变化时刷新Header
     */
    private EventDispatcher.EventHandler<CommentCountEvent> commentCountEventEventHandler = new EventDispatcher.EventHandler<CommentCountEvent>() {
        @Override
        public void onEvent(CommentCountEvent commentCountEvent) {
            if (commentCountEvent == null) return;
            String tag = commentCountEvent.tag;
            if (TextUtils.equals(tag, mSourceTag)) {
                // Passes -1 in the like-count slot along with the event's comment count. An event
                // tagged with this source and carrying count 8 calls notifyCommentLikeData(-1, 8).
                notifyCommentLikeData(-1, commentCountEvent.commentCount);
            }
        }
    };

    public void onDestroy() {
        unRegisterCommentCountChangeEvent();
    }
}
