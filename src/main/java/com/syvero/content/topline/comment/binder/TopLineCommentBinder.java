/*
 * Binds one comment row in the topline comment list. On each bind it looks up the shared comment
 * view in the holder, fills it with the comment, shows the like/comment block and wires clicks.
 * Liking is optimistic: the local comment and the view change first, then a lazily created like
 * view sends the request, and a failed request reverses the change. Item and reply clicks both
 * open the level comment screen. Subclasses override the protected hooks to change the content
 * flag, block visibility and click handling.
 */
package com.syvero.content.topline.comment.binder;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.View;

import com.syvero.content.business.comment.binder.ContentCommentBinder;
import com.syvero.content.business.holder.ContentViewHolder;
import com.syvero.content.business.like.IContentLikeView;
import com.syvero.content.business.util.CommonUtil;
import com.syvero.content.business.util.ErrorUtil;
import com.syvero.content.topline.R;
import com.syvero.content.topline.comment.bean.TopLineComment;
import com.syvero.content.topline.comment.impl.level.utils.TopLineCommentAssist;
import com.syvero.content.topline.comment.view.TopCommentBinderView;
import com.syvero.content.topline.like.TopLineLikeView;

public class TopLineCommentBinder extends ContentCommentBinder {

    /**
     * The same object handed to the parent constructor, kept with its concrete type so the topline
     * getters and setters can be used.
     */
    protected TopLineComment topLineComment;
    protected TopCommentBinderView topCommentBinderView;
    /**
     * Built by getLikeView on the first like or unlike and reused after that; null before then.
     */
    protected IContentLikeView likeView;

    public TopLineCommentBinder(TopLineComment comment) {
        super(comment);
        topLineComment = comment;
    }

    @Override
    public void onBindViewHolder(ContentViewHolder holder, int position, int size) {
        // Read again on every bind so the field points at the view of the holder being bound now;
        // the three steps after it do nothing when it is null.
        topCommentBinderView = holder.findViewById(R.id.top_comment_binder_view);
        initContentData();
        displayPart();
        initEvent();
    }

    protected void initContentData() {
        if (topCommentBinderView != null && topLineComment != null) {
            topCommentBinderView.initContentData(topLineComment, true);
        }
    }

    protected void displayPart() {
        if (topCommentBinderView != null) {
            topCommentBinderView.setTopTempVisibility(false);
            topCommentBinderView.setLikeCommentBlockVisibility(true);
        }
    }

    private void initEvent() {
        if (topCommentBinderView != null) {
            topCommentBinderView.initEvent(new TopCommentBinderView.ClickCallBack() {
                @Override
                public void onLikeCheckout(boolean isChecked) {
                    // Sends a request only when the checked state differs from the stored status,
                    // so a callback that repeats the current state does not change the count
                    // twice.
                    if (topLineComment != null && topLineComment.isLike() != isChecked) {
                        requestLike(isChecked);
                    }
                }

                @Override
                public void clickCommentReply(View view) {
                    clickReply(view);
                }

                @Override
                public void clickItem(View view) {
                    onItemClick(view);
                }
            });
        }
    }

    protected void setTopTempVisibility(View topCommentBinderView) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.top_comment_binder_item;
    }


    /**
     * Opens the level comment screen with the request code from TopLineCommentAssist, and only
     * when the view resolves to an activity; otherwise the click is dropped.
     */
    protected void onItemClick(View view) {
        if (view != null) {
            Activity activity = CommonUtil.getActivity(view);
            if (activity != null) {
                TopLineCommentAssist.jumpLevelCommentActivity(activity, topLineComment, TopLineCommentAssist.JUMP_COMMENT_ACT_REQUEST);
            }
        }
    }

    /**
     * The view and model update before the request goes out; the error callbacks in getLikeView
     * undo this step.
     */
    protected void requestLike(boolean isLike) {
        notifyLikeStatus(isLike);
        if (isLike) {
            doLike();
        } else {
            disLike();
        }
    }

    /**
     * Sets the status and moves the count by one. For example, liking at 5 shows 6, and the
     * rollback after a failed like calls this with false and brings it back to 5.
     */
    private void notifyLikeStatus(boolean isLike) {
        if (topCommentBinderView != null && topLineComment != null) {
            topLineComment.setLikeStatus(isLike ? 1 : 0);
            long count = topLineComment.getLikeCount() + (isLike ? 1 : -1);
            topLineComment.setLikeCount(count);
            topCommentBinderView.displayLike(count, isLike);
        }
    }

    /**
     * Reply clicks follow the item click path unless a subclass overrides either method.
     */
    protected void clickReply(View view) {
        onItemClick(view);
    }

    private void doLike() {
        getLikeView().getLikePresenter().requestDoLike();
    }

    private void disLike() {
        getLikeView().getLikePresenter().requestDisLike();
    }

    /**
     * Created once per binder and keyed by the comment id read at that moment, so topLineComment
     * must be non-null on the first call.
     */
    protected IContentLikeView getLikeView() {
        if (likeView == null) {
            likeView = new TopLineLikeView(topLineComment.getCommentId()) {
                @Override
                public void onDoLikeResponseSuccess() {

                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDoLikeResponseError(@NonNull I errorResult) {
                    super.onDoLikeResponseError(errorResult);
                    // Rolls back an optimistic like: status 0 and count minus one.
                    notifyLikeStatus(false);
                }

                @Override
                public void onDisLikeResponseSuccess() {

                }

                @Override
                public <I extends ErrorUtil.NetWorkErrorResult> void onDisLikeResponseError(@NonNull I errorResult) {
                    super.onDisLikeResponseError(errorResult);
                    // Rolls back an optimistic unlike: status 1 and count plus one.
                    notifyLikeStatus(true);
                }
            };
        }
        return likeView;
    }
}
